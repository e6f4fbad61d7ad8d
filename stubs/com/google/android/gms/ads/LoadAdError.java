// Stand-in for the AdMob SDK's LoadAdError (the ads SDK is not on the classpath): only the members the app's files call.
package com.google.android.gms.ads;

public class LoadAdError {
    public final int code;
    public final String message;
    public final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
