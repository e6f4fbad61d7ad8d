// Stand-in for a Play services internal (payload listener): only the members the app's files call.
package core;

public interface PayloadListener {
    void onPayload(Payload payload);
}
