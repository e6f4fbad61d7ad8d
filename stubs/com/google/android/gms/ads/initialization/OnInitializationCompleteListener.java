// Stand-in for the AdMob SDK's OnInitializationCompleteListener (the ads SDK is not on the classpath): only the members the app's files call.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
