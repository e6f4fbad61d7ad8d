// Stand-in for an AdMob SDK internal (IOnMediaContentChangedListener proxy): only the members the app's files call.
package app.ads;

import android.os.IBinder;

public class MediaContentChangedListenerProxy extends BaseProxy {
    public MediaContentChangedListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }
}
