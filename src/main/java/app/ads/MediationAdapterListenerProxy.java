/*
 * Client-side binder proxy for IMediationAdapterListener. Each callback takes a fresh data parcel
 * from obtainData, writes its arguments in declaration order and sends it under a fixed
 * transaction code; the receiving stub must read the same fields in the same order for that code.
 * Callbacks without arguments send an empty parcel, so the code alone identifies the event.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbcz;
import com.google.android.gms.internal.ads.zzccl;

public final class MediationAdapterListenerProxy extends BaseProxy implements MediationAdapterListener {
    public MediationAdapterListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public final void onAdFailed(int i) {
        // Failure is sent as a bare int under code 3; onAdErrorMessage uses code 22 and adds a
        // message string after the same int.
        Parcel data = obtainData();
        data.writeInt(i);
        sendTransaction(3, data);
    }

    @Override
    public final void onAdErrorMessage(int i, String str) {
        Parcel data = obtainData();
        data.writeInt(i);
        data.writeString(str);
        sendTransaction(22, data);
    }

    @Override
    public final void onAdLoaded(zzbcz error) {
        Parcel data = obtainData();
        // Loaded and metadata events carry the same kind of parcelable and differ only in their
        // code, 23 against 24.
        ParcelUtils.writeParcelable(data, error);
        sendTransaction(23, data);
    }

    @Override
    public final void onCustomRender(zzccl render) {
        throw null;
    }

    @Override
    public final void onAppEvent(String str, String str2) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        sendTransaction(9, data);
    }

    @Override
    public final void onAdMetadataLoaded(zzbcz error) {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, error);
        sendTransaction(24, data);
    }

    @Override
    public final void onAdOpened() {
        sendTransaction(1, obtainData());
    }

    @Override
    public final void onAdClosed() {
        sendTransaction(2, obtainData());
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        Parcel data = obtainData();
        // The reward item goes in as an interface through ParcelUtils.writeInterface, under code
        // 16.
        ParcelUtils.writeInterface(data, rewardItem);
        sendTransaction(16, data);
    }

    @Override
    public final void onAdLeftApplication() {
        sendTransaction(4, obtainData());
    }

    @Override
    public final void onAdFailedToShow(int i) {
        throw null;
    }

    @Override
    public final void onAdStarted() {
        sendTransaction(5, obtainData());
    }

    @Override
    public final void onAdImpressionRecorded() {
        sendTransaction(6, obtainData());
    }

    @Override
    public final void onStringSignal(String str) {
        Parcel data = obtainData();
        data.writeString(str);
        sendTransaction(21, data);
    }

    @Override
    public final void onAdClickRecorded() {
        sendTransaction(8, obtainData());
    }

    @Override
    public final void onAdRenderedWithSignal(CustomTemplateAd customTemplateAd, String str) {
        Parcel data = obtainData();
        // The ad interface is written first, then the string; swapping them would break the
        // receiver's reads for code 10.
        ParcelUtils.writeInterface(data, customTemplateAd);
        data.writeString(str);
        sendTransaction(10, data);
    }

    @Override
    public final void onVideoStart() {
        sendTransaction(15, obtainData());
    }

    @Override
    public final void onAdCompleted() {
        sendTransaction(18, obtainData());
    }

    @Override
    public final void onVideoEnd() {
        sendTransaction(11, obtainData());
    }

    @Override
    public final void onPaidEvent() {
        sendTransaction(13, obtainData());
    }

    @Override
    public final void onAdShown() {
        sendTransaction(20, obtainData());
    }
}
