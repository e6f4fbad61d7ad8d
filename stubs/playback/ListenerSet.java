// Stand-in for a media SDK internal (listener set): only the members the app's files call.
package playback;

public class ListenerSet {
    public interface Event {
        void dispatchTo(Player.Listener listener);
    }
}
