// Stand-in for an AdMob SDK internal (a dagger set module): only the members the app's files call.
package app.ads;

import java.util.Collections;
import java.util.Set;

public class SetModule {
    public static Set<Object> provideSet(Context2 context, ListeningExecutor executor) {
        return Collections.emptySet();
    }
}
