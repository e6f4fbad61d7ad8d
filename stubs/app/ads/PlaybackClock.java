// Stand-in for an ExoPlayer copy inside the ads SDK (MediaClock): only the members the app's files call.
package app.ads;

public interface PlaybackClock {
}
