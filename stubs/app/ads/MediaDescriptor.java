// Stand-in for an ExoPlayer copy inside the ads SDK (MediaItem): only the members the app's files call.
package app.ads;

public class MediaDescriptor {
}
