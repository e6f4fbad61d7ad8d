// Stand-in for a Cast SDK internal (parcel writer): only the members the app's files call.
package castcore;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    public static void writeParcelable(Parcel data, Parcelable value) {
    }
}
