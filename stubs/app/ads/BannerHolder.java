// Stand-in for an AdMob SDK internal (a banner ad and its listener): only the members the app's files call.
package app.ads;

public class BannerHolder {
    public AdLoadListener listener;
}
