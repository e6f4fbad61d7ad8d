// Stand-in for an Analytics measurement SDK internal (a log channel): only the members the app's files call.
package measurement;

public class LogChannel {
    public void log(String message) {
    }

    public void logWithCause(String message, Object cause) {
    }

    public void logOne(String message, Object arg) {
    }

    public void logTwo(String message, Object arg, Object arg2) {
    }

    public void logThree(String message, Object arg, Object arg2, Object arg3) {
    }
}
