package app.tracks;

import androidx.appcompat.app.AlertDialog;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

import java.util.ArrayList;
import java.util.List;

import app.channeldetails.listeners.DialogDismissListener;
import app.util.AppConstants;

/**
 * The tracks that the player plays, and the dialog of the player's audio and subtitles buttons that
 * picks one.
 */
public class TrackSelectionDialog {

    /**
     * Names the track of the given type (1 audio, 3 text, as in ExoPlayer's C.TRACK_TYPE_*) that the current
     * player plays: its label, else its language, else its id; empty when it plays none of that type.
     */
    public static String getSelectedTrack(int trackType) {
        // Read once into a local so that the whole lookup uses the same player.
        final ExoPlayer player = AppConstants.player;
        if (player == null) {
            return "";
        }
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != trackType) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                // The first selected track of the first group of that type is named, and any other
                // track is ignored.
                if (group.isTrackSelected(i)) {
                    return name(group.getTrackFormat(i));
                }
            }
        }
        return "";
    }

    private static String name(Format format) {
        if (format.label != null) {
            return format.label;
        }
        // A null id gives the text "null", because String.valueOf(Object) is used.
        return format.language != null ? format.language : String.valueOf(format.id);
    }

    /**
     * Lists the player's tracks of the type (1 audio, 3 text; the subtitles with "Off" first), the
     * one playing checked; the one picked is played through the player's track selection.
     */
    public static void show(ChannelDetailsActivity activity, int trackType) {
        final ExoPlayer player = AppConstants.player;
        // The flag is set just before the dialog is shown, so a second press while it is open
        // returns here.
        if (player == null || activity.trackDialogOpen) {
            return;
        }
        List<String> names = new ArrayList<>();
        List<TrackSelectionOverride> overrides = new ArrayList<>();
        // names and overrides stay parallel, so the dialog's index picks the same entry in both.
        // For subtitles, "Off" sits at 0 with a null override.
        if (trackType == C.TRACK_TYPE_TEXT) {
            names.add(activity.getString(R.string.tracks_off));
            overrides.add(null);
        }
        // With no text track selected, "Off" is checked. For audio, -1 leaves nothing checked.
        int checked = trackType == C.TRACK_TYPE_TEXT ? 0 : -1;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            // Unsupported tracks go into neither list, which keeps the indices aligned.
            for (int i = 0; group.getType() == trackType && i < group.length; i++) {
                if (group.isTrackSupported(i)) {
                    // If several tracks are selected, the last one listed stays checked.
                    checked = group.isTrackSelected(i) ? names.size() : checked;
                    names.add(name(group.getTrackFormat(i)));
                    overrides.add(new TrackSelectionOverride(group.getMediaTrackGroup(), i));
                }
            }
        }
        activity.trackDialogOpen = true;
        new AlertDialog.Builder(activity)
                .setTitle(trackType == C.TRACK_TYPE_TEXT ? R.string.tracks_subtitles : R.string.tracks_audio)
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (dialog, which) -> {
                    TrackSelectionOverride override = overrides.get(which);
                    // "Off" disables the track type. A track re-enables the type and sets an
                    // override for the whole type, which replaces any earlier one of that type.
                    player.setTrackSelectionParameters(override == null
                            ? player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(trackType, true).build()
                            : player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(trackType, false).setOverrideForType(override).build());
                    dialog.dismiss();
                })
                .setOnDismissListener(new DialogDismissListener(activity, 4))
                .show();
    }
}
