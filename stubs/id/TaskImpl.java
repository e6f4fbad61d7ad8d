// Stand-in for a Play services Tasks internal (the task behind a completion source): only the members the app's files call.
package id;

public class TaskImpl<TResult> extends tasks.Task<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    public TResult result;
    public Exception exception;

    /**
     * Empty here; Play services notifies the task's listeners.
     */
    public void flushListeners() {
    }
}
