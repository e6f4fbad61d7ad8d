// Stand-in for a Cast SDK internal (analytics event logger): only the members the app's files call.
package castcore;

public class EventLogger {
    public void log(AnalyticsEvent event, int type) {
    }
}
