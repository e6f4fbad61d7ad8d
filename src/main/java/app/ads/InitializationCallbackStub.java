/*
 * Binder stub for IInitializationCallback: transaction 1 reads a typed list of zzbrl entries and
 * hands it to onInitializationComplete, then writes an empty success reply. Other codes return
 * false. The cast means this object has to be an InitializationCallbackImpl.
 */
package app.ads;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbrl;

public abstract class InitializationCallbackStub extends Binder2 implements InitializationStatusCallback {
    public InitializationCallbackStub() {
        super("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            ((InitializationCallbackImpl) this).onInitializationComplete(parcel.createTypedArrayList(zzbrl.CREATOR));
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
