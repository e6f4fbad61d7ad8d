// Stand-in for a Play services internal (ObjectWrapper): only the members the app's files call.
package app.dynamic;

import android.os.Binder;
import android.os.IBinder;

public class ObjectHolder<T> extends Binder implements WrappedObject {
    public final T value;

    public ObjectHolder(T value) {
        this.value = value;
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static Object unwrap(WrappedObject wrapper) {
        return wrapper instanceof ObjectHolder ? ((ObjectHolder<?>) wrapper).value : null;
    }
}
