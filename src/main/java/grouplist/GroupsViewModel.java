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
        boolean includeHidden = showHidden;
        showHidden = false;
        if (loading != null) {
            loading.dispose();
        }
        loading = Single.fromCallable(() -> fetchGroups(getApplication(), type, includeHidden))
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
     * Returns the active playlist's groups of the type. Hidden groups (lock state 2) are left out
     * unless included, and locked ones (lock state 1) while the parental control setting
     * HideBlockedGroups is on.
     */
    public static List<Group> fetchGroups(Context context, int type, boolean includeHidden) {
        Playlist playlist = ActivePlaylist.getPlaylist();
        boolean hideLocked = MmkvStores.sharedPreferencesStore.getBoolean("HideBlockedGroups", false);
        List<Group> shown = new ArrayList<>();
        for (Group group : PlaylistDatabase.getInstance(context).groupDao().getGroups(playlist.getId(), type)) {
            int lockState = CategoryLockSettings.getLockState(playlist.getSource(), group.getName(), group.getType());
            if ((lockState == 2 && !includeHidden) || (lockState == 1 && hideLocked)) {
                continue;
            }
            shown.add(group);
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
