// Stand-in for an AdMob SDK internal (its services singleton): only the members the app's files call.
package app.internal;

public class AdsServices {
    public static final AdsServices instance = new AdsServices();
    public final Omid omid = new Omid();

    public static class Omid {
        public void zzf(app.dynamic.WrappedObject session) {
        }
    }
}
