// Stand-in for a Play services internal (IObjectWrapper): only the members the app's files call.
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface WrappedObject extends IInterface {
    class Stub {
        public static WrappedObject asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return local instanceof WrappedObject ? (WrappedObject) local : null;
        }
    }
}
