// Stand-in for an AdMob SDK internal (a native ad's result interface): only the members the app's files call.
package app.ads;

import android.os.IInterface;

public interface Result extends IInterface {
}
