// Stand-in for an AdMob SDK internal (routes a native ad's media view): only the members the app's files call.
package app.ads;

public class EventRouter {
    public void attach(ViewAttacher attacher) {
    }
}
