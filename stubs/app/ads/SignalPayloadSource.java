// Stand-in for an ads SDK internal (a signal payload): only the members the app's files call.
package app.ads;

public interface SignalPayloadSource {
    byte[] getPayload();
}
