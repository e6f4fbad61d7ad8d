/*
 * Builds a zzcgz from a field-tagged parcel holding one string, two ints and two booleans, keyed
 * by field ids 2 through 6.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.internal.ads.zzcgz;

public final class SignalConfigCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    String str = null;
    int i = 0;
    int i2 = 0;
    boolean z = false;
    boolean z2 = false;
    // Reads fields until the header's end offset. The low 16 bits of each field header give the
    // id, and unknown ids are skipped. A missing field keeps null, 0 or false. checkEnd then
    // receives the end offset.
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      switch (65535 & readInt) {
        case 2:
          str = ParcelReader.readString(parcel, readInt);
          break;
        case 3:
          i = ParcelReader.readInt(parcel, readInt);
          break;
        case 4:
          i2 = ParcelReader.readInt(parcel, readInt);
          break;
        case 5:
          z = ParcelReader.readBoolean(parcel, readInt);
          break;
        case 6:
          z2 = ParcelReader.readBoolean(parcel, readInt);
          break;
        default:
          ParcelReader.skipField(parcel, readInt);
          break;
      }
    }
    ParcelReader.checkEnd(parcel, end);
    return new zzcgz(str, i, i2, z, z2);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzcgz[i];
  }
}
