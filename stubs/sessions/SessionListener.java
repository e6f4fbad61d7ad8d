// Stand-in for a Cast SDK internal (session listener): only the members the app's files call.
package sessions;

public interface SessionListener {
    void onSessionStarting(Session session);

    void onSessionStarted(Session session, String sessionId);

    void onSessionStartFailed(Session session, int status);

    void onSessionEnding(Session session);

    void onSessionEnded(Session session, int status);

    void onSessionResuming(Session session, String sessionId);

    void onSessionResumed(Session session, boolean wasSuspended);

    void onSessionResumeFailed(Session session, int status);

    void onSessionSuspended(Session session, int reason);
}
