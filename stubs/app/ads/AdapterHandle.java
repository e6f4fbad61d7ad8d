// Stand-in for an AdMob SDK internal (a mediation adapter handle): only the members the app's files call.
package app.ads;

import java.util.List;

public class AdapterHandle {
    public Adapter adapter;

    public boolean isUnavailable() {
        return true;
    }

    public interface Adapter {
        boolean isInitializable();

        void initialize(wrapper.ValueWrapper<?> context, AdConfig config, List<String> params);
    }
}
