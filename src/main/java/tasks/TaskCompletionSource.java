package tasks;

import id.TaskImpl;

/**
 * Manually controls the state of a {@link Task}.
 *
 * <p>This allows a {@link Task} to be created and transitioned to completion at a later time.
 */
public class TaskCompletionSource<TResult> {
  public final TaskImpl<TResult> task = new TaskImpl<>();

  /**
   * Completes the task as failed with the given exception.
   */
  public void setException(Exception exception) {
    // Completion happens once under the task lock; later calls to either setter are ignored, so
    // the first outcome wins and waiters are woken exactly once.
    synchronized (task.lock) {
      if (!task.complete) {
        task.complete = true;
        task.exception = exception;
        task.lock.notifyAll();
        task.flushListeners();
      }
    }
  }

  /**
   * Sets the result of this {@code Task}.
   */
  public void setResult(TResult result) {
    synchronized (task.lock) {
      if (!task.complete) {
        task.complete = true;
        // The result is stored before listeners run so they can read it.
        task.result = result;
        task.lock.notifyAll();
        task.flushListeners();
      }
    }
  }

}
