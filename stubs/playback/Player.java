// Stand-in for a media SDK internal (player): only the members the app's files call.
package playback;

public class Player {
    public interface Listener {
        void onChanged(PlaybackState state);
    }
}
