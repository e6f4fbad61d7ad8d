package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.StrictMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flags store.
 */

public final class FlagsStore implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Context.
     */

    public Context context;

    /**
     * Guards the initialization state.
     */
    public final Object lock = new Object();

    /**
     * Opened once initialization has completed.
     */

    public final ConditionVariable initSignal =  new ConditionVariable();

    /**
     * Whether flag values have been loaded.
     */

    public volatile boolean loaded = false;

    /**
     * Whether initialization has been completed or been started at least.
     */

    public volatile boolean initialized = false;

    /**
     * Shared preferences backing the store.
     */
    public SharedPreferences prefs = null;

    /**
     * Bundle internal data storage.
     */
    public Bundle bundle = new Bundle();

    /**
     * Flag configuration parsed from JSON.
     */
    public JSONObject configJson = new JSONObject();

    /**
     * Get flag value from the store.
     * <p>
     * Waits up to five seconds for initialization and throws if initialization was never started.
     * If the store has not been loaded, the default value is returned.
     */

    public final <T> T getFlagValue(FlagSpec<T> spec) {
        // block returns false after 5000 ms without the signal. It throws only if initialization
        // never started. A started but unfinished initialization falls through to the
        // default-value check below.
        if (!initSignal.block(5000)) {
            synchronized (lock) {
                if (!initialized) {
                    throw new IllegalStateException("Flags.initialize() was not called!");
                }
            }
        }
        // If the store has not yet been loaded, or (for whatever reason) shared preferences of the
        // store are unavailable, fall back to default value.
        if (!loaded || prefs == null) {
            // Checked again under the lock so a reader racing with initialization sees loaded and
            // prefs in a consistent state. If still unset, the caller gets the default.
            synchronized (lock) {
                if (!loaded || prefs == null) {
                    return spec.defaultValue;
                }
            }
        }

        // Source 2 reads only from the bundle and never consults JSON or preferences.
        if (spec.source == 2) {
            Bundle bundle = this.bundle;
            if (bundle == null) {
                return spec.defaultValue;
            }
            return spec.fromBundle(bundle);
        }

        // Source 1 uses the JSON config only when it contains the key. Otherwise the lookup falls
        // through to preferences.
        if (spec.source == 1 && configJson.has(spec.key)) {
            return spec.fromJson(configJson);
        }

        // Reading preferences may touch disk. Disk reads and writes are permitted for this call
        // only, and the old policy is restored in finally even if the read throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy)
                    .permitDiskReads()
                    .permitDiskWrites()
                    .build());

            // Fetch from the persistent store at last.
            return spec.fromPreferences(prefs);
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    public final void loadConfiguration() {
        if (prefs == null) {
            return;
        }
        // Unparsable JSON leaves the previous configJson in place.
        try {
            String messageData = (String) CallRunner.run(
                    new ConfigurationReader(this));
            configJson = new JSONObject(messageData);
        } catch (JSONException i) {
            // ignore
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to "flag_configuration" reloads the JSON config. Other keys are read live
        // from preferences anyway.
        if ("flag_configuration".equals(key)) {
            loadConfiguration();
        }
    }
}
