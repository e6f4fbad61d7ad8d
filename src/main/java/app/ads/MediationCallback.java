package app.ads;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbcz;

public interface MediationCallback extends IInterface {
    void onFailure(String str);

    void onLoaded(zzbcz error);

    void onSuccess();
}
