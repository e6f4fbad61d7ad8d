// Stand-in for a Play services Tasks internal (a listener holder): only the members the app's files call.
package asynctasks;

public class TaskHolder {
    public final Object lock = new Object();
    public Object callback;
}
