// Stand-in for the AdMob SDK's AdSize (the ads SDK is not on the classpath): only the members the app's files call.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
