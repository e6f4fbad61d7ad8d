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
        int action = event.getAction();
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                // Only key down for DPAD_CENTER (23) or ENTER (66) toggles the keyboard; every
                // other key passes through.
                if ((keyCode != 23 && keyCode != 66) || action != 0) {
                    return false;
                }
                AppUtils.toggleKeyboard(activity);
                return true;
            case 1:
                final GroupListFragment fragment = (GroupListFragment) this.target;
                // Keys are not consumed before the fragment is bound to its host activity.
                if (fragment.activity == null) {
                    return false;
                }
                // In RTL layouts the roles of left (21) and right (22) are swapped, so the tab bar
                // is always reached by moving toward the start side.
                if (AppUtils.isRtl(view.getContext())) {
                    if (keyCode == 22 && action == 0) {
                        fragment.activity.binding.tabLayout.selectTab(fragment.activity.binding.tabLayout.getTabAt(0));
                        fragment.activity.binding.tabLayout.requestFocus();
                        return true;
                    }
                    if (keyCode == 21 && action == 0) {
                        fragment.activity.binding.playlistDropDown.requestFocus();
                        return true;
                    }
                }
                else {
                    if (keyCode == 21 && action == 0) {
                        fragment.activity.binding.tabLayout.selectTab(fragment.activity.binding.tabLayout.getTabAt(0));
                        fragment.activity.binding.tabLayout.requestFocus();
                        return true;
                    }
                    if (keyCode == 22 && action == 0) {
                        fragment.activity.binding.playlistDropDown.requestFocus();
                        return true;
                    }
                }
                return false;
            case 2:
                ChannelListActivity channelListActivity = (ChannelListActivity) this.target;
                int initialPosition = ChannelListActivity.initialPosition;
                if ((keyCode != 23 && keyCode != 66) || action != 0) {
                    return false;
                }
                AppUtils.toggleKeyboard(channelListActivity);
                return true;
            default:
                ChannelSearchDialogFragment searchDialog = (ChannelSearchDialogFragment) this.target;
                if ((keyCode != 23 && keyCode != 66) || action != 0) {
                    return false;
                }
                // A dialog has its own window, so the keyboard is toggled on that window rather
                // than on the activity.
                AppUtils.toggleWindowKeyboard(searchDialog.dialog.getWindow(), view);
                return true;
        }
    }
}
