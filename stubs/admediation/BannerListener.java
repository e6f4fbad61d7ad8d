// Stand-in for the AdMob mediation banner listener: only the members the app's files call.
package admediation;

public interface BannerListener {
}
