// Stand-in for a Play services Tasks internal (a task's state): only the members the app's files call.
package asynctasks;

public class TaskState {
    public final Object lock = new Object();
    public Exception exception;
}
