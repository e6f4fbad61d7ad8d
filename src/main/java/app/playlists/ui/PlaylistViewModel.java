/*
 * Holds the playlist screen's state across configuration changes: the shared database instance, a
 * playlist LiveData that the constructor leaves null, and a loading flag that PlaylistObserver
 * reads and writes.
 */
package app.playlists.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.playlists.Playlist;

import java.util.List;

public class PlaylistViewModel extends AndroidViewModel {
    public final PlaylistDatabase database;
    public LiveData<List<Playlist>> playlists;
    /**
     * Starts with no value, so its observers get no call until something sets it.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public PlaylistViewModel(Application context) {
        super(context);
        database = PlaylistDatabase.getInstance(context);
    }
}
