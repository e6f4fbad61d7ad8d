package app.ads;

import app.flags.Flag;

/**
 * Consent service flags.
 */

public final class ConsentFlags {

    /**
     * Whether consent service will collect DSID.
     */
    public static final Flag<Boolean> dsidEnabled = FlagRegistry.defineBoolean("gads:consent:gmscore:dsid:enabled", true);
}
