// Stand-in for an AdMob SDK internal (its runtime singleton): only the members the app's files call.
package runtime;

import java.util.ArrayList;
import java.util.List;

public class AdsRuntime {
    public static final AdsRuntime INSTANCE = new AdsRuntime();
    public static final AdsRuntime instance = INSTANCE;
    public final JsEngineFactory jsEngineFactory = new JsEngineFactory();
    public final TaskRegistry taskRegistry = new TaskRegistry();
    public final RequestTracker requestTracker = new RequestTracker();
    public final app.ads.ErrorReporter errorReporter = new app.ads.ErrorReporter();
    public final app.ads.ContextSupplier contextProvider = () -> null;

    public static class RequestTracker {
        public boolean isReady(android.content.Context context, String adUnitId, String requestUrl) {
            return false;
        }

        public void prepare(android.content.Context context, String adUnitId, String requestUrl) {
        }
    }

    public static class JsEngineFactory {
        public app.ads.JsEngineHandle create(android.content.Context context, com.google.android.gms.internal.ads.zzcgz version) {
            return new app.ads.JsEngineHandle();
        }
    }

    public static class TaskRegistry {
        public final List<Object> tasks = new ArrayList<>();
    }
}
