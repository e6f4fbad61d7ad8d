/*
 * Writes every playlist in the database as a JSON array to one backup file, and reads it back.
 * Each job runs on an I/O thread, and its message shows as a long toast on the main thread. On
 * restore, a playlist whose source is already stored is skipped. The others are inserted as new,
 * inactive rows, and the number inserted is reported.
 */
package com.fenvivan.fenvivan.backup;

import android.os.Bundle;
import android.widget.Toast;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.database.repository.PlaylistRepository;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

import app.ui.ScaledActivity;
import app.util.AccountSettings;
import app.util.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Backs up the playlists to a JSON file in the app's files folder, and restores them from it:
 * a playlist whose source is already there is left as it is.
 */
public class BackupActivity extends ScaledActivity {
    /**
     * Holds the backup and restore subscriptions, so that onDestroy can cancel any that is still
     * running.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        findViewById(R.id.backup_create).setOnClickListener(v -> run(true));
        findViewById(R.id.backup_restore).setOnClickListener(v -> run(false));
    }

    /**
     * Uses the app's external files folder, or the internal one when getExternalFilesDir returns
     * null. Backup and restore resolve the same path, so a restore reads what the last backup
     * wrote.
     */
    public File backupFile() {
        File folder = getExternalFilesDir(null);
        return new File(folder != null ? folder : getFilesDir(), "playlists_backup.json");
    }

    private void run(boolean create) {
        // Any exception from either job, such as a file or JSON error, reaches the error handler
        // and shows the generic error message.
        disposables.add(Single.fromCallable(() -> create ? createBackup() : restoreBackup())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> AppUtils.showToast(this, message, Toast.LENGTH_LONG),
                        error -> AppUtils.showToast(this, getString(R.string.error_occurred), Toast.LENGTH_LONG)));
    }

    private String createBackup() throws Exception {
        List<Playlist> playlists = PlaylistDatabase.getInstance(this).playlistDao().getAll();
        File file = backupFile();
        // The try-with-resources closes and flushes the writer even if serialisation throws. An
        // existing backup file is overwritten.
        try (Writer writer = new FileWriter(file)) {
            AccountSettings.json.toJson(playlists, writer);
        }
        return getString(R.string.backup_done, file.getPath());
    }

    private String restoreBackup() throws Exception {
        File file = backupFile();
        // With no backup file, nothing is read or inserted, and the toast says so.
        if (!file.exists()) {
            return getString(R.string.backup_missing);
        }
        List<Playlist> playlists;
        try (Reader reader = new FileReader(file)) {
            playlists = AccountSettings.json.fromJson(reader, new TypeToken<List<Playlist>>() { }.getType());
        }
        PlaylistRepository dao = PlaylistDatabase.getInstance(this).playlistDao();
        int restored = 0;
        for (Playlist playlist : playlists) {
            // Duplicates are judged by source alone. For example, with three playlists in the
            // backup and one of their sources already stored, two are inserted and restored ends
            // at 2.
            if (dao.countBySource(playlist.getSource()) == 0) {
                // The backup's id and active flag are dropped, so the inserted row does not carry
                // over either value.
                playlist.setId(0);
                playlist.setActive(false);
                dao.insert(playlist);
                restored++;
            }
        }
        return getString(R.string.backup_restored, restored);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
