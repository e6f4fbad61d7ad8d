// Stand-in for an AdMob SDK internal (an adapter status parcel): only the members the app's files call.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class zzbrl {
    public static final Parcelable.Creator<zzbrl> CREATOR = new Parcelable.Creator<zzbrl>() {
        @Override
        public zzbrl createFromParcel(Parcel source) {
            return new zzbrl();
        }

        @Override
        public zzbrl[] newArray(int size) {
            return new zzbrl[size];
        }
    };
}
