// Stand-in for a Play services App Set ID internal (the request parcel): only the members the app's files call.
package com.google.android.gms.appset;

import android.os.Parcel;

public class zza {
    public zza(String first, String second) {
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
