package listeners;

import android.content.DialogInterface;

import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.groups.GroupListFragment;

import app.util.ActivePlaylist;
import app.util.CategoryLockSettings;

/**
 * Carries out the option chosen in a group's options dialog: the group's lock state is switched
 * between locked (1) and unlocked (0), then the page reloads.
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
        CategoryLockSettings.setLockState(ActivePlaylist.getPlaylist().getSource(), group.getName(),
                group.getType(), lockState == 1 ? 0 : 1);
        fragment.loadContent(false, false);
    }
}
