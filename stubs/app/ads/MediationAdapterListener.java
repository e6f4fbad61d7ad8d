// Stand-in for an AdMob SDK internal (IMediationAdapterListener): only the members the app's files call.
package app.ads;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbcz;
import com.google.android.gms.internal.ads.zzccl;

public interface MediationAdapterListener extends IInterface {
    void onAdFailed(int i);

    void onAdErrorMessage(int i, String str);

    void onAdLoaded(zzbcz error);

    void onCustomRender(zzccl render);

    void onAppEvent(String str, String str2);

    void onAdMetadataLoaded(zzbcz error);

    void onAdOpened();

    void onAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onAdLeftApplication();

    void onAdFailedToShow(int i);

    void onAdStarted();

    void onAdImpressionRecorded();

    void onStringSignal(String str);

    void onAdClickRecorded();

    void onAdRenderedWithSignal(CustomTemplateAd customTemplateAd, String str);

    void onVideoStart();

    void onAdCompleted();

    void onVideoEnd();

    void onPaidEvent();

    void onAdShown();
}
