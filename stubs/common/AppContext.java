// Stand-in for an AdMob SDK internal (the app's ad settings): only the members the app's files call.
package common;

import java.util.HashMap;
import java.util.Map;

public class AppContext {
    public Settings getSettings() {
        return new Settings();
    }

    public static class Settings {
        public Map<String, app.ads.AdUnitGroup> adapterGroups = new HashMap<>();
        public String preloadUrl;
    }
}
