// Stand-in for an AdMob SDK internal (a mediation adapter failure): only the members the app's files call.
package app.ads;

public class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
