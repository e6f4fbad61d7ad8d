package tasks;

/**
 * Callback invoked when a {@link Task} completes.
 */
public interface OnCompleteListener<TResult> {
  /**
   * Called when the task completes.
   *
   * @param task the completed task.
   */
  void onComplete(Task<TResult> task);
}
