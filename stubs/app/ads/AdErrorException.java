// Stand-in for an AdMob SDK internal (an ad error): only the members the app's files call.
package app.ads;

public class AdErrorException extends Exception {
    public final int errorCode;

    public AdErrorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
