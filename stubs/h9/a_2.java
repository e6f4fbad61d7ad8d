// Stand-in for a Play services internal (obfuscated h9.a_2, a binder proxy): only the members the app's files call.
package h9;

import android.os.Parcel;

public class a_2 {
    public Parcel g0() {
        return Parcel.obtain();
    }

    public void k2(int code, Parcel data) {
        // Recycles the parcel without sending it; the Play services proxy transacts first.
        data.recycle();
    }
}
