// Stand-in for a Cast SDK internal (session info message): only the members the app's files call.
package castcore;

public class SessionInfo {
    public static SessionInfoBuilder toBuilder(SessionInfo info) {
        return new SessionInfoBuilder();
    }
}
