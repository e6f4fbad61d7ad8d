// Stand-in for an AdMob SDK internal (a reward item): only the members the app's files call.
package app.ads;

import android.os.IInterface;

public interface RewardItem extends IInterface {
    String getType();

    int getAmount();
}
