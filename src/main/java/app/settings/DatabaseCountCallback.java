package app.settings;

import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.settings.SettingsActivity;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Checks one database for emptiness; kind 0 selects the EPG database and any other value selects
 * the playlist database.
 */
public final class DatabaseCountCallback implements SingleOnSubscribe<Boolean> {
    public final int kind;
    public final SettingsActivity activity;

    public DatabaseCountCallback(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void subscribe(SingleEmitter<Boolean> result) {
        switch (kind) {
            case 0: {
                // Emits whether the EPG database is empty
                // A disposed result has no subscriber left, so the query is skipped entirely
                // rather than run and thrown away.
                if (!result.isDisposed()) {
                    result.onSuccess(EpgDatabase.getInstance(activity).epgSourceDao().isEmpty());
                }
                return;
            }
            default: {
                // Emits whether the playlist database is empty
                if (!result.isDisposed()) {
                    result.onSuccess(PlaylistDatabase.getInstance(activity).playlistDao().isEmpty());
                }
                return;
            }
        }
    }
}
