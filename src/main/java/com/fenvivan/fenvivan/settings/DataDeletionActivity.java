/*
 * Asks for confirmation and then wipes the app's stored data on an I/O thread, closing with a
 * toast once everything is cleared. The button opens the confirm dialog, onNeutral fills in its
 * texts, and onPositive runs the clearing. The clearing goes through both databases, then each
 * per-channel store, and finally the active playlist, one step after another.
 */
package com.fenvivan.fenvivan.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;

import app.dialog.ConfirmDialogFragment;
import app.ui.MmkvStores;
import app.ui.ScaledActivity;
import app.util.ActivePlaylist;
import app.util.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Deletes the app's data after a confirmation: the playlists with their channels, the TV guide,
 * and what is kept per channel and group (favourites, recently watched, locks, sort order, view
 * modes). The settings and the premium state stay.
 */
public class DataDeletionActivity extends ScaledActivity implements ConfirmDialogFragment.ActionDialogListener {
    /**
     * Holds the clearing task so onDestroy can dispose of it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_deletion);
        // The dialog's tag is not checked in the callbacks, as it is the only dialog this screen
        // opens.
        findViewById(R.id.data_deletion_button).setOnClickListener(v ->
                new ConfirmDialogFragment(this, false, 2, true).show(getSupportFragmentManager(), "data_deletion_tag"));
    }

    @Override
    public void onNeutral(DialogFragment dialog, TextView messageText, Button positiveButton, Button negativeButton) {
        // Fills the shared dialog layout with the deletion question and button labels.
        messageText.setText(R.string.data_deletion_question);
        positiveButton.setText(R.string.data_deletion_button);
        negativeButton.setText(R.string.cancel);
    }

    @Override
    public void onNegative(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(DialogFragment dialog) {
        dialog.dismiss();
        // Steps run in order on one thread, so an exception stops the remaining ones. Whatever was
        // cleared before it stays cleared.
        disposables.add(Completable.fromAction(() -> {
                    // Both databases are emptied before the stores that hold per-channel data.
                    PlaylistDatabase.getInstance(this).clearAllTables();
                    EpgDatabase.getInstance(this).clearAllTables();
                    MmkvStores.favouritesStore.clearAll();
                    MmkvStores.recentlyWatchedStore.clearAll();
                    MmkvStores.minutesWatchedStore.clearAll();
                    MmkvStores.seriesWatchedStore.clearAll();
                    MmkvStores.blockedStore.clearAll();
                    MmkvStores.manualSortIdsStore.clearAll();
                    MmkvStores.rendererModeStore.clearAll();
                    MmkvStores.videoScalingModeStore.clearAll();
                    MmkvStores.channelViewModeStore.clearAll();
                    MmkvStores.groupsInMemory.clearAll();
                    // Cleared last, after the stores, so no active playlist remains once its data
                    // is gone.
                    ActivePlaylist.clear();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    AppUtils.showToast(this, getString(R.string.data_deletion_done), Toast.LENGTH_LONG);
                    // Only a run with no failed step shows the done toast and closes the screen.
                    // An error leaves the screen open with a general error toast.
                    finish();
                }, error -> AppUtils.showToast(this, getString(R.string.error_occurred), Toast.LENGTH_LONG)));
    }

    @Override
    public void onDestroy() {
        // Disposing drops the pending result, so a screen closed mid-clearing shows no toast and
        // does not call finish.
        disposables.dispose();
        super.onDestroy();
    }
}
