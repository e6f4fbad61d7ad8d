// Stand-in for an AdMob SDK internal (obfuscated d9.pv, a mediation load callback): only the members the app's files call.
package d9;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbcz;

public interface pv {
    void a(String message) throws RemoteException;

    void J5(iv ad) throws RemoteException;

    void v(zzbcz error) throws RemoteException;
}
