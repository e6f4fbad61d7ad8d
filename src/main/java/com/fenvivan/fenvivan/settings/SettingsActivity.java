package com.fenvivan.fenvivan.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.playlists.PlaylistLoader;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialogFragment;
import app.settings.DatabaseCountCallback;
import app.settings.EpgItemAddObserver;
import app.settings.EpgUpdateDoneObserver;
import app.settings.PlaylistItemAddObserver;
import app.settings.SettingItem;
import app.settings.SettingsAdapter;
import app.settings.SettingsItemListener;
import app.ui.ScaledActivity;
import app.util.ActivePlaylist;
import databinding.SettingsBinding;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The settings screen. The rows that update the playlist and the TV guide now are added only when
 * their databases hold data: the EPG database is checked first, then the playlist database, and
 * the list shows once both answered.
 */
public class SettingsActivity extends ScaledActivity implements ConfirmDialogFragment.ActionDialogListener {
    /** Where the update rows go: after the playlists and TV guide rows. */
    private static final int UPDATE_ROWS_POSITION = 2;

    public SettingsBinding binding;
    public final List<SettingItem> settingItems = new ArrayList<>();
    public SettingsAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public SettingItem epgUpdateItem;
    public SettingItem playlistUpdateItem;
    /** The message of the update confirmation about to show. */
    public String dialogMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        adapter = new SettingsAdapter(this, settingItems);
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener(new SettingsItemListener(this));
    }

    /** Builds the rows on each return, so their titles follow the language chosen meanwhile. */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps each resume from appending a second set of rows.
        settingItems.clear();
        settingItems.add(new SettingItem(getString(R.string.gs_playlist), 4));
        settingItems.add(new SettingItem(getString(R.string.settings_tv_guide), 4));
        settingItems.add(new SettingItem(getString(R.string.player_title_changer), 4));
        settingItems.add(new SettingItem(getString(R.string.gs_more_settings), 4));
        settingItems.add(new SettingItem(getString(R.string.gs_backup), 4));
        settingItems.add(new SettingItem(getString(R.string.data_deletion_title), 4));
        settingItems.add(new SettingItem(getString(R.string.manage_subscription_title), 4));
        settingItems.add(new SettingItem(getString(R.string.settings_title_support), 4));
        settingItems.add(new SettingItem(getString(R.string.settings_title_website), 4));
        settingItems.add(new SettingItem(getString(R.string.settings_title_logout), 4));
        // Notifying now shows the fixed rows while the databases are counted. Update rows later
        // inserted at UPDATE_ROWS_POSITION push the player title row and the rows after it down.
        adapter.notifyDataSetChanged();

        // The progress layer stays up until onPlaylistItemChecked hides it, after both counts have
        // answered.
        binding.progressLayout.root.setVisibility(View.VISIBLE);
        // The EPG database is counted first. Its observer then calls onEpgItemChecked, which
        // chains the playlist count, so the two inserts never race.
        Single.create(new DatabaseCountCallback(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EpgItemAddObserver(this, UPDATE_ROWS_POSITION));
    }

    /** The EPG row is settled: checks the playlist database, whose row goes before the EPG row. */
    public static void onEpgItemChecked(SettingsActivity activity, int position) {
        // The playlist row is inserted at the same position as the EPG row, which puts it before
        // the EPG row.
        Single.create(new DatabaseCountCallback(activity, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaylistItemAddObserver(activity, position));
    }

    /** Both update rows are settled: the list shows them. */
    public static void onPlaylistItemChecked(SettingsActivity activity) {
        // A single notify after both checks keeps the list from changing twice while it fills.
        activity.adapter.notifyDataSetChanged();
        activity.binding.progressLayout.root.setVisibility(View.GONE);
    }

    @Override
    public void onNeutral(DialogFragment dialog, TextView messageText, Button positiveButton, Button negativeButton) {
        messageText.setText(dialogMessage);
        positiveButton.setText(R.string.yes);
        negativeButton.setText(R.string.cancel);
    }

    @Override
    public void onNegative(DialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * Runs the confirmed update with the progress layer shown: the current playlist's content is
     * loaded again here, and home shows it once this screen closes; the EPG update starts in
     * EpgUpdateDoneObserver.
     */
    @Override
    public void onPositive(DialogFragment dialog) {
        dialog.dismiss();
        // The tag names which confirmation was accepted. It is copied to a local so the io-thread
        // lambda reads a plain string.
        String tag = dialog.getTag();
        binding.progressLayout.root.setVisibility(View.VISIBLE);
        Single.fromCallable(() -> {
                    if ("playlist_update_tag".equals(tag)) {
                        // Only the playlist tag loads anything on the io thread. Every tag is
                        // passed on to EpgUpdateDoneObserver, which starts the EPG update.
                        PlaylistLoader.update(this, ActivePlaylist.getPlaylist().getId());
                    }
                    return tag;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EpgUpdateDoneObserver(this));
    }

    @Override
    public void onDestroy() {
        // Disposing keeps late results from reaching a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
