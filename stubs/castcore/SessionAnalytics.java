// Stand-in for a Cast SDK internal (session analytics): only the members the app's files call.
package castcore;

import android.content.SharedPreferences;
import android.os.Handler;

import sessions.CastSession;

public class SessionAnalytics {
    public static final common.Logger LOGGER = new common.Logger("SessionAnalytics");
    public SessionData sessionData;
    public EventFactory eventFactory;
    public EventLogger eventLogger;
    public SharedPreferences preferences;
    public Handler handler;
    public Runnable flushRunnable;

    public static void logSessionEnd(SessionAnalytics analytics, CastSession session, int status) {
    }

    public static void persist(SessionAnalytics analytics) {
    }

    public static String currentApplicationId() {
        return null;
    }

    public void checkSession(CastSession session) {
    }

    public void beginSession(CastSession session) {
    }

    public boolean isSessionValid(String sessionId) {
        return false;
    }
}
