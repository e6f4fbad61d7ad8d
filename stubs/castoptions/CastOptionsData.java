// Stand-in for a Cast SDK internal (cast options parcel): only the members the app's files call.
package castoptions;

import android.os.Parcel;
import android.os.Parcelable;

public class CastOptionsData implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
