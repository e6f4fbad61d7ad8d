// Stand-in for an AdMob SDK internal (a parcel writer): only the members the app's files call.
package app.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelHelper {
    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
