// Stand-in for an AdMob SDK internal (the SDK version info parcel): only the members the app's files call.
package com.google.android.gms.internal.ads;

public class zzcgz {
    public final String version;

    public zzcgz(String version, int major, int minor, boolean clientJar, boolean local) {
        this.version = version;
    }

    public static zzcgz m() {
        return new zzcgz("", 0, 0, false, false);
    }
}
