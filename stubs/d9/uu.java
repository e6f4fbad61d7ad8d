// Stand-in for an AdMob SDK internal (obfuscated d9.uu, IMediationAdapterListener): only the members the app's files call.
package d9;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbcz;

public interface uu {
    void j() throws RemoteException;

    void L4(zzbcz error) throws RemoteException;

    void K5(int errorCode, String message) throws RemoteException;

    void F(int errorCode) throws RemoteException;
}
