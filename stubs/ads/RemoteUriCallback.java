// Stand-in for an AdMob SDK internal (a remote URI callback): only the members the app's files call.
package ads;

import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

public interface RemoteUriCallback {
    void onUris(ArrayList<Uri> uris) throws RemoteException;

    void onError(String message) throws RemoteException;
}
