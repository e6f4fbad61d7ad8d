// Stand-in for an AdMob SDK internal (reads flags; here every flag has its default value): only the members the app's files call.
package app.ads;

public class FlagReader {
    public <T> T get(FlagSpec<T> spec) {
        return spec.defaultValue;
    }
}
