// Stand-in for a Play services internal (IObjectWrapper): only the members the app's files call.
package app.dynamic;

import android.os.IInterface;

public interface RemoteObject extends IInterface {
}
