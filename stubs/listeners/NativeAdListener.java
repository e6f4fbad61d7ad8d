// Stand-in for an AdMob SDK internal (a native ad listener): only the members the app's files call.
package listeners;

public class NativeAdListener {
}
