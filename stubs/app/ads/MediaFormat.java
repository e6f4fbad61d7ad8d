// Stand-in for an ExoPlayer copy inside the ads SDK (Format): only the members the app's files call.
package app.ads;

public class MediaFormat {
}
