// Stand-in for an ExoPlayer copy inside the ads SDK (SeekMap): only the members the app's files call.
package app.ads;

public class SeekInfo {
    public long getDurationUs() {
        return -9223372036854775807L;
    }

    public boolean isSeekable() {
        return false;
    }
}
