// Stand-in for an AdMob SDK internal (defines consent flags): only the members the app's files call.
package app.ads;

import app.flags.Flag;

public class FlagRegistry {
    public static Flag<Boolean> defineBoolean(String key, boolean defaultValue) {
        return new Flag<>(key, defaultValue);
    }
}
