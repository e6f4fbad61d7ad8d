/*
 * Passes a long press on a group row or card to the fragment, together with the group the adapter
 * holds at that position.
 */
package grouplist;

import android.view.View;
import android.widget.AdapterView;

import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.groups.GroupListFragment;

/**
 * Shows the options of the long-clicked group; kind 0 serves the list, 1 the grid.
 */
public final class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final GroupListFragment fragment;
    public final int kind;

    public GroupItemLongClickListener(GroupListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The fragment's answer is returned. True marks the long press as consumed, so it is not
        // also handled as a click.
        return fragment.showGroupOptions((Group) parent.getItemAtPosition(position));
    }
}
