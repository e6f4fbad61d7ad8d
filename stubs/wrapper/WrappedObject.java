// Stand-in for a Play services internal (IObjectWrapper): only the members the app's files call.
package wrapper;

import android.os.IInterface;

public interface WrappedObject extends IInterface {
}
