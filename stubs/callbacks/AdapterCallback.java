// Stand-in for an AdMob SDK internal (a custom event adapter callback): only the members the app's files call.
package callbacks;

public interface AdapterCallback {
}
