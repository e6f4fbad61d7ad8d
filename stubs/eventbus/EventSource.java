// Stand-in for a Crashlytics internal (analytics event source): only the members the app's files call.
package eventbus;

public interface EventSource {
}
