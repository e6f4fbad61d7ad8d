// Stand-in for an AdMob SDK internal (its binder proxy base): only the members the app's files call.
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Unlike a real proxy, nothing reaches remote.
     */
    public void sendTransaction(int code, Parcel data) {
        data.recycle();
    }
}
