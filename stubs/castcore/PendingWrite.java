// Stand-in for a Cast SDK internal (a pending session write): only the members the app's files call.
package castcore;

public class PendingWrite {
    public boolean cancel(boolean mayInterrupt) {
        return false;
    }
}
