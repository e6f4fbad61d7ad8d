// Stand-in for an AdMob SDK internal (its media player state): only the members the app's files call.
package app.ads;

public class MediaPlayerState {
    public SeekInfo seekInfo;
    public Object headers;
    public long durationUs;
    public long contentLength;
    public boolean isLive;
    public int dataType;
    public boolean prepared;
    public Listener listener;

    public void maybeFinishPrepare() {
    }

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }
}
