/*
 * Checks the result of the playlist emptiness query and, when playlists exist, inserts an "update
 * playlist" row at the given position. It also stores that row's adapter item as
 * playlistUpdateItem. The subscription joins the activity's disposables, and onPlaylistItemChecked
 * runs after both success and error, so setup continues either way.
 */
package app.settings;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.settings.SettingsActivity;

import app.util.ActivePlaylist;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class PlaylistItemAddObserver implements SingleObserver<Object> {

    public final SettingsActivity activity;

    public final int position;

    public PlaylistItemAddObserver(final SettingsActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onError(final Throwable e) {
        e.printStackTrace();
        // The error is only printed, and the list is finished without the update row.
        SettingsActivity.onPlaylistItemChecked(activity);
    }

    @Override
    public void onSuccess(final Object o) {
        final boolean playlistEmpty = (boolean) o;
        if (!playlistEmpty) {

            // An unavailable playlist gets type 5 with the no-content subtitle; otherwise the row
            // is type 4. SettingsItemListener makes the same check before it starts an update.
            if (ActivePlaylist.isPlaylistUnavailable()) {
                activity.settingItems.add(position, new SettingItem(activity.getString(R.string.gs_update_playlist),
                        activity.getString(R.string.no_content_item), 5));
            } else {
                activity.settingItems.add(position, new SettingItem(activity.getString(R.string.gs_update_playlist), 4));
            }

            // Searching by title returns the first row with that text. That is the row just
            // inserted unless an earlier row has the same title.
            for (int i = 0; i < activity.settingItems.size(); i++) {
                if (activity.settingItems.get(i).title.equals(activity.getString(R.string.gs_update_playlist))) {
                    activity.playlistUpdateItem = activity.adapter.getItemAt(i);
                    break;
                }
            }
        }
        SettingsActivity.onPlaylistItemChecked(activity);
    }
}
