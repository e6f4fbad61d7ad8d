package grouplist;

import android.view.View;
import android.widget.AdapterView;

import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.groups.GroupListFragment;

/**
 * Opens or, in multiple selection, selects the clicked group; kind 0 serves the list, 1 the grid.
 */
public final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupListFragment fragment;
    public final int kind;

    public GroupItemClickListener(GroupListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The group comes from the adapter at the clicked position. With filtering, that is the
        // visible group, not the one at that index of all groups.
        fragment.toggleGroupSelection((Group) parent.getItemAtPosition(position), view);
    }
}
