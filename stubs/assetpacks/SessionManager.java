// Stand-in for a Play Core asset delivery internal (the session manager): only the members the app's files call.
package assetpacks;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {
    public static final PackLogger logger = new PackLogger();
    public final Map<Integer, SessionState> sessions = new HashMap<>();
    public Provider serviceProvider;
    public PackListener packListener;

    public static String packNameOf(Bundle bundle) {
        return bundle.getString("pack_name", "");
    }

    public SessionState getSession(int sessionId) {
        return sessions.get(sessionId);
    }

    public void runInLock(Runnable runnable) {
        synchronized (this) {
            runnable.run();
        }
    }

    public static class PackLogger {
        public void info(String format, Object... args) {
        }
    }

    public interface Provider {
        Object get();
    }

    public interface PackListener {
        void onPackDone(String packName);
    }
}
