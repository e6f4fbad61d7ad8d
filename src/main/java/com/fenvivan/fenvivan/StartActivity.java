/*
 * Reads the active playlist from the playlist database on an I/O thread into the playlist field,
 * then hands completion to StartupLoadCallback on the main thread. The handler, its start task and
 * the disposables are cleared when the screen is destroyed.
 */
package com.fenvivan.fenvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.playlists.Playlist;

import app.ui.ScaledActivity;
import app.ui.StartActivityTask;
import app.ui.StartupLoadCallback;
import databinding.StartBinding;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The splash screen: loads the active playlist in the background, makes it current and then opens
 * the home screen.
 */
public class StartActivity extends ScaledActivity {
    public StartBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable startRunnable = new StartActivityTask(this, 0);
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Playlist playlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StartBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // The lambda writes the field on the I/O thread, and the callback observes on the main
        // thread, so the field is set by the time the callback runs.
        Completable.fromAction(() -> playlist = PlaylistDatabase.getInstance(this).playlistDao().getActive())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StartupLoadCallback(this));
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so a posted start task cannot
        // run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        disposables.dispose();
        super.onDestroy();
    }
}
