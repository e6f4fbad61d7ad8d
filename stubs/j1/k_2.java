// Stand-in for an AdMob SDK internal (obfuscated j1.k_2): reports the start-up as complete to the listener, with no adapters: only the members the app's files call.
package j1;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class k_2 implements Runnable {
    public final d9.il mobileAds;
    public final OnInitializationCompleteListener listener;

    public k_2(d9.il mobileAds, OnInitializationCompleteListener listener) {
        this.mobileAds = mobileAds;
        this.listener = listener;
    }

    @Override
    public void run() {
        mobileAds.d = false;
        mobileAds.e_4 = true;
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
