// Stand-in for an AdMob SDK internal (reads the stored flag configuration): only the members the app's files call.
package app.ads;

import java.util.concurrent.Callable;

public class ConfigurationReader implements Callable<Object> {
    public final FlagsStore store;

    public ConfigurationReader(FlagsStore store) {
        this.store = store;
    }

    @Override
    public Object call() {
        return store.prefs.getString("flag_configuration", "{}");
    }
}
