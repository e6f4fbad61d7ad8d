// Stand-in for an AdMob SDK internal (ISignalGenerator): only the members the app's files call.
package app.ads;

import com.google.android.gms.internal.ads.zzcfr;

public interface SignalGenerator {
    void generateSignals(app.dynamic.RemoteObject request, zzcfr webContentUrl, SignalCallback callback);
}
