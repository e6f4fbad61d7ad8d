// Stand-in for an Analytics measurement SDK internal (the measurement service proxy): only the members the app's files call.
package measurement;

import android.os.RemoteException;

public interface ScreenService {
    void setCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException;
}
