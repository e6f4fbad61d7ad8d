// Stand-in for a Crashlytics internal (time provider): only the members the app's files call.
package clock;

public class TimeProvider {
}
