// Stand-in for a Cast SDK internal (analytics event factory): only the members the app's files call.
package castcore;

public class EventFactory {
    public AnalyticsEvent createEvent(SessionData data, int reason) {
        return new AnalyticsEvent();
    }

    public EventBuilder newBuilder(SessionData data) {
        return new EventBuilder();
    }

    public static void setResumed(EventBuilder builder, boolean resumed) {
    }
}
