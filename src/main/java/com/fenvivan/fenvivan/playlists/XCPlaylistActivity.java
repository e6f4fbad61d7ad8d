/*
 * Edits or creates an Xtream Codes playlist: onCreate decodes the playlist from the intent, fills
 * the form, and wires the rows and buttons. save writes every field back, always with the Xtream
 * Codes type, and run stores it in the background. run then starts content loading for an enabled
 * playlist and closes the editor on success. The delete button opens a confirm dialog whose
 * positive answer runs the delete action.
 */
package com.fenvivan.fenvivan.playlists;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.databinding.ActivityXcPlaylistBinding;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import app.dialog.ConfirmDialogFragment;
import app.playlists.ui.PlaylistActionCallback;
import app.playlists.ui.SwitchGroupClickListener;
import app.ui.ScaledActivity;
import app.util.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The editor of an Xtream Codes playlist: server, login and password, and which of channels,
 * movies and series it shows (at least one stays on). It edits the playlist passed as Gson JSON in
 * the "playlist_data" extra, or a new one. Saving stores the playlist and then loads its content.
 */
public class XCPlaylistActivity extends ScaledActivity implements ConfirmDialogFragment.ActionDialogListener {
    /** The playlist type of {@link app.playlists.ui.PlaylistTypeLabels} that this editor writes. */
    private static final int TYPE_XC = 3;

    /** The ids chosen on the options screen of type 17 for this editor. */
    public static Set<Integer> selectedIds = new HashSet<>();

    public ActivityXcPlaylistBinding binding;
    /**
     * Null when creating a new playlist. Its presence shows the delete button and makes save
     * update (1) rather than add (0).
     */
    public Playlist editedPlaylist;
    /**
     * Disposed in onDestroy, which drops the work started by run together with the activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityXcPlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String playlistData = getIntent().getStringExtra("playlist_data");
        if (playlistData != null) {
            editedPlaylist = new Gson().fromJson(playlistData, Playlist.class);
        }
        // A fresh Playlist provides the initial field values when nothing was passed in.
        Playlist playlist = editedPlaylist != null ? editedPlaylist : new Playlist();

        binding.toolbar.setTitle(R.string.playlist_type_xc);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        binding.channelsRow.titleView.setText(R.string.tab_channels);
        binding.moviesRow.titleView.setText(R.string.tab_movies);
        binding.seriesRow.titleView.setText(R.string.tab_series);
        binding.enabledRow.titleView.setText(R.string.playlist_enabled);

        binding.nameInput.setText(playlist.getName());
        // The server address is stored in the playlist's source field.
        binding.serverInput.setText(playlist.getSource());
        binding.loginInput.setText(playlist.getXcLogin());
        binding.passwordInput.setText(playlist.getXcPassword());
        binding.channelsRow.switchView.setChecked(playlist.isXcShowChannels());
        binding.moviesRow.switchView.setChecked(playlist.isXcShowMovies());
        binding.seriesRow.switchView.setChecked(playlist.isXcShowSeries());
        binding.enabledRow.switchView.setChecked(playlist.isEnabled());
        binding.deleteButton.setVisibility(editedPlaylist != null ? View.VISIBLE : View.GONE);

        // Each content row hands the listener the other two switches first and its own switch
        // third, so the group of three switches is handled together.
        binding.channelsRow.getRoot().setOnClickListener(new SwitchGroupClickListener(
                binding.moviesRow.switchView, binding.seriesRow.switchView, binding.channelsRow.switchView, 0));
        binding.moviesRow.getRoot().setOnClickListener(new SwitchGroupClickListener(
                binding.channelsRow.switchView, binding.seriesRow.switchView, binding.moviesRow.switchView, 1));
        binding.seriesRow.getRoot().setOnClickListener(new SwitchGroupClickListener(
                binding.channelsRow.switchView, binding.moviesRow.switchView, binding.seriesRow.switchView, 1));
        // The enabled row toggles its switch directly, without any group rule.
        binding.enabledRow.getRoot().setOnClickListener(view ->
                binding.enabledRow.switchView.setChecked(!binding.enabledRow.switchView.isChecked()));
        // This is the only dialog the editor shows, which is why the callbacks below do not check
        // its tag.
        binding.deleteButton.setOnClickListener(view ->
                new ConfirmDialogFragment(this, false, 2, true).show(getSupportFragmentManager(), "PlaylistDeleteTag"));
        // Cancel leaves through the same back handling as the toolbar arrow, without saving.
        binding.cancelButton.setOnClickListener(view -> onBackPressed());
        binding.saveButton.setOnClickListener(view -> save());
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void save() {
        Playlist playlist = editedPlaylist != null ? editedPlaylist : new Playlist();
        // The type is set on every save, so an edited playlist always ends up as this editor's
        // type.
        playlist.setType(TYPE_XC);
        playlist.setName(binding.nameInput.getText().toString().trim());
        playlist.setSource(binding.serverInput.getText().toString().trim());
        playlist.setXcLogin(binding.loginInput.getText().toString().trim());
        // Server and login are trimmed but the password is stored as typed, keeping any leading or
        // trailing spaces.
        playlist.setXcPassword(binding.passwordInput.getText().toString());
        playlist.setXcShowChannels(binding.channelsRow.switchView.isChecked());
        playlist.setXcShowMovies(binding.moviesRow.switchView.isChecked());
        playlist.setXcShowSeries(binding.seriesRow.switchView.isChecked());
        playlist.setEnabled(binding.enabledRow.switchView.isChecked());
        // An edited playlist is updated (1), a new one added (0).
        run(editedPlaylist != null ? 1 : 0, playlist);
    }

    /**
     * Adds (0), updates (1) or deletes (2) the playlist in the background. An added or updated
     * playlist that is enabled then gets its content loaded, before the editor closes.
     */
    private void run(int action, Playlist playlist) {
        PlaylistDatabase database = PlaylistDatabase.getInstance(this);
        // Prevents a second save while the work runs; the error handler enables the button again.
        binding.saveButton.setEnabled(false);
        disposables.add(Completable.create(new PlaylistActionCallback(this, action, database.playlistDao(), playlist,
                        database.channelRepository(), database.epgRepository()))
                .andThen(Completable.fromAction(() -> {
                    // Deleting (2) or saving a disabled playlist skips loading. A newly added
                    // playlist still has id 0 in memory, so its row is found by its source.
                    if (action != 2 && playlist.isEnabled()) {
                        // A new row's id is known only to the database.
                        long id = playlist.getId() != 0 ? playlist.getId() : database.playlistDao().getBySource(playlist.getSource()).getId();
                        PlaylistLoader.update(getApplicationContext(), id);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finish, error -> {
                    binding.saveButton.setEnabled(true);
                    AppUtils.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }));
    }

    @Override
    public void onPositive(DialogFragment dialog) {
        dialog.dismiss();
        // Any positive answer deletes the edited playlist, since the delete dialog is the only one
        // opened here.
        run(2, editedPlaylist);
    }

    @Override
    public void onNegative(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNeutral(DialogFragment dialog, TextView messageText, Button blackButton, Button blueButton) {
        // Sets the shared dialog layout's texts for the delete question.
        messageText.setText(R.string.playlist_delete_question);
        blackButton.setText(R.string.playlist_delete);
        blueButton.setText(R.string.cancel);
    }
}
