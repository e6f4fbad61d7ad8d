package app.ads;

/**
 * Holds a {@link ConsentStore}.
 */

public final class ServiceHolder {

    /**
     * Created with the holder, so each holder owns a separate ConsentStore.
     */
    public final ConsentStore store = new ConsentStore();
}
