package tasks;

/**
 * Represents an asynchronous operation.
 */
public abstract class Task<TResult> {

}
