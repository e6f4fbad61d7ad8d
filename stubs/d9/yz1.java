// Stand-in for an AdMob SDK internal (obfuscated d9.yz1, a listener event): only the members the app's files call.
package d9;

public interface yz1 {
    void a(Object listener);
}
