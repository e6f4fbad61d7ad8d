// Stand-in for ExoPlayer's SampleQueue internals (SharedSampleMetadata is package-private in 2.19.1): only the members the app's files call.
package p6;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public class b0_2 {
    public static class c_2 {
        public DrmSessionManager.DrmSessionReference b;
    }
}
