// Stand-in for a Cast SDK internal (session info builder): only the members the app's files call.
package castcore;

public class SessionInfoBuilder {
    public void setReason(int reason) {
    }

    public SessionInfo build() {
        return new SessionInfo();
    }
}
