/*
 * Edits or creates an M3U playlist whose source is either a URL or a file kept in the app's
 * storage, as the source switch chooses. onCreate fills the form from the playlist decoded from
 * the intent, and updateViews keeps the URL or file fields in step with that switch. Documents
 * picked in the system picker come back through onActivityResult into the static cachedEntries
 * list. save copies the form into the playlist, prepares pendingFile and pendingStream for a file
 * source, and hands off to run. run performs the database action, closes the stream, starts
 * channel loading and finishes on the main thread. The confirm dialog callbacks pick deletion or
 * the file picker by the dialog's tag.
 */
package com.fenvivan.fenvivan.playlists;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.databinding.ActivitySrcPlaylistBinding;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog.ConfirmDialogFragment;
import app.playlists.ui.PlaylistActionCallback;
import app.playlists.ui.PlaylistTypeLabels;
import app.playlists.ui.SrcPlaylistCheckedListener;
import app.playlists.ui.SrcPlaylistClickListener;
import app.playlists.ui.SrcPlaylistEditorActionListener;
import app.ui.ScaledActivity;
import app.util.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The editor of an M3U playlist, read from a URL or from a local file that is copied into the
 * app's storage. It edits the playlist passed as Gson JSON in the "playlist_data" extra, or a new
 * one. Saving stores the playlist and then loads its channels.
 */
public class SrcPlaylistActivity extends ScaledActivity implements ConfirmDialogFragment.ActionDialogListener {
    /** Playlist types of {@link PlaylistTypeLabels} that this editor writes. */
    private static final int TYPE_URL = 0;
    /**
     * A playlist of this type keeps the path of its stored file in its source, so onCreate shows
     * the file fields for it and takes the file name from that path.
     */
    private static final int TYPE_FILE = 4;
    /**
     * Request code matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int PICK_FILE_REQUEST = 1;

    /**
     * The documents picked in the file section, kept across a recreation of the editor while the
     * picker is open; the last one is the file to import. Switching between URL and file drops
     * them.
     */
    public static final List<Uri> cachedEntries = new ArrayList<>();
    /** The ids chosen on the options screen of type 17 for this editor. */
    public static Set<Integer> selectedIds = new HashSet<>();

