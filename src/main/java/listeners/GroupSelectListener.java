package listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import com.fenvivan.fenvivan.utils.Keys;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;
import app.util.CategoryLockSettings;

/**
 * Carries out the option chosen in a group's options dialog: 0 hides the group (lock state 2),
 * 1 locks it (1) or unlocks it (0) with the parental lock, which needs premium. The page reloads
 * after a change.
 */
public final class GroupSelectListener implements DialogInterface.OnClickListener {
    public final GroupListFragment fragment;
    public final Group group;
    public final int lockState;

    public GroupSelectListener(GroupListFragment fragment, Group group, int lockState) {
        this.fragment = fragment;
        this.group = group;
        this.lockState = lockState;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int newState;
        // which is the index of the option picked: 0 hides the group, any other index toggles the
        // lock.
        if (which == 0) {
            // Hiding needs no premium and replaces any state, including a lock.
            newState = 2;
        } else {
            // Premium needs both a purchase and a purchase code matching the key.
            boolean isPremium = AccountSettings.isPurchased()
                    && AccountSettings.getPurchaseCode().equals(Keys.getSCPRC());
            if (!isPremium) {
                AppUtils.showToast(fragment.activity, fragment.getString(R.string.premium_only), Toast.LENGTH_SHORT);
                // Without premium, nothing is saved and the page is not reloaded.
                return;
            }
            // Only state 1 unlocks; a hidden group (2) is locked by this option.
            newState = lockState == 1 ? 0 : 1;
        }
        CategoryLockSettings.setLockState(ActivePlaylist.getPlaylist().getSource(), group.getName(),
                group.getType(), newState);
        // The reload applies the new state through the page's filtering of hidden and locked
        // groups.
        fragment.loadContent(false, false);
    }
}
