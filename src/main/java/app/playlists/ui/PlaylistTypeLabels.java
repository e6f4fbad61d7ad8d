package app.playlists.ui;

import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;

import java.util.HashMap;

/**
 * Keys 0 to 4 map playlist type codes to display labels.
 */
public class PlaylistTypeLabels extends HashMap<Integer, String> {
    public PlaylistTypeLabels(SrcPlaylistActivity activity) {
        super();
        put(0, activity.getString(2131951661));
        put(1, activity.getString(2131952244));
        put(2, activity.getString(2131952243));
        put(3, activity.getString(2131952241));
        put(4, activity.getString(2131952242));
    }
}
