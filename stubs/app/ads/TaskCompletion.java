// Stand-in for an AdMob SDK internal (a task's completion): only the members the app's files call.
package app.ads;

public class TaskCompletion implements Runnable {
    public TaskCompletion(ScriptLoadTask task) {
    }

    @Override
    public void run() {
    }
}
