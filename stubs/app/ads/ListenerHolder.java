// Stand-in for an AdMob SDK internal (an event listener): only the members the app's files call.
package app.ads;

public class ListenerHolder implements EventSink {
    @Override
    public void sendEvent(String name, java.util.Map<String, String> params) {
    }
}
