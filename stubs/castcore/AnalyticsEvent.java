// Stand-in for a Cast SDK internal (an analytics event): only the members the app's files call.
package castcore;

public class AnalyticsEvent {
}
