// Stand-in for an AdMob SDK internal (the mediation listener that forwards adapter events): only the members the app's files call.
package app.ads;

import aderror.SdkError;

public class MediationListenerBridge implements admediation.BannerListener, admediation.InterstitialListener {
    public void bannerRequestFilled(Object adapter) {
    }

    public void bannerRequestNotFilled(Object adapter) {
    }

    public void bannerOpened(Object adapter) {
    }

    public void bannerClicked(Object adapter) {
    }

    public void bannerClosed(Object adapter) {
    }

    public void bannerLeftApplication(Object adapter) {
    }

    public void bannerFailed(Object adapter, SdkError error) {
    }

    public void interstitialRequestFilled(Object adapter) {
    }

    public void interstitialRequestNotFilled(Object adapter) {
    }

    public void interstitialOpened(Object adapter) {
    }

    public void interstitialClosed(Object adapter) {
    }

    public void interstitialExpiring(Object adapter) {
    }

    public void interstitialFailed(Object adapter, SdkError error) {
    }
}
