// Stand-in for ExoPlayer's DefaultTrackSelector internals (the track info factory, video track info and format ordering are not public in 2.19.1): only the members the app's files call.
package j7;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.common.collect.Ordering;

import java.util.List;

public class i_2 {
    public static final Ordering<Integer> f = Ordering.natural();

    public static class h_2 {
        public interface a_2 {
            List a(int rendererIndex, TrackGroup trackGroup, int[] formatSupports);
        }
    }

    public static class i_3 {
        /**
         * Keeps none of its arguments, unlike ExoPlayer's VideoTrackInfo.
         */
        public i_3(int rendererIndex, TrackGroup trackGroup, int trackIndex, DefaultTrackSelector.Parameters parameters, int formatSupport, int groupSupport, boolean isSuitableForViewport) {
        }
    }
}