    /**
     * Set in onCreate before any listener is attached, so every handler can rely on it.
     */
    public ActivitySrcPlaylistBinding binding;
    /**
     * Null when the editor creates a new playlist. Whether it is set decides the toolbar subtitle,
     * the delete button's visibility, and whether save updates (1) or adds (0).
     */
    public Playlist editedPlaylist;
    /** The content to write into {@link #pendingFile} once the playlist row is stored. */
    public InputStream pendingStream;
    /**
     * Target file in the app's storage for a file source, built from the file-name field in save;
     * stays null for a URL source.
     */
    public File pendingFile;
    /** The name of the playlist's file in the app's storage when the editor opened; empty for a URL. */
    public String fileName = "";
    /**
     * Holds the database work started by run, so onDestroy can dispose of it with the activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is inflated after the superclass call, so the scaled context set up by
        // ScaledActivity is in place when the views are created.
        super.onCreate(savedInstanceState);
        binding = ActivitySrcPlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only a fresh start clears the static list; a recreation, such as one while the picker is
        // open, keeps the picked documents.
        if (savedInstanceState == null) {
            cachedEntries.clear();
        }

        String playlistData = getIntent().getStringExtra("playlist_data");
        if (playlistData != null) {
            editedPlaylist = new Gson().fromJson(playlistData, Playlist.class);
        }
        // A new Playlist supplies the defaults for the form when nothing was passed, while
        // editedPlaylist stays null.
        Playlist playlist = editedPlaylist != null ? editedPlaylist : new Playlist();
        boolean isFile = playlist.getType() == TYPE_FILE;

        PlaylistTypeLabels labels = new PlaylistTypeLabels(this);
        binding.toolbar.setTitle(getString(R.string.playlist_type_m3u));
        // A new playlist gets no subtitle; an edited one shows the label of its stored type.
        binding.toolbar.setSubtitle(editedPlaylist != null ? labels.get(playlist.getType()) : null);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(new SrcPlaylistClickListener(this, 3));
        binding.sourceSwitchRow.titleView.setText(labels.get(TYPE_URL));
        binding.userAgentSwitchRow.titleView.setText(R.string.playlist_default_user_agent);
        binding.enabledRow.titleView.setText(R.string.playlist_enabled);

        binding.nameInput.setText(playlist.getName());
        // The switch is on for a URL source, so a file playlist starts with it off.
        binding.sourceSwitchRow.switchView.setChecked(!isFile);
        binding.fileSection.getRoot().setVisibility(isFile ? View.VISIBLE : View.GONE);
        if (isFile) {
            // Only the last path segment is kept. For example, a source of
            // ".../playlists/news.m3u" gives "news.m3u", which save later compares against the
            // field to detect a rename.
            fileName = new File(playlist.getSource()).getName();
            binding.fileNameInput.setText(fileName);
        } else {
            binding.urlInput.setText(playlist.getSource());
        }
        // An empty user agent means the default one: the switch is on and the custom field is
        // hidden. A stored agent turns the switch off and shows the field.
        binding.userAgentSwitchRow.switchView.setChecked(playlist.getUserAgent().isEmpty());
        binding.userAgentInput.setText(playlist.getUserAgent());
        binding.userAgentInput.setVisibility(playlist.getUserAgent().isEmpty() ? View.GONE : View.VISIBLE);
        binding.enabledRow.switchView.setChecked(playlist.isEnabled());
        binding.deleteButton.setVisibility(editedPlaylist != null ? View.VISIBLE : View.GONE);

        binding.sourceSwitchRow.getRoot().setOnClickListener(new SrcPlaylistClickListener(this, 6));
        // Flipping the switch only changes which fields show. The playlist's type is decided in
        // save from the switch state at that moment.
        binding.sourceSwitchRow.switchView.setOnCheckedChangeListener((button, isChecked) -> updateViews());
        binding.fileSection.pickFileButton.setOnClickListener(new SrcPlaylistClickListener(this, 0));
        binding.userAgentSwitchRow.getRoot().setOnClickListener(new SrcPlaylistClickListener(this, 9));
        binding.userAgentSwitchRow.switchView.setOnCheckedChangeListener(new SrcPlaylistCheckedListener(this));
        binding.enabledRow.getRoot().setOnClickListener(new SrcPlaylistClickListener(this, 2));
        binding.deleteButton.setOnClickListener(new SrcPlaylistClickListener(this, 5));
        binding.cancelButton.setOnClickListener(new SrcPlaylistClickListener(this, 3));
        binding.saveButton.setOnClickListener(view -> save());
        binding.urlInput.setOnEditorActionListener(new SrcPlaylistEditorActionListener(this, 1));
        binding.fileNameInput.setOnEditorActionListener(new SrcPlaylistEditorActionListener(this, 1));
        binding.userAgentInput.setOnEditorActionListener(new SrcPlaylistEditorActionListener(this, 0));
        // Called once here so the visible fields and the picked-file label match the initial
        // switch state and any documents kept over a recreation.
        updateViews();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Shows the URL field or the file fields as the source switch says, and the picked file.
     */
    public void updateViews() {
        boolean isUrl = binding.sourceSwitchRow.switchView.isChecked();
        // The URL field and the file-name field are shown one at a time, never both.
        binding.urlInput.setVisibility(isUrl ? View.VISIBLE : View.GONE);
        binding.fileNameInput.setVisibility(isUrl ? View.GONE : View.VISIBLE);
        // Only the last picked document counts, matching the one that save opens. An empty list
        // clears the label.
        binding.fileSection.pickedFile.setText(cachedEntries.isEmpty() ? "" : displayName(cachedEntries.get(cachedEntries.size() - 1)));
    }

    /**
     * Opens the system document picker; the chosen file arrives in onActivityResult.
     */
    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is accepted, so the picker does not filter files by type.
        intent.setType("*/*");
        try {
            startActivityForResult(intent, PICK_FILE_REQUEST);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app on the device handles ACTION_OPEN_DOCUMENT; the user gets a toast
            // instead of a crash.
            AppUtils.showToast(this, getString(R.string.playlist_no_file_picker), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI leaves the list and
        // fields unchanged.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            cachedEntries.add(data.getData());
            // A name already typed is kept. Only an empty field takes the picked document's
            // display name, e.g. "tv.m3u".
            if (binding.fileNameInput.getText().toString().trim().isEmpty()) {
                binding.fileNameInput.setText(displayName(data.getData()));
            }
            // Refreshes the picked-file label to the document just added.
            updateViews();
        }
    }

