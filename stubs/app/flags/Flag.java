// Stand-in for an AdMob SDK internal (a consent flag): only the members the app's files call.
package app.flags;

public class Flag<T> {
    public final String key;
    public final T defaultValue;

    public Flag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
