// Stand-in for an AdMob SDK internal (obfuscated d9.il, the MobileAds start-up state): only the members the app's files call.
package d9;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class il {
    private static il instance;
    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    public final Object b = new Object();
    public SettingManager c;
    public boolean d;
    public boolean e_4;
    public a80 g;

    public static synchronized il a() {
        if (instance == null) {
            instance = new il();
        }
        return instance;
    }

    public String b() {
        return "";
    }

    public void c() {
    }

    public void d(Context context) {
        if (c == null) {
            c = new SettingManager();
        }
    }

    public static class SettingManager {
        public void y4(hl listener) throws RemoteException {
        }

        public void G4(lu listener) throws RemoteException {
        }

        public void c() throws RemoteException {
        }

        public void G0(String appId, z8.b_2<?> context) throws RemoteException {
        }
    }
}
