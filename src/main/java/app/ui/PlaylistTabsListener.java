/*
 * Serves MainActivity's playlist tabs in two roles. As a Single source, it re-marks the active
 * playlist in the database and drops the channel, group and list-position caches when the active
 * source changes. It then emits the playlists that are reachable or cached. As a TabLayoutMediator
 * strategy, it labels each tab from the pager config's show flags and positions.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.database.repository.PlaylistRepository;
import com.fenvivan.fenvivan.playlists.Playlist;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import pager.ListState;
import pager.PagerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PlaylistTabsListener implements SingleOnSubscribe<List<Playlist>>, TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public PlaylistTabsListener(MainActivity activity, int kind) {
        this.activity = activity;
    }

    /**
     * Does nothing if the result is disposed. Otherwise it restores the saved active playlist, or
     * the first one if that one is empty, disabled, or neither reachable nor cached.
     */
    @Override
    public void subscribe(SingleEmitter<List<Playlist>> result) {
        Objects.requireNonNull(activity);
        if (result.isDisposed()) {
            return;
        }
        PlaylistRepository repository = PlaylistDatabase.getInstance(activity).playlistDao();
        // All active marks are cleared first, so only the branch below decides which playlist is
        // marked.
        repository.clearActive();

        Playlist activePlaylist = ActivePlaylist.getPlaylist();
        // Example: an enabled playlist that is unreachable now and has cachedDate 0 fails this
        // test, so the first playlist is made active instead.
        if (!activePlaylist.getSource().isEmpty() && activePlaylist.isEnabled() && (ActivePlaylist.isAvailable(activity, activePlaylist.getSource()) || activePlaylist.getCachedDate() != 0L)) {
            repository.setActive(activePlaylist.getId());
        } else {
            repository.setFirstActive();
        }

        // The in-memory active playlist is replaced by whatever the database now marks, and its
        // source is compared with the previous one.
        ActivePlaylist.setPlaylist(repository.getActive());
        Playlist updatedActivePlaylist = ActivePlaylist.getPlaylist();
        // Only a change of source clears the caches; keeping the same source keeps groups,
        // channels and the saved list state.
        if (!activePlaylist.getSource().equals(updatedActivePlaylist.getSource())) {
            if (AccountSettings.isGroupsCacheEnabled()) MmkvStores.groupsInMemory.clearAll();
            ActivePlaylist.resetChannelCache();
            ActivePlaylist.resetGroupCache();
            ListState.savedState = null;
            ListState.lastPosition = 0;

        }
        List<Playlist> playlists = PlaylistDatabase.getInstance(activity).playlistDao().getAll();
        if (playlists != null) {
            // Iterating over a copy lets entries be removed from playlists without a
            // ConcurrentModificationException.
            List<Playlist> toRemove = new ArrayList<>(playlists);
            for (Playlist source : toRemove) {
                // Same reachable-or-cached test as above, without the enabled check, and it
                // decides which playlists are emitted.
                if (ActivePlaylist.isAvailable(activity, source.getSource()) || source.getCachedDate() != 0L) {
                } else {
                    playlists.remove(source);
                }
            }
            result.onSuccess(playlists);
        } else {
            // A null list from the database is emitted as an empty list, so subscribers get a
            // non-null value.
            result.onSuccess(new ArrayList<>());
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        PagerConfig pagerAdapter = this.activity.pagerAdapter;
        // Channels, when shown, take position 0. Movies and series match the positions stored on
        // the pager config, and any unmatched position gets the same label as channels.
        if (pagerAdapter.showChannels && position == 0) {
            tab.setText(2131951931);
        } else if (pagerAdapter.showMovies && pagerAdapter.moviesPosition == position) {
            tab.setText(2131951934);
        } else if (pagerAdapter.showSeries && pagerAdapter.seriesPosition == position) {
            tab.setText(2131951937);
        } else {
            tab.setText(2131951931);
        }
    }
}
