package app.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.playlists.Playlist;
import async.ResultConsumer;
import async.SingleResult;
import data.PlaylistRepository;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import pager.ListState;
import pager.PagerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PlaylistTabsListener implements ResultConsumer, TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public PlaylistTabsListener(MainActivity activity, int kind) {
        this.activity = activity;
    }

    /**
     * Does nothing if the result reports f(). Otherwise it restores the saved active playlist, or
     * the first one if that one is empty, disabled, or neither reachable nor cached.
     */
    @Override
    public void onPlaylistsLoaded(SingleResult result) {
        MainActivity activity = this.activity;
        int pageIndex = MainActivity.initialPageIndex;
        Objects.requireNonNull(activity);
        rg.a_2.a_3 channelsResult = (rg.a_2.a_3) result;
        if (channelsResult.f()) {
            return;
        }
        PlaylistRepository repository = PlaylistDatabase.getInstance(activity).playlistDao();
        // The active flag is cleared first, so exactly one playlist is marked active after
        // setActive or setFirstActive.
        repository.clearActive();

        Playlist activePlaylist = ActivePlaylist.get();
        if (!activePlaylist.getSource().isEmpty() && activePlaylist.isEnabled() && (ActivePlaylist.isAvailable(activity, activePlaylist.getSource()) || activePlaylist.getCachedDate() != 0L)) {
            repository.setActive(activePlaylist.getId());
        } else {
            repository.setFirstActive();
        }

        ActivePlaylist.set(repository.getActive());
        Playlist updatedActivePlaylist = ActivePlaylist.get();
        // When the active source changes, cached groups, channels and the last list position are
        // dropped so no stale data is shown.
        if (!activePlaylist.getSource().equals(updatedActivePlaylist.getSource())) {
            if (AccountSettings.isGroupsCacheEnabled()) MmkvStores.groupsInMemory.clearAll();
            ActivePlaylist.resetChannels();
            ActivePlaylist.resetGroups();
            ListState.lastGroup = null;
            ListState.lastPosition = 0;

        }
        List<Playlist> playlists = PlaylistDatabase.getInstance(activity).playlistDao().getAll();
        if (playlists != null) {
            // The loop runs over a copy so that entries can be removed from the original list
            // without a ConcurrentModificationException.
            List<Playlist> toRemove = new ArrayList<>(playlists);
            for (Playlist source : toRemove) {
                if (ActivePlaylist.isAvailable(activity, source.getSource()) || source.getCachedDate() != 0L) {
                } else {
                    playlists.remove(source);
                }
            }
            channelsResult.b(playlists);
        } else {
            // The consumer always receives a list, which is empty when the database returns null.
            channelsResult.b(new ArrayList<>());
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        PagerConfig pagerAdapter = this.activity.pagerAdapter;
        if (pagerAdapter.hasPlaylistsTab && position == 0) {
            tab.b(2131951931);
        } else if (pagerAdapter.hasRecentTab && pagerAdapter.recentTabPosition == position) {
            tab.b(2131951934);
        } else if (pagerAdapter.hasFavouritesTab && pagerAdapter.favouritesTabPosition == position) {
            tab.b(2131951937);
        } else {
            tab.b(2131951931);
        }
    }
}
