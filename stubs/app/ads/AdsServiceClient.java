// Stand-in for an AdMob SDK internal (the ads service client): only the members the app's files call.
package app.ads;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public class AdsServiceClient {
    public AdsServiceClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks callbacks, BaseGmsClient.BaseOnConnectionFailedListener listener, int minVersion) {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public void disconnect() {
    }

    public void checkAvailabilityAndConnect() {
    }

    public SignalService getService() {
        return new SignalService();
    }
}
