// Stand-in for an AdColony SDK internal (its banner listener): only the members the app's files call.
package adbase;

import com.adcolony.sdk.e_2;
import com.adcolony.sdk.f_2;

public abstract class BannerListenerBase {
    public abstract void onRequestFilled(e_2 ad);

    public abstract void onRequestNotFilled(e_2 ad);

    public abstract void onOpened(e_2 ad);

    public abstract void onExpiring(e_2 ad, String zoneId, int numRequests);

    public abstract void onClicked(e_2 ad);

    public abstract void onClosed(e_2 ad);

    public abstract void onLeftApplication(e_2 ad);

    public abstract void onError(f_2 error);
}
