package rx;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Callbacks shared by the app's subscriptions.
 */
public final class RxHandlers {
    /** Error callback of a subscription whose failure only needs its stack trace printed. */
    public static final Consumer<Throwable> ON_ERROR = Throwable::printStackTrace;
}
