// Stand-in for the AdColony mediation adapter for AdMob: only the members the app's files call.
package com.google.ads.mediation.adcolony;

import aderror.SdkError;

public class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";

    public static SdkError createSdkError() {
        return new SdkError("AdColony SDK is not available.");
    }
}
