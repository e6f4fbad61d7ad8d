/*
 * Dispatches taps on the main settings rows by comparing the tapped row's title with localized
 * strings, and ignores a null title. Most rows start another activity. The support and website
 * rows open a mail or browser intent, but on leanback devices they only show the target in a
 * toast. The playlist and TV guide rows first ask for a PIN when parental control is on and the
 * session is still locked. Each PIN wait uses a one-shot fragment lifecycle callback keyed on
 * "parental_control_tag". The update rows store their text in activity.dialogMessage and then show
 * a ConfirmDialogFragment.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.backup.BackupActivity;
import com.fenvivan.fenvivan.epg.EpgActivity;
import com.fenvivan.fenvivan.playlists.PlaylistActivity;
import com.fenvivan.fenvivan.settings.DataDeletionActivity;
import com.fenvivan.fenvivan.settings.MoreSettingsActivity;
import com.fenvivan.fenvivan.settings.OptionsActivity;
import com.fenvivan.fenvivan.settings.SettingsActivity;

import config.BuildFlags;
import app.dialog.ConfirmDialogFragment;
import app.ui.PinDialogFragment;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;
import premium.BillingManager;
import premium.PremiumDialog;

public class SettingsItemListener implements AdapterView.OnItemClickListener {

    public final SettingsActivity activity;

    public SettingsItemListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        String title = activity.settingItems.get(position).title;
        if (title == null) {
            return;
        }
        // The checks are independent ifs, so after finish() the method goes on comparing the
        // remaining titles rather than returning.
        if (title.equals(activity.getString(R.string.settings_title_logout))) {
            // Flag the logout and close the settings screen
            AccountSettings.setLogoutRequested(true);
            activity.finish();
        }
        if (title.equals(activity.getString(R.string.player_title_changer))) {
            final Intent intent = new Intent(activity, OptionsActivity.class);
            intent.putExtra("OptionsType", 11);
            activity.startActivity(intent);
        }
        if (title.equals(activity.getString(R.string.gs_more_settings))) {
            final Intent intent = new Intent(activity, MoreSettingsActivity.class);
            activity.startActivity(intent);
        }
        if (title.equals(activity.getString(R.string.gs_backup))) {
            final Intent intent = new Intent(activity, BackupActivity.class);
            activity.startActivity(intent);
        }
        if (title.equals(activity.getString(R.string.data_deletion_title))) {
            final Intent intent = new Intent(activity, DataDeletionActivity.class);
            activity.startActivity(intent);
        }

        if (title.equals(activity.getString(R.string.settings_title_support))) {
            // On TV devices only the address is shown instead of opening a mail app
            try {
                String[] addresses = {"support@mail.example"};
                // ACTION_SENDTO with a bare "mailto:" URI is answered only by email apps; the
                // recipients and subject travel as extras.
                final Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", addresses);
                intent.putExtra("android.intent.extra.SUBJECT",
                        activity.getString(R.string.app_name) + " " + activity.getString(R.string.support_email_subject));
                if (activity.getPackageManager().hasSystemFeature("android.software.leanback")) {
                    AppUtils.showToast(activity, activity.getString(R.string.support_email_hint, "support@mail.example"), Toast.LENGTH_LONG);
                } else {
                    // startActivity throws ActivityNotFoundException when no mail app is
                    // installed, and the catch below falls back to the same toast.
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.toString();
                AppUtils.showToast(activity, activity.getString(R.string.support_email_hint, "support@mail.example"), Toast.LENGTH_LONG);
            }
        }
        if (title.equals(activity.getString(R.string.settings_title_website))) {
            try {
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://website.example"));
                if (activity.getPackageManager().hasSystemFeature("android.software.leanback")) {
                    AppUtils.showToast(activity, activity.getString(R.string.website_hint, "https://website.example"), Toast.LENGTH_LONG);
                } else {
                    // As with support, a missing browser makes startActivity throw, and the catch
                    // shows the URL in a toast.
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.toString();
                AppUtils.showToast(activity, activity.getString(R.string.website_hint, "https://website.example"), Toast.LENGTH_LONG);
            }
        }

        if (title.equals(activity.getString(R.string.manage_subscription_title))) {
            // The billing singleton is created from the application and set on the dialog's field
            // before show(); the dialog is shown without a tag.
            BillingManager billingManager = BillingManager.getInstance(activity.getApplication());
            final PremiumDialog dialog = new PremiumDialog();
            dialog.billingManager = billingManager;
            dialog.tvMode = false;
            dialog.show(activity.getSupportFragmentManager(), null);
        }

        if (title.equals(activity.getString(R.string.gs_playlist))) {
            // A PIN is required only when parental control is on and the session is still locked;
            // otherwise the playlists open directly.
            if (AccountSettings.isParentalControlEnabled() && !ActivePlaylist.isSessionUnlocked()) {
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                new PinDialogFragment(true).show(fragmentManager, "parental_control_tag");

                // Opens the playlists once the PIN dialog is gone with an accepted PIN
                FragmentManager.FragmentLifecycleCallbacks listener = new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                        if (AppUtils.trimOrEmpty(f.getTag()).equals("parental_control_tag")) {
                            // The activity opens only on an accepted PIN, and the flag is then
                            // reset so a later dialog does not see a stale acceptance. The
                            // callback unregisters itself whether or not the PIN was accepted.
                            if (ActivePlaylist.isPinAccepted()) {
                                final Intent intent = new Intent(activity, PlaylistActivity.class);
                                activity.startActivity(intent);
                                ActivePlaylist.setPinAccepted(false);
                            }
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                        }
                    }
                };
                fragmentManager.registerFragmentLifecycleCallbacks(listener, false);
            }
            else {
                final Intent intent = new Intent(activity, PlaylistActivity.class);
                activity.startActivity(intent);
            }
        }
        if (title.equals(activity.getString(R.string.gs_update_playlist))) {
            // An unavailable playlist shows only the no-content toast instead of the confirmation
            // dialog.
            if (ActivePlaylist.isPlaylistUnavailable()) {
                AppUtils.showToast(activity, activity.getString(R.string.no_content_item), Toast.LENGTH_SHORT);
            } else {
                // The message is stored on the activity before the dialog is created, and the
                // dialog receives the activity.
                activity.dialogMessage = activity.getString(R.string.playlist_update_dialog_text);
                new ConfirmDialogFragment(activity, false, 2,
                        true)
                        .show(activity.getSupportFragmentManager(), "playlist_update_tag");
            }
        }
        if (title.equals(activity.getString(R.string.gs_update_epg))) {
            // With the build flag set, EPG updates are off and only a toast appears. This matches
            // the type 5 row that EpgItemAddObserver adds under the same flag.
            if (BuildFlags.DISABLE_EXO_MODULE) {
                AppUtils.showToast(activity, activity.getString(R.string.no_content_item), Toast.LENGTH_SHORT);
            } else {
                activity.dialogMessage = activity.getString(R.string.epg_update_dialog_text);
                // The tag passed to show() is the same string EpgUpdateDoneObserver compares
                // against.
                new ConfirmDialogFragment(activity, false, 2,
                        true)
                        .show(activity.getSupportFragmentManager(), "epg_update_tag");
            }
        }
        if (title.equals(activity.getString(R.string.settings_tv_guide))) {
            // This is the same PIN gate as the playlist row, but it leads to EpgActivity.
            if (AccountSettings.isParentalControlEnabled() && !ActivePlaylist.isSessionUnlocked()) {
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                new PinDialogFragment(true).show(fragmentManager, "parental_control_tag");

                FragmentManager.FragmentLifecycleCallbacks listener = new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                        if (AppUtils.trimOrEmpty(f.getTag()).equals("parental_control_tag")) {
                            // EpgActivity starts only on an accepted PIN; the flag is reset and
                            // the callback removed in every case.
                            if (ActivePlaylist.isPinAccepted()) {
                                final Intent intent = new Intent(activity, EpgActivity.class);
                                activity.startActivity(intent);
                                ActivePlaylist.setPinAccepted(false);
                            }

                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                        }
                    }
                };
                fragmentManager.registerFragmentLifecycleCallbacks(listener, false);
            }
            else {
                final Intent intent = new Intent(activity, EpgActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
