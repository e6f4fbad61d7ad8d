// Stand-in for a Play services internal (a binder proxy): only the members the app's files call.
package binder;

import android.os.Parcel;

public class RemoteProxy {
    public Parcel obtainData() {
        return Parcel.obtain();
    }

    public void transact(int code, Parcel data) {
        data.recycle();
    }
}
