// Stand-in for a Play services internal (SafeParcelReader): only the members the app's files call.
package app.parcel;

import android.os.Parcel;

public class ParcelReader {
    public static int readHeader(Parcel parcel) {
        return parcel.dataSize();
    }

    public static String readString(Parcel parcel, int header) {
        return parcel.readString();
    }

    public static int readInt(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return parcel.readInt() != 0;
    }

    public static void skipField(Parcel parcel, int header) {
    }

    public static void checkEnd(Parcel parcel, int end) {
    }
}
