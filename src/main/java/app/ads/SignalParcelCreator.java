/*
 * Parcelable creator that rebuilds zzajs objects from a parcel and allocates zzajs arrays of the
 * requested size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzajs;

public final class SignalParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzajs(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzajs[size];
    }
}
