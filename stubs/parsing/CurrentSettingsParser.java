// Stand-in for a Crashlytics internal (settings parser, current format): only the members the app's files call.
package parsing;

import org.json.JSONObject;

public class CurrentSettingsParser implements SettingsParser {
    public CurrentSettingsParser(int kind) {
    }

    @Override
    public model.Settings parse(clock.TimeProvider timeProvider, JSONObject json) {
        // Ignores the JSON; Crashlytics builds the settings from it.
        return new model.Settings();
    }
}
