// Stand-in for a Play services internal (ObjectWrapper): only the members the app's files call.
package wrapper;

import android.os.Binder;
import android.os.IBinder;

public class ValueWrapper<T> extends Binder implements WrappedObject {
    public final T value;

    public ValueWrapper(T value) {
        this.value = value;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static Object unwrap(WrappedObject wrapper) {
        return wrapper instanceof ValueWrapper ? ((ValueWrapper<?>) wrapper).value : null;
    }
}
