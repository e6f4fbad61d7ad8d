/*
 * Declares one operation that turns an ad request into a pending load result.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcbj;

public interface AdRequestFactory {
    PendingResult<AdLoadResult> requestAd(zzcbj request);
}
