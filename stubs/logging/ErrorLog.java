// Stand-in for an AdMob SDK internal (its error log): only the members the app's files call.
package logging;

public class ErrorLog {
    public static void log(String message, Throwable error) {
    }
}
