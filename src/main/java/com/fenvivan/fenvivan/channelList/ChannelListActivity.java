package com.fenvivan.fenvivan.channelList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channel.ChannelAdapter;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.database.repository.ChannelRepository;
import com.fenvivan.fenvivan.groups.Group;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.series.SeasonFragment;
import app.series.SeriesDetailsFragment;
import app.ui.KeyListener;
import app.ui.MmkvStores;
import app.ui.ScaledActivity;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;
import app.util.CategoryLockSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The channel list of the current group: its channels, movies or series with the programme on
 * now, filtered by name from the toolbar's search. A row plays its item in the player screen.
 */
public class ChannelListActivity extends ScaledActivity implements SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener {
    /** The number of items that the built-in recently added group lists. */
    public static final int RECENTLY_ADDED_COUNT = 100;

    /** The list position to open the list at. */
    public static int initialPosition;

    /** A dialog of this screen is showing. */
    public boolean dialogShowing;

    public Group group;
    public ChannelAdapter adapter;
    public ListView listView;
    public View loadingView;
    public SearchView searchView;

    // Set by the ForceOpenSeasonFragment extra: the current series opens once the list is loaded
    public boolean forceOpenSeason;

    // The load in progress
    public Disposable loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        // ActivePlaylist must hold a group before this screen starts; it is read once here and
        // kept.
        group = ActivePlaylist.getGroup();
        setTitle(AppUtils.getLocalizedGroupTitle(this, group.getName(), group.getType()));
        forceOpenSeason = getIntent().getBooleanExtra("ForceOpenSeasonFragment", false);

        listView = findViewById(R.id.channel_list);
        loadingView = findViewById(R.id.channel_loading);
        // Channels get the rows with the programme on now, movies and series those with a poster
        adapter = new ChannelAdapter(this, group.getName(), group.getType() == 0 ? 0 : 2, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadChannels();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Back from the player: favourites, watched marks and the current channel may have changed
        loadChannels();
        // the open season's episode rows are drawn again with their marks
        Fragment episodes = getSupportFragmentManager().findFragmentByTag("fragment-episode");
        if (episodes instanceof SeriesDetailsFragment && ((SeriesDetailsFragment) episodes).episodeAdapter != null) {
            ((SeriesDetailsFragment) episodes).episodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The rows' programme loads in flight are dropped; rows bound later load again
        adapter.cancelLoads();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the load's result would still reach the views of the destroyed screen.
        if (loading != null) {
            loading.dispose();
        }
        // Ends the rows' programme loads for good
        adapter.disposeLoads();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_channel_list, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(this);
        searchView.findViewById(R.id.search_src_text).setOnKeyListener(new KeyListener(this));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False lets the SearchView carry out its own submit handling; filtering already follows
        // each change of the text.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The filter runs in the background, so the rows change a moment later.
        adapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openChannel((Channel) adapter.getItem(position));
    }

    /**
     * Plays the channel in the player screen, which reads the channel and its group from
     * ActivePlaylist, or shows the seasons of a series.
     */
    public void openChannel(Channel channel) {
        channel.setLoadCatchupBroadcast(false);
        // Group and channel are set before either the season fragment or the player screen reads
        // them.
        ActivePlaylist.setGroup(group);
        ActivePlaylist.setChannel(channel);
        if (channel.getItemType() == 2) {
            // its seasons over the list; back returns to the list
            SeasonFragment seasons = new SeasonFragment();
            seasons.channel = channel;
            seasons.group = group;
            seasons.containerId = R.id.series_container;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.series_container, seasons, "fragment-season")
                    .addToBackStack(null)
                    .commit();
            return;
        }
        startActivity(new Intent(this, ChannelDetailsActivity.class));
    }

