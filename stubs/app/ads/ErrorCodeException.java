// Stand-in for an AdMob SDK internal (an error with a code): only the members the app's files call.
package app.ads;

public class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
