// Stand-in for an AdMob SDK internal (runs a background task as a callable): only the members the app's files call.
package tasks;

import java.util.concurrent.Callable;

public class TaskCallable implements Callable<Object> {
    public final util.BackgroundTask task;

    public TaskCallable(util.BackgroundTask task) {
        this.task = task;
    }

    @Override
    public Object call() {
        task.execute();
        return null;
    }
}
