// Stand-in for a Cast SDK internal (analytics event builder): only the members the app's files call.
package castcore;

public class EventBuilder {
    public SessionInfo getInfo() {
        return new SessionInfo();
    }

    public void setInfo(SessionInfo info) {
    }

    public AnalyticsEvent build() {
        return new AnalyticsEvent();
    }
}
