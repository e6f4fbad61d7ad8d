/*
 * Rebuilds zzajq objects from a Parcel by passing the parcel to the zzajq constructor, and
 * allocates typed arrays of them.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzajq;

public final class AdInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new zzajq(parcel);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzajq[i];
  }
}