    /**
     * Reads the group's channels in the background and shows them, keeping the list's scroll
     * state; a newer call replaces a load still in progress, and a failed read shows no channels.
     */
    public void loadChannels() {
        // Taken before the reload, so the list returns to where it stood when this call was made.
        Parcelable state = listView.onSaveInstanceState();
        if (loading != null) {
            loading.dispose();
        }
        loadingView.setVisibility(View.VISIBLE);
        // The background read uses the group of this call, not whatever the field holds when it
        // runs.
        Group current = group;
        loading = Single.fromCallable(() -> fetchChannels(this, current))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channels -> showChannels(channels, state), error -> {
                    // Any error in the read, a bad stored key included, ends with the empty list
                    // and its empty text.
                    error.printStackTrace();
                    showChannels(new ArrayList<>(), state);
                });
    }

    private void showChannels(List<Channel> channels, Parcelable state) {
        loadingView.setVisibility(View.GONE);
        // The empty text shows only once the list is loaded
        listView.setEmptyView(findViewById(R.id.channel_empty_text));
        // The player steps through the channels of the list
        ActivePlaylist.channels = channels;
        adapter.setChannels(channels);
        // setChannels replaced the rows, so a query still typed is applied again; before the menu
        // exists there is none.
        if (searchView != null && searchView.getQuery().length() > 0) {
            adapter.getFilter().filter(searchView.getQuery());
        }
        adapter.restorePosition(state);
        if (forceOpenSeason) {
            // Cleared first, so the reloads of later restarts never open the series again.
            forceOpenSeason = false;
            // The current channel opens its seasons only when its item type is 2; any other starts
            // the player.
            openChannel(ActivePlaylist.getChannel());
        }
    }

    /**
     * The items of a group of the active playlist, in playlist order. The built-in groups: all
     * items of the type; the favourites of the type, of every playlist, in the order they were
     * marked; the recently watched of the type, of every playlist, the last watched first; the
     * items stored last, the last one first.
     */
    public static List<Channel> fetchChannels(Context context, Group group) {
        ChannelRepository channels = PlaylistDatabase.getInstance(context).channelRepository();
        long playlistId = ActivePlaylist.getPlaylist().getId();
        // The televizo- names are the built-in groups; any other name is a group of the playlist.
        switch (group.getName()) {
            case "televizo-all":
                // the channels of hidden locked groups are left out with their groups
                List<Channel> all = channels.getByType(playlistId, group.getType());
                if (CategoryLockSettings.hidesLockedGroups()) {
                    all.removeIf(channel -> CategoryLockSettings.getLockState(channel.getPlaylistSource(), channel.getGroupName(), group.getType()) == 1);
                }
                return all;
            case "televizo-fav":
                // Favourites come oldest first, recently watched newest first.
                return fetchStored(channels, MmkvStores.favouritesStore, group.getType(), false);
            case "televizo-recently-watched":
                return fetchStored(channels, MmkvStores.recentlyWatchedStore, group.getType(), true);
            case "televizo-recently-added":
                // At most RECENTLY_ADDED_COUNT items, 100.
                return channels.getLastAdded(playlistId, group.getType(), RECENTLY_ADDED_COUNT);
            default:
                return channels.getByGroup(playlistId, group.getType(), group.getName());
        }
    }

    /**
     * The items of a type that a store of AccountSettings keeps (keys: the JSON of their playlist
     * source, name, group and source; values: the time they were stored), by that time; those no
     * longer in any playlist are left out.
     */
    private static List<Channel> fetchStored(ChannelRepository channels, MMKV store, int type, boolean newestFirst) {
        // Copied into an ArrayList so the list can be sorted and reversed whatever allKeys
        // returns.
        List<String> keys = new ArrayList<>(Arrays.asList(store.allKeys()));
        // List.sort is stable, so keys with equal values keep their allKeys order, also after the
        // reverse.
        keys.sort(Comparator.comparingLong(key -> store.f(key, 0L)));
        if (newestFirst) {
            Collections.reverse(keys);
        }
        List<Channel> found = new ArrayList<>();
        for (String key : keys) {
            // If a key is not valid Channel JSON, fromJson throws and the whole read fails.
            Channel stored = AccountSettings.json.fromJson(key, Channel.class);
            // The stores hold items of every type and playlist; find keeps only those of this type
            // still stored, null otherwise.
            Channel channel = channels.find(type, stored.getPlaylistSource(), stored.getName(),
                    stored.getGroupName(), stored.getSource());
            if (channel != null) {
                found.add(channel);
            }
        }
        return found;
    }
}
