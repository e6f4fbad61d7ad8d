/*
 * Maps the playlist type codes 0 to 4 to their localised labels, read once through the
 * source-playlist screen when the map is built.
 */
package app.playlists.ui;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;

import java.util.HashMap;

public class PlaylistTypeLabels extends HashMap<Integer, String> {
    /**
     * Codes outside 0 to 4 have no entry, so get returns null for them.
     */
    public PlaylistTypeLabels(SrcPlaylistActivity activity) {
        super();
        put(0, activity.getString(R.string.playlist_type_url));
        put(1, activity.getString(R.string.playlist_type_m3u));
        put(2, activity.getString(R.string.playlist_type_stalker));
        put(3, activity.getString(R.string.playlist_type_xc));
        put(4, activity.getString(R.string.playlist_type_file));
    }
}
