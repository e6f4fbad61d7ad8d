/*
 * Dispatches clicks on the source-playlist screen by a kind code fixed at construction. The kinds
 * toggle the user-agent or enabled switch, go back, swap between the source and file sections,
 * open OptionsActivity with a type number, ask to confirm a delete, or start file selection. Kind
 * 2 and any unlisted kind only flip a switch's checked state.
 */
package app.playlists.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;
import com.fenvivan.fenvivan.settings.OptionsActivity;

import app.dialog.ConfirmDialogFragment;
import app.util.AppUtils;

import java.util.Objects;

public final class SrcPlaylistClickListener implements View.OnClickListener {
    public final SrcPlaylistActivity activity;
    public final int kind;

    public SrcPlaylistClickListener(SrcPlaylistActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        switch(kind) {
            // Any kind that matches no case below, not just one value, lands here and toggles the
            // user-agent switch.
            default: {
                SwitchMaterial switchView = activity.binding.userAgentSwitchRow.switchView;
                switchView.setChecked(!switchView.isChecked());
                return;
            }
            case 3: {
                activity.onBackPressed();
                return;
            }
            case 6: {
                SrcPlaylistActivity activity = this.activity;
                // Kind 6 swaps the source mode. If the source switch was on, it is turned off and
                // the file section is shown; otherwise the reverse happens. For example, turning
                // the switch off posts kind 0, which focuses the file section after the layout
                // change.
                if (activity.binding.sourceSwitchRow.switchView.isChecked()) {
                    activity.binding.sourceSwitchRow.switchView.setChecked(false);
                    activity.binding.fileSection.getRoot().setVisibility(View.VISIBLE);

                    activity.binding.scrollView.post(new ScrollAndFocusRunnable(activity, 0));
                } else {
                    activity.binding.sourceSwitchRow.switchView.setChecked(true);
                    activity.binding.fileSection.getRoot().setVisibility(View.GONE);
                    activity.binding.scrollView.post(new ScrollAndFocusRunnable(activity, 1));
                }
                // Every swap empties the static cachedEntries of SrcPlaylistActivity.
                SrcPlaylistActivity.cachedEntries.clear();
                return;
            }
            case 7: {
                SrcPlaylistActivity activity = this.activity;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, OptionsActivity.class);
                // The OptionsActivity launches differ only in the OptionsType extra: 17 here, 3
                // for kind 4, 6 for kind 8 and 4 for kind 1.
                intent.putExtra("OptionsType", 17);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                FragmentActivity activity = this.activity;
                Objects.requireNonNull(activity);
                // Delete only shows a confirmation dialog tagged PlaylistDeleteTag; the deletion
                // is not started here.
                ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment(activity, false, 2, true);
                confirmDialog.show(activity.getSupportFragmentManager(), "PlaylistDeleteTag");
                return;
            }
            case 4: {
                Activity activity = this.activity;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, OptionsActivity.class);
                intent.putExtra("OptionsType", 3);
                activity.startActivity(intent);
                return;
            }
            case 8: {
                Activity activity = this.activity;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, OptionsActivity.class);
                intent.putExtra("OptionsType", 6);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                SwitchMaterial switchView = activity.binding.enabledRow.switchView;
                switchView.setChecked(!switchView.isChecked());
                return;
            }
            case 0: {
                SrcPlaylistActivity activity = this.activity;
                Objects.requireNonNull(activity);
                // On TV devices a dialog tagged FileManagerAlertTag is shown instead of the
                // picker; other devices open the file picker directly.
                boolean isTv = AppUtils.isTvDevice(activity);
                if (isTv) {
                    new ConfirmDialogFragment(activity, false, 2, true).show(activity.getSupportFragmentManager(), "FileManagerAlertTag");
                } else {
                    activity.openFilePicker();
                }
                return;
            }
            case 1: {
                Activity activity = this.activity;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, OptionsActivity.class);
                intent.putExtra("OptionsType", 4);
                activity.startActivity(intent);
            }
        }
    }
}
