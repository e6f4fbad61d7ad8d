/*
 * Watches two LiveData values of PlaylistFragment, picked by kind: 1 for the loading flag and any
 * other value for the playlist list. A true loading flag shows the progress view and hides the
 * empty and list views. A new list fills the fragment's adapter in place and then sets loading
 * back to false.
 */
package app.playlists.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.playlists.PlaylistFragment;

import java.util.List;
import java.util.Objects;

public final class PlaylistObserver implements Observer {
    public final int kind;
    public final PlaylistFragment fragment;

    public PlaylistObserver(PlaylistFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch(kind) {
            case 1: {
                PlaylistFragment fragment = this.fragment;
                Boolean isLoading = (Boolean)o;
                Objects.requireNonNull(fragment);
                // A null value changes nothing. False only hides the progress view and leaves the
                // list and empty views as the list observer set them.
                if (isLoading != null) {
                    fragment.binding.progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                    if (isLoading) {
                        fragment.binding.emptyView.setVisibility(View.GONE);
                        fragment.binding.listView.setVisibility(View.GONE);
                    }
                }
                return;
            }
            default: {
                PlaylistFragment fragment = this.fragment;
                List<Playlist> playlistData = (List<Playlist>)o;
                // Data is applied only when fragment.getContext() is non-null, but loading is cleared
                // either way so the spinner never sticks.
                if (playlistData != null && fragment.getContext() != null) {
                    fragment.binding.emptyView.setVisibility(playlistData.isEmpty() ? View.VISIBLE : View.GONE);
                    fragment.binding.listView.setVisibility(View.VISIBLE);
                    PlaylistAdapter adapter = fragment.adapter;
                    // The adapter's own list is cleared and refilled, not replaced, because the
                    // adapter keeps it in a final field. If that list is null the refill is
                    // skipped, but the notify still runs.
                    if (adapter.playlists != null) {
                        adapter.playlists.clear();
                        adapter.playlists.addAll(playlistData);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Setting false reaches the kind 1 observer, which then hides the progress view.
                fragment.viewModel.loading.setValue(false);
            }
        }
    }
}
