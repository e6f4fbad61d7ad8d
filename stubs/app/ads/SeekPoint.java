// Stand-in for an ExoPlayer copy inside the ads SDK (SeekMap.Unseekable): only the members the app's files call.
package app.ads;

public class SeekPoint extends SeekInfo {
    public SeekPoint(long durationUs, long startPosition) {
    }
}
