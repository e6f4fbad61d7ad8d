// Stand-in for an AdMob SDK internal (IVideoController): only the members the app's files call.
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface VideoController extends IInterface {
    float getAspectRatio() throws RemoteException;

    float getDuration();

    float getCurrentTime();
}
