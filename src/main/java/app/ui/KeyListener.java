/*
 * Handles D-pad and Enter keys for four screens, with the target and its kind fixed by whichever
 * constructor ran. Three kinds toggle the soft keyboard when the center or Enter key goes down.
 * The group list kind instead moves focus out of the list to the tab bar or the playlist
 * drop-down. Returning true consumes the event; unhandled keys and key-up events return false, so
 * the view's normal key handling still runs.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import app.channeldetails2.ChannelSearchDialogFragment;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import app.util.AppUtils;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;

/**
 * The kind follows the constructor: 0 is MainActivity, 1 is GroupListFragment, 2 is ChannelListActivity
 * and 3 is ChannelSearchDialogFragment.
 */
public final class KeyListener implements View.OnKeyListener {
    /**
     * Chooses the branch of onKey and the type that target is cast to. Each constructor sets a
     * kind that matches the type of the target it stores.
     */
    public final int kind;
    public final Object target;

    public KeyListener(MainActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public KeyListener(ChannelListActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public KeyListener(ChannelSearchDialogFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public KeyListener(GroupListFragment target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is acted on, so the matching key-up passes through and each press acts
        // once.
        int action = event.getAction();
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                // Only key down for DPAD_CENTER or ENTER toggles the keyboard; every
                // other key passes through.
                if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) || action != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // The keyboard is toggled against the activity itself, while the search dialog
                // kind uses its own window.
                AppUtils.toggleKeyboard(activity);
                return true;
            case 1:
                final GroupListFragment fragment = (GroupListFragment) this.target;
                // With no activity there is no tab bar or drop-down to move to, so the key is left
                // to the view.
                if (fragment.activity == null) {
                    return false;
                }
                // In RTL layouts the roles of left and right are swapped, so the tab bar
                // is always reached by moving toward the start side.
                if (AppUtils.isRtl(view.getContext())) {
                    // In RTL, right selects the first tab and left goes to the playlist drop-down.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_DOWN) {
                        // The first tab is selected before focus moves, so the tab bar gets focus
                        // with tab 0 selected.
                        fragment.activity.binding.tabLayout.selectTab(fragment.activity.binding.tabLayout.getTabAt(0));
                        fragment.activity.binding.tabLayout.requestFocus();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_DOWN) {
                        fragment.activity.binding.playlistDropDown.requestFocus();
                        return true;
                    }
                }
                else {
                    // In LTR, left selects the first tab and right goes to the playlist drop-down,
                    // mirroring the RTL branch.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_DOWN) {
                        fragment.activity.binding.tabLayout.selectTab(fragment.activity.binding.tabLayout.getTabAt(0));
                        fragment.activity.binding.tabLayout.requestFocus();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_DOWN) {
                        fragment.activity.binding.playlistDropDown.requestFocus();
                        return true;
                    }
                }
                // Other keys, and any key-up, return false and keep normal list navigation.
                return false;
            case 2:
                ChannelListActivity channelListActivity = (ChannelListActivity) this.target;
                int initialPosition = ChannelListActivity.initialPosition;
                // Same center/Enter rule as kind 0, toggling the keyboard for the channel list
                // activity.
                if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) || action != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                AppUtils.toggleKeyboard(channelListActivity);
                return true;
            default:
                ChannelSearchDialogFragment searchDialog = (ChannelSearchDialogFragment) this.target;
                if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) || action != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // The dialog has its own window, so the keyboard is toggled against that window
                // and the view that got the key, rather than an activity.
                AppUtils.toggleWindowKeyboard(searchDialog.dialog.getWindow(), view);
                return true;
        }
    }
}
