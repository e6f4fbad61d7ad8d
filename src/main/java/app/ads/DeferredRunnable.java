/*
 * Pairs a task target with an integer task type as a Runnable.
 */
package app.ads;

public final class DeferredRunnable implements Runnable {
    public final int taskType;
    public final TaskTarget callback;

    public DeferredRunnable(TaskTarget target, int i) {
        this.taskType = i;
        this.callback = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
