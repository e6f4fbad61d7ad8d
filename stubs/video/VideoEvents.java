// Stand-in for a media SDK internal (video events): only the members the app's files call.
package video;

import com.google.android.exoplayer2.Format;

public class VideoEvents {
    public static class VideoSink {
        public Listener listener;
    }

    public interface Listener {
        void onVideoFormatChanged(Format format);
    }
}
