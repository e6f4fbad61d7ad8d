// Stand-in for the AdMob SDK's CustomEventAdapter (the ads SDK is not on the classpath): only the members the app's files call.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
}
