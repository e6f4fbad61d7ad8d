// Stand-in for an ads SDK generated message (a signal): only the members the app's files call.
package app.ads;

public class SignalMessage {
    public static void setIdentifier(SignalMessage message, long value) {
    }
}
