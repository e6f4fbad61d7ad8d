// Stand-in for a Crashlytics internal (settings parser): only the members the app's files call.
package parsing;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    model.Settings parse(clock.TimeProvider timeProvider, JSONObject json) throws JSONException;
}
