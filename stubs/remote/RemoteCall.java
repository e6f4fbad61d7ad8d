// Stand-in for a Play services internal (remote call): only the members the app's files call.
package remote;

import android.os.RemoteException;

public interface RemoteCall {
    void accept(Object client, Object taskSource) throws RemoteException;
}
