// Stand-in for a Play services internal (obfuscated r8.n_2, a remote call): only the members the app's files call.
package r8;

import android.os.RemoteException;

public interface n_2 {
    void K(Object client, Object taskSource) throws RemoteException;
}
