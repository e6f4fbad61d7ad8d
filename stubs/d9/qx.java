// Stand-in for an AdMob SDK internal (obfuscated d9.qx, a URI callback): only the members the app's files call.
package d9;

import android.net.Uri;
import android.os.RemoteException;

import java.util.List;

public interface qx {
    void A0(List<Uri> uris) throws RemoteException;

    void a(String message) throws RemoteException;
}
