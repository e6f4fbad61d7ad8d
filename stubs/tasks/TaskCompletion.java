// Stand-in for a Play services Tasks internal (a completion listener's holder): only the members the app's files call.
package tasks;

public class TaskCompletion {
    public final Object lock = new Object();
    public Object completer;
}
