package app.tracks;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;

import app.util.AppConstants;

/**
 * The tracks that the player plays.
 */
public class TrackSelectionDialog {

    /**
     * Names the track of the given type (1 audio, 3 text, as in ExoPlayer's C.TRACK_TYPE_*) that the current
     * player plays: its label, else its language, else its id; empty when it plays none of that type.
     */
    public static String getSelectedTrack(int trackType) {
        final ExoPlayer player = AppConstants.player;
        if (player == null) {
            return "";
        }
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != trackType) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSelected(i)) {
                    final Format format = group.getTrackFormat(i);
                    if (format.label != null) {
                        return format.label;
                    }
                    return format.language != null ? format.language : String.valueOf(format.id);
                }
            }
        }
        return "";
    }
}
