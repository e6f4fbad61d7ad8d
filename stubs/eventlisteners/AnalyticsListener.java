// Stand-in for a Crashlytics internal (analytics listener): only the members the app's files call.
package eventlisteners;

public interface AnalyticsListener {
}
