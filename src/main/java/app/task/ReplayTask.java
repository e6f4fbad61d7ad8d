/*
 * Carries one range notification (a key plus from and to values) to the handler it was built with,
 * so it can be run later as a Runnable. Each constructor fixes a kind code and a target together,
 * and run() switches on that code to cast the target back and forward the three stored values. All
 * fields are final, so a task's state is set once at construction.
 */
package app.task;

import callback.RangeCallback;
import marker.OverloadMarker;
import secondary.SecondaryEvents;

public final class ReplayTask implements Runnable {
    // Selects which target type and call run() uses.
    public final int kind;
    /**
     * Typed as Object so one field serves every constructor; each constructor pairs it with the
     * kind whose cast in run() expects that type.
     */
    public final Object target;
    public final String key;
    /**
     * The from and to values are passed through unchanged, and their order is not checked.
     */
    public final long from;
    public final long to;

    /**
     * Kind 0 makes run() call onPrimaryRange on the dispatcher's listener.
     */
    public ReplayTask(PrimaryEvents.Dispatcher dispatcher, String key, long from, long to) {
        this.kind = 0;
        this.target = dispatcher;
        this.key = key;
        this.from = from;
        this.to = to;
    }

    /**
     * Kind 1 makes run() call onSecondaryRange on the dispatcher's listener.
     */
    public ReplayTask(SecondaryEvents.Dispatcher dispatcher, String key, long from, long to) {
        this.kind = 1;
        this.target = dispatcher;
        this.key = key;
        this.from = from;
        this.to = to;
    }

    /**
     * Kind 2 makes run() call onRange directly on the callback.
     */
    public ReplayTask(RangeCallback callback, String key, long from, long to) {
        this.kind = 2;
        this.target = callback;
        this.key = key;
        this.from = from;
        this.to = to;
    }

    // The marker parameter only selects this overload; it is not stored.
    public ReplayTask(RangeCallback callback, String key, long from, long to, OverloadMarker marker) {
        // Kind 3 reaches the default branch, which calls onRange just as kind 2 does.
        this.kind = 3;
        this.target = callback;
        this.key = key;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Kind 0 is only ever set together with a PrimaryEvents.Dispatcher target, so this
                // cast matches.
                PrimaryEvents.Dispatcher dispatcher = (PrimaryEvents.Dispatcher) target;
                dispatcher.listener.onPrimaryRange(key, from, to);
            }
            break;
            case 1: {
                SecondaryEvents.Dispatcher dispatcher = (SecondaryEvents.Dispatcher) target;
                dispatcher.listener.onSecondaryRange(key, from, to);
                break;
            }
            case 2: {
                RangeCallback callback = (RangeCallback) target;
                callback.onRange(key, from, to);
                break;
            }
            // Given the four constructors, only kind 3 arrives here.
            default: {
                RangeCallback callback = (RangeCallback) target;
                callback.onRange(key, from, to);
                break;
            }
        }
    }
}
