// Stand-in for an AdMob SDK internal (an ad load listener): only the members the app's files call.
package app.ads;

import com.google.android.gms.internal.ads.zzbcz;

public interface AdLoadListener {
    void onAdFailedToLoad(zzbcz error);
}
