// Stand-in for a Play services internal (IObjectWrapper): only the members the app's files call.
package wrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    class Stub {
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A binder from another process gives null in this stub, whereas an AIDL-style
            // Stub.asInterface wraps it in a proxy.
            return local instanceof ObjectWrapper ? (ObjectWrapper) local : null;
        }
    }
}
