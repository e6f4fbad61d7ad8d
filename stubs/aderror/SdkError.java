// Stand-in for an AdMob SDK internal (an ad error): only the members the app's files call.
package aderror;

public class SdkError {
    public final String message;

    public SdkError(String message) {
        this.message = message;
    }
}
