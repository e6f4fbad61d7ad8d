// Stand-in for an AdMob SDK internal (receives ad events): only the members the app's files call.
package app.ads;

import java.util.Map;

public interface EventSink {
    void sendEvent(String name, Map<String, String> params);
}
