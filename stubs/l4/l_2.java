// Stand-in for Google Play Billing 4's service connection inside BillingClientImpl (R8 name l4.l_2, with the
// fields that MainActivity.onDestroy's inlined endConnection() uses). No billing service is ever bound here.
package l4;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientStateListener;

public final class l_2 implements ServiceConnection {
    /** Lock for b and c. */
    public final Object a = new Object();
    /** Set when the connection was ended by the app. */
    public boolean b;
    /** The app's connection listener. */
    public BillingClientStateListener c;

    public l_2(BillingClientStateListener listener) {
        c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
