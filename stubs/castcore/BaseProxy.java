// Stand-in for a Cast SDK internal (binder proxy base): only the members the app's files call.
package castcore;

import android.os.Parcel;

public class BaseProxy {
    public Parcel obtainData() {
        return Parcel.obtain();
    }

    public void transactOneway(int code, Parcel data) {
        data.recycle();
    }
}
