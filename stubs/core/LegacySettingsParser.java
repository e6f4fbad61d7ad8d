// Stand-in for a Crashlytics internal (settings parser, old format): only the members the app's files call.
package core;

import org.json.JSONObject;

public class LegacySettingsParser implements parsing.SettingsParser {
    public LegacySettingsParser(int kind) {
    }

    @Override
    public model.Settings parse(clock.TimeProvider timeProvider, JSONObject json) {
        return new model.Settings();
    }
}
