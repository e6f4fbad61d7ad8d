package app.errors;

/**
 * Its only effect is class initialization, which runs once per class loader.
 */
public abstract class DrmUtil {

    public static void preload() {
        // Reading the static field makes its class load and initialize.
        androidx.media2.exoplayer.external.drm.c_2<DrmCrypto> manager = androidx.media2.exoplayer.external.drm.c_2.a;
    }

}
