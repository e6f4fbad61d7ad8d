// Stand-in for a Cast SDK internal (a log tag): only the members the app's files call.
package caststate;

public class Tag {
    public void debug(String format, Object... args) {
    }
}
