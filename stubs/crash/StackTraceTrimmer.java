// Stand-in for a Crashlytics internal (stack trace trimming): only the members the app's files call.
package crash;

public class StackTraceTrimmer {
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        return stackTrace;
    }
}
