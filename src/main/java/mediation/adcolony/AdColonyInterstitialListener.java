/*
 * Forwards the ad SDK's interstitial callbacks to an InterstitialListener through
 * MediationListenerBridge, always passing the adapter. A callback runs only when both listener and
 * adapter are non-null. Only onExpiring writes the ad into the adapter. An error is logged and
 * reported as an SdkError built by createSdkError.
 */
package mediation.adcolony;

import android.util.Log;

import com.adcolony.sdk.c_2;
import com.adcolony.sdk.f_2;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.jirbo.adcolony.AdColonyAdapter;

import adbase.InterstitialListenerBase;
import aderror.SdkError;
import admediation.InterstitialListener;
import app.ads.MediationListenerBridge;

public class AdColonyInterstitialListener extends InterstitialListenerBase
{
    public InterstitialListener listener;
    public AdColonyAdapter adapter;

    public AdColonyInterstitialListener(AdColonyAdapter adapter, InterstitialListener listener) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onRequestFilled(c_2 ad) {
        // The filled ad is not kept here. Among these callbacks, only onExpiring writes to the
        // adapter.
        if (listener != null && adapter != null) {
            ((MediationListenerBridge) listener).interstitialRequestFilled(adapter);
        }
    }

    @Override
    public void onRequestNotFilled(c_2 zone) {
        if (listener != null && adapter != null) {
            ((MediationListenerBridge) listener).interstitialRequestNotFilled(adapter);
        }
    }

    @Override
    public void onOpened(c_2 ad) {
        if (listener != null && adapter != null) {
            ((MediationListenerBridge) listener).interstitialOpened(adapter);
        }
    }

    @Override
    public void onClosed(c_2 ad) {
        if (listener != null && adapter != null) {
            ((MediationListenerBridge) listener).interstitialClosed(adapter);
        }
    }

    @Override
    public void onExpiring(c_2 ad) {
        if (listener != null && adapter != null) {
            // The ad is stored in adapter.d before the listener is told, so the adapter already
            // holds it when interstitialExpiring runs.
            adapter.d = ad;
            ((MediationListenerBridge) listener).interstitialExpiring(adapter);
        }
    }

    @Override
    public void onError(f_2 error) {
        if (listener != null && adapter != null) {
            // createSdkError is called without the f_2 argument. Its message is logged, then sent
            // to interstitialFailed.
            SdkError sdkError = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, sdkError.message);
            ((MediationListenerBridge) listener).interstitialFailed(adapter, sdkError);
        }
    }
}
