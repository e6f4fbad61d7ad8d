/*
 * Supplies a config object through one method.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcgz;

public interface ConfigProvider {
    zzcgz getConfig();
}
