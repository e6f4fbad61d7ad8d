// Stand-in for an AdMob SDK internal (its log): only the members the app's files call.
package logging;

public class AdLogger {
    public static void logException(String message, Throwable error) {
    }
}
