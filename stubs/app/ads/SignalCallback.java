// Stand-in for an AdMob SDK internal (a signal callback): only the members the app's files call.
package app.ads;

import android.os.IInterface;

public interface SignalCallback extends IInterface {
}
