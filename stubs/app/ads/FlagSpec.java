// Stand-in for an AdMob SDK internal (a flag definition): only the members the app's files call.
package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public class FlagSpec<T> {
    public final int source;
    public final String key;
    public final T defaultValue;

    public FlagSpec(int source, String key, T defaultValue) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T fromBundle(Bundle bundle) {
        return defaultValue;
    }

    public T fromJson(JSONObject json) {
        return defaultValue;
    }

    public T fromPreferences(SharedPreferences preferences) {
        return defaultValue;
    }
}
