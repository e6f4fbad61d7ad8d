package app.errors;

/**
 * Its only effect is class initialization, which runs once per class loader.
 */
public abstract class DrmUtil {

    public static void preload() {
        // Reading the static field makes its class load and initialize.
        com.google.android.exoplayer2.drm.DrmSessionManager manager = com.google.android.exoplayer2.drm.DrmSessionManager.DUMMY;
    }

}
