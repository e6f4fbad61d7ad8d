package app.ui;

import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.playlists.PlaylistLoader;

import app.util.ActivePlaylist;
import grouplist.GroupsViewModel;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Action;

/**
 * Meant to run on a worker thread. For a group page it reads the page's groups again, for the
 * reload after a loading timeout; for the home screen it is the startup load, which reads the
 * current playlist's row again so that the playlist kept from the last session is up to date, and
 * loads that playlist's content again.
 */
public final class LoadGroupsTask implements SingleOnSubscribe<Object>, Action {
    /**
     * Only one of fragment and activity is set. subscribe reads only fragment and run reads only
     * activity, so the other entry point throws NullPointerException.
     */
    public final GroupListFragment fragment;
    public final MainActivity activity;

    public LoadGroupsTask(GroupListFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public LoadGroupsTask(MainActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        Object groups = GroupsViewModel.fetchGroups(fragment.activity, fragment.viewModel.type, false);
        // Nothing is emitted once the subscriber has disposed, for example when the page was left
        // during the read.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(groups);
        }
    }

    @Override
    public void run() {
        Playlist stored = ActivePlaylist.getPlaylist();
        // Id 0 means no playlist is stored, so there is no row to read.
        if (stored.getId() != 0) {
            Playlist row = PlaylistDatabase.getInstance(activity).playlistDao().getPlaylist(stored.getId());
            // With no row, the playlist is gone from the database; the stored one is kept and
            // nothing is reloaded.
            if (row != null) {
                ActivePlaylist.setPlaylist(row);
                // then its content is loaded again; the group pages reload on the broadcast
                PlaylistLoader.update(activity, row.getId());
            }
        }
    }
}
