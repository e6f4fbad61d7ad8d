// Stand-in for an AdMob SDK internal (a signal parcel): only the members the app's files call.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public class zzajs {
    public zzajs(Parcel parcel) {
    }
}
