package grouplist;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.playlists.Playlist;

import app.ui.MmkvStores;
import app.util.ActivePlaylist;
import app.util.CategoryLockSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the groups of one type (0 channels, 1 movies, 2 series) of the active playlist for a
 * group page.
 */
public class GroupsViewModel extends AndroidViewModel {

    // The groups of the page as last loaded
    public MutableLiveData<List<Group>> groups;

    // True while the page is being cleared and loaded
    public MutableLiveData<Boolean> working;

    // Type of the groups last asked for
    public int type;

    // Whether the next load includes the hidden groups (for multiple selection)
    public boolean showHidden;

    // The load in progress
    public Disposable loading;

    public GroupsViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the groups in the background and posts them on the main thread; a newer call replaces
     * a load still in progress. A failed read posts no groups. Hidden groups are included only in
     * the load that follows setting showHidden.
     */
    public void loadGroups(int type, boolean singleChange, boolean forceResourceRefresh) {
        this.type = type;
        // The flag is copied and cleared before the read starts, so only this load includes hidden
        // groups; the next call leaves them out unless showHidden is set again.
        boolean includeHidden = showHidden;
        showHidden = false;
        // Disposing the earlier load keeps a slower, older read from posting its groups over this
        // one's.
        if (loading != null) {
            loading.dispose();
        }
        // The callable runs on the io thread, so it takes the local copies of type and
        // includeHidden rather than the fields, which may change meanwhile.
        loading = Single.fromCallable(() -> fetchGroups(getApplication(), type, includeHidden))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    groups.setValue(list);
                    working.setValue(false);
                }, error -> {
                    error.printStackTrace();
                    // A failed read shows an empty page rather than keeping the groups loaded
                    // before.
                    groups.setValue(new ArrayList<>());
                    working.setValue(false);
                });
    }

    /**
     * Returns the active playlist's groups of the type after the built-in ones. Hidden groups (lock
     * state 2) are left out unless included, and locked ones (lock state 1) while they are hidden
     * (CategoryLockSettings.hidesLockedGroups), from the count of all items too.
     */
    public static List<Group> fetchGroups(Context context, int type, boolean includeHidden) {
        Playlist playlist = ActivePlaylist.getPlaylist();
        boolean hideLocked = CategoryLockSettings.hidesLockedGroups();
        List<Group> shown = new ArrayList<>();
        int total = 0;
        for (Group group : PlaylistDatabase.getInstance(context).groupDao().getGroups(playlist.getId(), type)) {
            int lockState = CategoryLockSettings.getLockState(playlist.getSource(), group.getName(), group.getType());
            // Locked groups that the setting hides are skipped before counting, so their items are
            // left out of the all-items count; hidden groups still add to it. Example: groups of
            // 10, 5 (hidden) and 3 (locked while locked groups are hidden) give a total of 15.
            if (lockState == 1 && hideLocked) {
                continue;
            }
            total += group.getChannelCount();
            if (lockState == 2 && !includeHidden) {
                continue;
            }
            shown.add(group);
        }
        // Inserted at index 0, so the built-in groups come first, in their own order, before the
        // playlist's groups.
        shown.addAll(0, fetchBuiltInGroups(context, playlist, type, total));
        return shown;
    }

    /**
     * The built-in groups of a page, each with its number of items: all items of the type (for
     * movies and series only while ShowAllMoviesGroup or ShowAllSeriesGroup is on), the favourites
     * and the recently watched for every type once there are any (the overlay opens them on a
     * switch of type), and for movies and series the recently added while ShowRecentlyAddedGroup is on.
     */
    private static List<Group> fetchBuiltInGroups(Context context, Playlist playlist, int type, int total) {
        List<Group> builtIn = new ArrayList<>();
        boolean showAll = type == 0 || MmkvStores.defaultStore.d(type == 1 ? "ShowAllMoviesGroup" : "ShowAllSeriesGroup", false);
        // An empty page gets no all-items group, whatever the setting.
        if (showAll && total > 0) {
            builtIn.add(builtInGroup(playlist, "televizo-all", -1, type, total));
        }
        // The negative ids -1 to -4 mark the built-in groups; the check below tells favourites
        // from recently watched by the id -2.
        for (Group group : new Group[]{builtInGroup(playlist, "televizo-fav", -2, type, 0),
                builtInGroup(playlist, "televizo-recently-watched", -3, type, 0)}) {
            // The count is fetched for both groups, even one that is then left out.
            group.setChannelCount(ChannelListActivity.fetchChannels(context, group).size());
            if (group.getId() == -2 ? ActivePlaylist.hasFavourites() : ActivePlaylist.hasRecentlyWatched()) {
                builtIn.add(group);
            }
        }
        if (type != 0 && total > 0 && MmkvStores.defaultStore.d("ShowRecentlyAddedGroup", false)) {
            // The count is capped. With 30 items and a larger RECENTLY_ADDED_COUNT, it is 30.
            builtIn.add(builtInGroup(playlist, "televizo-recently-added", -4, type,
                    Math.min(total, ChannelListActivity.RECENTLY_ADDED_COUNT)));
        }
        return builtIn;
    }

    private static Group builtInGroup(Playlist playlist, String name, long id, int type, int count) {
        return Group.builder().id(id).playlistId(playlist.getId()).name(name).type(type).channelCount(count).build();
    }

    @Override
    protected void onCleared() {
        // A load that finishes after the view model is cleared then posts nothing.
        if (loading != null) {
            loading.dispose();
        }
    }
}
