// Stand-in for an AdMob SDK internal (the ads service proxy): only the members the app's files call.
package app.ads;

import android.os.Parcel;

public class SignalService {
    public Parcel obtainData() {
        return Parcel.obtain();
    }

    public void transact(int code, Parcel data) {
        data.recycle();
    }
}
