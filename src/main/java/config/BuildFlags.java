package config;

import app.ui.MmkvStores;

import java.util.Set;

/**
 * Run flags of the EPG update, shared by EpgUpdater (which starts and cancels a pass) and
 * EpgUpdateTask (which does the work).
 */
public class BuildFlags {
    /** Set when a pass starts; a source is downloaded only while it is set, and clearing it stops the import. */
    public static volatile boolean epgUpdateEnabled;
    /** Set once a pass has started downloading a source. */
    public static volatile boolean epgUpdateRunning;
    /** A restricted build: the settings rows it can't serve are dimmed. */
    public static boolean restricted;
    /** Set when the TV guide can't be updated in this build: its update row shows that. */
    public static boolean DISABLE_EXO_MODULE;

    /**
     * The "EpgHeadRequestValid" set holds the URLs whose HEAD request failed; those are asked with
     * GET instead.
     */
    public static boolean isHeadRequestSupported(String url) {
        // A null set means no URL has failed yet, so every URL is tried with HEAD.
        Set<String> invalidUrls = MmkvStores.defaultStore.i("EpgHeadRequestValid", null);
        return invalidUrls == null || !invalidUrls.contains(url);
    }
}
