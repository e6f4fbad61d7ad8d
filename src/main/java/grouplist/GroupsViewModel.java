package grouplist;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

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

    // The load in progress
    public Disposable loading;

    public GroupsViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the groups in the background and posts them on the main thread; a newer call replaces
     * a load still in progress. A failed read posts no groups.
     */
    public void loadGroups(int type, boolean singleChange, boolean forceResourceRefresh) {
        this.type = type;
        if (loading != null) {
            loading.dispose();
        }
        loading = Single.fromCallable(() -> fetchGroups(getApplication(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    groups.setValue(list);
                    working.setValue(false);
                }, error -> {
                    error.printStackTrace();
                    groups.setValue(new ArrayList<>());
                    working.setValue(false);
                });
    }

    /**
     * Returns the active playlist's groups of the type; locked groups are left out while the
     * parental control setting HideBlockedGroups is on.
     */
    public static List<Group> fetchGroups(Context context, int type) {
        Playlist playlist = ActivePlaylist.getPlaylist();
        List<Group> list = PlaylistDatabase.getInstance(context).groupDao().getGroups(playlist.getId(), type);
        if (!MmkvStores.sharedPreferencesStore.getBoolean("HideBlockedGroups", false)) {
            return list;
        }
        List<Group> shown = new ArrayList<>();
        for (Group group : list) {
            if (CategoryLockSettings.getLockState(playlist.getSource(), group.getName(), group.getType()) != 1) {
                shown.add(group);
            }
        }
        return shown;
    }

    @Override
    protected void onCleared() {
        if (loading != null) {
            loading.dispose();
        }
    }
}
