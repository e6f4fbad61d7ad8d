// Stand-in for a media SDK internal (audio events): only the members the app's files call.
package app.task;

import com.google.android.exoplayer2.Format;

public class AudioEvents {
    public static class AudioSink {
        public Listener listener;
    }

    public interface Listener {
        void onAudioFormatChanged(Format format);
    }
}
