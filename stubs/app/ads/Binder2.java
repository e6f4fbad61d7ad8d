// Stand-in for an AdMob SDK internal (its binder stub base): only the members the app's files call.
package app.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class Binder2 extends Binder implements IInterface {
    public Binder2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return dispatchTransaction(code, data, reply, flags) || super.onTransact(code, data, reply, flags);
    }
}
