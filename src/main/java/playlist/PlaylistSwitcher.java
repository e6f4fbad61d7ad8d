package playlist;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.playlists.Playlist;

import app.util.ActivePlaylist;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * Makes another playlist the current one before a search result or an episode of it opens: the
 * playlist is read from the database and the groups and channels kept in memory for the old one
 * are dropped. Fails when the playlist no longer exists.
 */
public class PlaylistSwitcher implements CompletableOnSubscribe {

    public final Context context;
    public final long playlistId;

    public PlaylistSwitcher(Fragment fragment, long playlistId) {
        // The application context is kept so the switch does not hold the fragment's activity. The
        // fragment must be attached here, or requireContext throws.
        this.context = fragment.requireContext().getApplicationContext();
        this.playlistId = playlistId;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // The read runs on whatever thread the Completable is subscribed on.
        Playlist playlist = PlaylistDatabase.getInstance(context).playlistDao().getPlaylist(playlistId);
        if (playlist == null) {
            // tryOnError does not deliver the error to the global handler once the subscriber has
            // disposed.
            emitter.tryOnError(new IllegalStateException("No playlist with id " + playlistId));
            return;
        }
        // The caches are dropped before the new playlist is set, so nothing cached for the old one
        // is served once the new one is active.
        ActivePlaylist.resetChannelCache();
        ActivePlaylist.resetGroupCache();
        ActivePlaylist.setPlaylist(playlist);
        emitter.onComplete();
    }
}
