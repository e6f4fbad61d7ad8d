// Stand-in for a Play services internal (obfuscated h9.g_2, a parcel helper): only the members the app's files call.
package h9;

import android.os.IBinder;
import android.os.Parcel;

public class g_2 {
    public static void d(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }
}
