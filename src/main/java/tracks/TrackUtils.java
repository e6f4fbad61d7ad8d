package tracks;

import com.google.android.exoplayer2.Tracks;

import app.util.AppConstants;

/**
 * Counts of the tracks that the current player offers.
 */
public class TrackUtils {

    /** The tracks of the type (ExoPlayer's C.TRACK_TYPE_*: 1 audio, 3 text) that the player can play. */
    public static int countTracks(int trackType) {
        int count = 0;
        // With no player the count is 0.
        if (AppConstants.player != null) {
            for (Tracks.Group group : AppConstants.player.getCurrentTracks().getGroups()) {
                if (group.getType() == trackType) {
                    for (int i = 0; i < group.length; i++) {
                        // Unsupported tracks are not counted: an audio group of three with one
                        // unsupported counts 2.
                        if (group.isTrackSupported(i)) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }
}
