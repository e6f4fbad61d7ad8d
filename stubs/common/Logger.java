// Stand-in for a Play services internal (its logger): only the members the app's files call.
package common;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    public void debug(String message) {
    }

    public static void info(String message) {
    }

    public static void warn(String message) {
    }

    public static void warnException(String message, Throwable error) {
    }

    public static void error(String message, Throwable error) {
    }

    public static void logException(String message, Throwable error) {
    }
}
