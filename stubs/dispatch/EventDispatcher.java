// Stand-in for a media SDK internal (event dispatcher): only the members the app's files call.
package dispatch;

public class EventDispatcher {
    public interface Event {
        void sendTo(Object listener);
    }
}
