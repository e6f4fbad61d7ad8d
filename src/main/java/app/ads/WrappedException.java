/*
 * ErrorCodeException that passes its cause and integer code straight to the parent constructor.
 */
package app.ads;

public final class WrappedException extends ErrorCodeException {
    public WrappedException(Throwable th, int i) {
        super(th, i);
    }
}
