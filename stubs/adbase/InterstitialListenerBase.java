// Stand-in for an AdColony SDK internal (its interstitial listener): only the members the app's files call.
package adbase;

import com.adcolony.sdk.c_2;
import com.adcolony.sdk.f_2;

public abstract class InterstitialListenerBase {
    public abstract void onRequestFilled(c_2 ad);

    public abstract void onRequestNotFilled(c_2 zone);

    public abstract void onOpened(c_2 ad);

    public abstract void onClosed(c_2 ad);

    public abstract void onExpiring(c_2 ad);

    public abstract void onError(f_2 error);
}
