/*
 * Handles taps on the parental-control rows, but acts only when the row has a title and a switch
 * and the account holds a purchase whose code equals Keys.getSCPRC(). Each row is matched by
 * comparing its title with a localized string in independent if blocks. Protected changes show a
 * PinDialogFragment tagged "parental_control_tag". They also register a one-shot
 * FragmentLifecycleCallbacks that applies the change when that dialog is destroyed, reading the
 * outcome from AccountSettings or ActivePlaylist. Preferences are written to the shared MMKV
 * store.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.settings.ParentalControlActivity;
import com.fenvivan.fenvivan.utils.Keys;

import app.ui.MmkvStores;
import app.ui.PinDialogFragment;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;
import app.util.CategoryLockSettings;

public class ParentalControlItemListener implements AdapterView.OnItemClickListener {

    public final ParentalControlActivity activity;

    public ParentalControlItemListener(final ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        String name_item = activity.settingItems.get(position).title;
        // The switch is looked up inside the tapped row view, so for a row without one this
        // returns null and the tap is ignored.
        SwitchMaterial switchView = view.findViewById(R.id.parental_switch_item);

        // Both parts must hold: isPurchased() being true with a different purchase code still
        // leaves every row inert.
        final boolean is_plus_subscription = AccountSettings.isPurchased() && AccountSettings.getPurchaseCode()
                .equals(Keys.getSCPRC());

        if ((name_item != null) && (switchView != null) && is_plus_subscription) {
            // Parental control switch
            if (name_item.equals(activity.getString(R.string.parent_06))) {
                // The switch still shows the state from before the tap, so "checked" means the
                // user asks to turn parental control off.
                if (switchView.isChecked()) {
                    if (AccountSettings.isPinSet()) {
                        final FragmentManager fragment_manager = activity.getSupportFragmentManager();
                        new PinDialogFragment().show(fragment_manager, "parental_control_tag");

                        // Reacts once the PIN dialog is gone, then unregisters itself
                        FragmentManager.FragmentLifecycleCallbacks listener = new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                if (AppUtils.trimOrEmpty(f.getTag()).equals("parental_control_tag")) {
                                    // After the dialog, the switch and the enabled flag both
                                    // follow isPinSet(). A PIN that is still set keeps parental
                                    // control on, and only a cleared PIN turns it off.
                                    switchView.setChecked(AccountSettings.isPinSet());
                                    AccountSettings.setParentalControlEnabled(switchView.isChecked());
                                    activity.adapter.notifyDataSetChanged();
                                    // Unregistering keeps the callback one-shot. Because it
                                    // filters by tag, other fragments destroyed meanwhile leave it
                                    // registered.
                                    fragment_manager.unregisterFragmentLifecycleCallbacks(this);
                                }
                            }
                        };
                        // The listener is registered only after the dialog is shown, and each one
                        // removes itself in onFragmentDestroyed(), so a later dialog never
                        // triggers a stale handler.
                        fragment_manager.registerFragmentLifecycleCallbacks(listener, false);
                    } else {
                        // Without a PIN there is nothing to verify, so the checked switch is
                        // flipped off and the flag cleared.
                        switchView.setChecked(!switchView.isChecked());
                        AccountSettings.setParentalControlEnabled(false);
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    // Turning the feature on needs no PIN: the unchecked switch is flipped on and
                    // the flag is set.
                    switchView.setChecked(!switchView.isChecked());
                    AccountSettings.setParentalControlEnabled(true);
                    activity.adapter.notifyDataSetChanged();
                }
            }

            // The flag is read again after the toggle above. A tap that has just turned the
            // feature on therefore also reaches the cache clear below.
            if (AccountSettings.isParentalControlEnabled()) {
                if (name_item.equals(activity.getString(R.string.parent_08))) {
                    final FragmentManager fragment_manager = activity.getSupportFragmentManager();
                    // This row always opens the PIN dialog. Afterwards its switch only shows
                    // isPinSet(), and no preference is written here.
                    new PinDialogFragment().show(fragment_manager, "parental_control_tag");

                    FragmentManager.FragmentLifecycleCallbacks listener = new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                            if (AppUtils.trimOrEmpty(f.getTag()).equals("parental_control_tag")) {
                                switchView.setChecked(AccountSettings.isPinSet());
                                activity.adapter.notifyDataSetChanged();
                                fragment_manager.unregisterFragmentLifecycleCallbacks(this);
                            }
                        }
                    };
                    fragment_manager.registerFragmentLifecycleCallbacks(listener, false);
                }

                if (name_item.equals(activity.getString(R.string.parent_01))) {
                    // A PIN is asked only when the session is still locked, a PIN exists and at
                    // least one group is locked. For example, with no locked groups the switch
                    // flips and HideBlockedGroups is written at once.
                    if (!ActivePlaylist.isSessionUnlocked() && AccountSettings.isPinSet() && CategoryLockSettings.hasLockedGroups()) {
                        final FragmentManager fragment_manager = activity.getSupportFragmentManager();
                        new PinDialogFragment(true).show(fragment_manager, "parental_control_tag");

                        FragmentManager.FragmentLifecycleCallbacks listener = new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                if (AppUtils.trimOrEmpty(f.getTag()).equals("parental_control_tag")) {

                                    // If the PIN was not accepted, the switch and preference stay
                                    // as they were. On acceptance the flag is reset to false, so a
                                    // later dialog starts from a clean state.
                                    if (ActivePlaylist.isPinAccepted()) {
                                        switchView.setChecked(!switchView.isChecked());
                                        MmkvStores.sharedPreferencesStore.putBoolean("HideBlockedGroups",
                                                switchView.isChecked());
                                        ActivePlaylist.setPinAccepted(false);
                                    }
                                    fragment_manager.unregisterFragmentLifecycleCallbacks(this);
                                }
                            }
                        };
                        fragment_manager.registerFragmentLifecycleCallbacks(listener, false);
                    }
                    else {
                        // The stored value is read from the switch after the flip, so the
                        // preference matches what the row now shows.
                        switchView.setChecked(!switchView.isChecked());
                        MmkvStores.sharedPreferencesStore.putBoolean("HideBlockedGroups",
                                switchView.isChecked());
                    }
                }

                if (name_item.equals(activity.getString(R.string.parent_00))) {
                    // Same flow as the groups row, but it is gated on locked channels and writes
                    // HideBlockedChannels.
                    if (!ActivePlaylist.isSessionUnlocked() && AccountSettings.isPinSet() && CategoryLockSettings.hasLockedChannels()) {
                        final FragmentManager fragment_manager = activity.getSupportFragmentManager();
                        new PinDialogFragment(true).show(fragment_manager, "parental_control_tag");

                        FragmentManager.FragmentLifecycleCallbacks listener = new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                if (AppUtils.trimOrEmpty(f.getTag()).equals("parental_control_tag")) {

                                    if (ActivePlaylist.isPinAccepted()) {
                                        switchView.setChecked(!switchView.isChecked());
                                        MmkvStores.sharedPreferencesStore.putBoolean("HideBlockedChannels",
                                                switchView.isChecked());
                                        ActivePlaylist.setPinAccepted(false);
                                    }
                                    fragment_manager.unregisterFragmentLifecycleCallbacks(this);
                                }
                            }
                        };
                        fragment_manager.registerFragmentLifecycleCallbacks(listener, false);
                    }
                    else {
                        switchView.setChecked(!switchView.isChecked());
                        MmkvStores.sharedPreferencesStore.putBoolean("HideBlockedChannels",
                                switchView.isChecked());
                    }
                }

                // This row needs no PIN; it flips HideAllChannelsCount directly.
                if (name_item.equals(activity.getString(R.string.parent_03))) {
                    switchView.setChecked(!switchView.isChecked());
                    MmkvStores.sharedPreferencesStore.putBoolean("HideAllChannelsCount",
                            switchView.isChecked());
                }
                // This runs on every tap while the feature is on, whichever row was tapped. That
                // includes a tap that only opened a PIN dialog whose result is still pending.
                MmkvStores.groupsInMemory.clearAll();
            }
        }
    }
}
