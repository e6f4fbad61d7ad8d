/*
 * Relays the ad SDK's banner callbacks to a BannerListener by casting it to
 * MediationListenerBridge and calling the matching banner method with the adapter. Every callback
 * first writes the reported ad into adapter.b. An error instead sets that field to null and
 * reports an SdkError. onExpiring only stores the ad and tells the listener nothing. The listener
 * must be a MediationListenerBridge, or the cast throws ClassCastException.
 */
package mediation.adcolony;

import android.util.Log;

import com.adcolony.sdk.e_2;
import com.adcolony.sdk.f_2;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.jirbo.adcolony.AdColonyAdapter;

import adbase.BannerListenerBase;
import aderror.SdkError;
import admediation.BannerListener;
import app.ads.MediationListenerBridge;

public class AdColonyBannerListener extends BannerListenerBase
{
    public BannerListener listener;
    public AdColonyAdapter adapter;

    public AdColonyBannerListener(AdColonyAdapter adapter, BannerListener listener) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onRequestFilled(e_2 ad) {
        // Both adapter and listener must be set; if either is null the callback does nothing, and
        // the ad is not stored either.
        if (adapter != null && listener != null) {
            this.adapter.b = ad;
            ((MediationListenerBridge) listener).bannerRequestFilled(adapter);
        }
    }

    @Override
    public void onRequestNotFilled(e_2 ad) {
        if (adapter != null && listener != null) {
            adapter.b = ad;
            ((MediationListenerBridge) listener).bannerRequestNotFilled(adapter);
        }
    }

    @Override
    public void onOpened(e_2 ad) {
        if (adapter != null && listener != null) {
            adapter.b = ad;
            ((MediationListenerBridge) listener).bannerOpened(adapter);
        }
    }

    @Override
    public void onExpiring(e_2 ad, String zoneId, int numRequests) {
        // Only the adapter is needed here, because nothing is forwarded to the listener.
        if (adapter != null) {
            adapter.b = ad;
        }
    }

    @Override
    public void onClicked(e_2 ad) {
        if (adapter != null && listener != null) {
            this.adapter.b = ad;
            ((MediationListenerBridge) listener).bannerClicked(adapter);
        }
    }

    @Override
    public void onClosed(e_2 ad) {
        if (adapter != null && listener != null) {
            this.adapter.b = ad;
            ((MediationListenerBridge) listener).bannerClosed(adapter);
        }
    }

    @Override
    public void onLeftApplication(e_2 ad) {
        if (adapter != null && listener != null) {
            adapter.b = ad;
            ((MediationListenerBridge) listener).bannerLeftApplication(adapter);
        }
    }

    @Override
    public void onError(f_2 error) {
        if (adapter != null && listener != null) {
            // Setting this to null leaves no earlier ad stored once the request has failed.
            adapter.b = null;
            // The SdkError comes from createSdkError, which is called without the f_2 argument.
            // Its message is logged under the mediation adapter's TAG and then passed to
            // bannerFailed.
            SdkError sdkError = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, sdkError.message);
            ((MediationListenerBridge) listener).bannerFailed(adapter, sdkError);
        }
    }
}
