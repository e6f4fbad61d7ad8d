// Stand-in for a media SDK internal (playback state): only the members the app's files call.
package playback;

public class PlaybackState {
}