    private String displayName(Uri uri) {
        // Asks the provider for the document's display name. try-with-resources closes the cursor
        // and accepts a null one.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Used when the query fails, returns no cursor or returns no row.
        return uri.getLastPathSegment();
    }

    private void save() {
        Playlist playlist = editedPlaylist != null ? editedPlaylist : new Playlist();
        playlist.setName(binding.nameInput.getText().toString().trim());
        // An on switch stores an empty user agent, which onCreate reads back as the default one.
        playlist.setUserAgent(binding.userAgentSwitchRow.switchView.isChecked() ? "" : binding.userAgentInput.getText().toString().trim());
        playlist.setEnabled(binding.enabledRow.switchView.isChecked());
        // Both are reset so a stream or file from an earlier save attempt never carries over into
        // this one.
        pendingStream = null;
        pendingFile = null;
        try {
            if (binding.sourceSwitchRow.switchView.isChecked()) {
                playlist.setType(TYPE_URL);
                playlist.setSource(binding.urlInput.getText().toString().trim());
            } else {
                String newFileName = binding.fileNameInput.getText().toString().trim();
                playlist.setType(TYPE_FILE);
                // The stored file is named after the current field, so a changed name gives a new
                // path in the playlist's source.
                pendingFile = AppUtils.getStorageFile(this, newFileName, false);
                playlist.setSource(pendingFile.getPath());
                // A picked document wins over a rename. If neither applies, no stream is set and
                // the stored file is left as it is.
                if (!cachedEntries.isEmpty()) {
                    pendingStream = getContentResolver().openInputStream(cachedEntries.get(cachedEntries.size() - 1));
                } else if (!fileName.isEmpty() && !fileName.equals(newFileName)) {
                    // A renamed file keeps its content under the new name.
                    pendingStream = new FileInputStream(AppUtils.getStorageFile(this, fileName, false));
                }
            }
        } catch (IOException e) {
            // Covers a document or old stored file that cannot be opened. The save stops before
            // any database work starts, so the editor stays open.
            AppUtils.showToast(this, getString(R.string.error_source), Toast.LENGTH_SHORT);
            return;
        }
        // An edited playlist is updated (1), a new one added (0).
        run(editedPlaylist != null ? 1 : 0, playlist);
    }

    /**
     * Adds (0), updates (1) or deletes (2) the playlist in the background. An added or updated
     * playlist that is enabled then gets its channels loaded, before the editor closes.
     */
    private void run(int action, Playlist playlist) {
        PlaylistDatabase database = PlaylistDatabase.getInstance(this);
        // Blocks a second submit while the work runs; only the error path enables it again.
        binding.saveButton.setEnabled(false);
        disposables.add(Completable.create(new PlaylistActionCallback(this, action, database.playlistDao(), playlist,
                        database.channelRepository(), database.epgRepository()))
                .andThen(Completable.fromAction(() -> {
                    // The stream is opened in save and closed here, after the database action has
                    // completed.
                    if (pendingStream != null) {
                        pendingStream.close();
                    }
                    // Deleting (2) or saving a disabled playlist skips channel loading. For
                    // example, a new enabled playlist with id 0 is looked up by its source before
                    // loading starts.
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
        // The tag tells the two confirm dialogs apart. A positive answer on any other tag only
        // dismisses the dialog.
        if ("PlaylistDeleteTag".equals(dialog.getTag())) {
            run(2, editedPlaylist);
        } else if ("FileManagerAlertTag".equals(dialog.getTag())) {
            openFilePicker();
        }
    }

    @Override
    public void onNegative(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNeutral(DialogFragment dialog, TextView messageText, Button blackButton, Button blueButton) {
        // Fills the shared dialog layout per tag; every tag other than the delete one gets the
        // file-manager question.
        if ("PlaylistDeleteTag".equals(dialog.getTag())) {
            messageText.setText(R.string.playlist_delete_question);
            blackButton.setText(R.string.playlist_delete);
        } else {
            messageText.setText(R.string.playlist_file_manager_question);
            blackButton.setText(R.string.yes);
        }
        blueButton.setText(R.string.cancel);
    }
}
