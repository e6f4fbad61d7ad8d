// Stand-in for a Play services internal (its parcel helper): only the members the app's files call.
package binder;

import android.os.IBinder;
import android.os.Parcel;

public class ParcelHelper {
    public static void writeBinder(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }
}
