package pager;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.groups.GroupListFragment;

import app.util.ActivePlaylist;
import app.util.CategoryLockSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Passes home's commands to its group pages and keeps the list state that outlives them.
 * <p>
 * Commands of {@link #call(int)}: 1 rebuilds each page's list or grid for the view mode, 3 turns
 * multiple selection (the groups to hide) on or, when it is on, saves it and turns it off on the
 * page {@link #currentItem}, 4 reloads each page, 5 clears each page and shows it loading, 7 saves the
 * scroll state of the page {@link #currentItem}, 8 filters each page by {@link #query}.
 * </p>
 */
public class ListState {

    // Scroll state of the group list or grid, saved while no search query is entered
    public static Parcelable savedState;

    // Pager page to return to after the groups reload
    public static int lastPosition;

    /**
     * Static fields are shared by every instance, so they outlive a single home screen.
     */
    public final FragmentManager fragmentManager;

    // Page that the commands 3 and 7 act on
    public int currentItem;

    // Search query that the command 8 filters by
    public String query = "";

    public ListState(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns the group pages of the manager that have a view.
     */
    public static ArrayList<GroupListFragment> getFragments(FragmentManager fragmentManager) {
        ArrayList<GroupListFragment> fragments = new ArrayList<>();
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Pages without a binding are skipped, so no command reaches them.
            if (fragment instanceof GroupListFragment && ((GroupListFragment) fragment).binding != null) {
                fragments.add((GroupListFragment) fragment);
            }
        }
        return fragments;
    }

    /**
     * Returns whether the page at the position is in multiple selection.
     */
    public boolean isMultipleSelection(int position) {
        GroupListFragment fragment = getFragment(position);
        // False when the page is not found or has no adapter yet.
        return fragment != null && fragment.adapter != null && fragment.adapter.multiSelect;
    }

    public void call(int command) {
        // Numbers without a case, such as 2 and 6, do nothing.
        switch (command) {
            case 1:
                for (GroupListFragment fragment : getFragments(fragmentManager)) {
                    fragment.setupAdapter();
                }
                break;
            case 3:
                toggleMultipleSelection(getFragment(currentItem));
                break;
            case 4:
                for (GroupListFragment fragment : getFragments(fragmentManager)) {
                    fragment.loadContent(false, false);
                }
                break;
            case 5:
                for (GroupListFragment fragment : getFragments(fragmentManager)) {
                    fragment.clearSelection();
                }
                break;
            case 7: {
                GroupListFragment fragment = getFragment(currentItem);
                if (fragment != null) {
                    fragment.saveListState();
                }
                break;
            }
            case 8:
                for (GroupListFragment fragment : getFragments(fragmentManager)) {
                    if (fragment.adapter != null) {
                        fragment.adapter.filter(query);
                    }
                }
                break;
        }
    }

    private GroupListFragment getFragment(int position) {
        for (GroupListFragment fragment : getFragments(fragmentManager)) {
            // Pages are matched by their pager position, not by their order in the manager.
            if (fragment.position == position) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Turns multiple selection on, showing the hidden groups too, already selected; or, when it is
     * on, hides the selected groups, shows the others again, turns it off and reloads the page.
     */
    private void toggleMultipleSelection(GroupListFragment fragment) {
        if (fragment == null || fragment.adapter == null) {
            return;
        }
        if (!fragment.adapter.multiSelect) {
            // Multiple selection is set up before the load, so the list it posts, hidden groups
            // included, shows in selection mode.
            fragment.adapter.multiSelect = true;
            fragment.adapter.selectedIds = new HashSet<>();
            // Set right before loadGroups, which consumes the flag for this one load only.
            fragment.viewModel.showHidden = true;
            fragment.viewModel.loadGroups(fragment.viewModel.type, false, false);
            fragment.activity.invalidateOptionsMenu();
        } else {
            String source = ActivePlaylist.getPlaylist().getSource();
            Set<Long> selectedIds = fragment.adapter.getSelectedIds();
            // The adapter's groups include the hidden ones in this mode. Example: A (0, selected),
            // B (2, not selected) and C (1, not selected) become 2, 0 and 1. A selected locked
            // group loses its lock to hiding.
            for (Group group : fragment.adapter.groups) {
                int lockState = CategoryLockSettings.getLockState(source, group.getName(), group.getType());
                if (selectedIds.contains(group.getId())) {
                    CategoryLockSettings.setLockState(source, group.getName(), group.getType(), 2);
                } else if (lockState == 2) {
                    CategoryLockSettings.setLockState(source, group.getName(), group.getType(), 0);
                }
            }
            // Reloading leaves multiple selection and refreshes the menu.
            fragment.loadContent(false, false);
        }
    }
}
