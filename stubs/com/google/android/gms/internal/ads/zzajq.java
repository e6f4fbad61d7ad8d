// Stand-in for an AdMob SDK internal (an ad info parcel): only the members the app's files call.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public class zzajq {
    public zzajq(Parcel parcel) {
    }
}
