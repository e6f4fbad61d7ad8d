package grouplist;

import android.view.KeyEvent;
import android.view.View;

import com.fenvivan.fenvivan.groups.GroupListFragment;

/**
 * Pages the pager with the left and right keys; kind 0 serves the search button, 1 the empty
 * text, 2 the list and 3 the grid.
 */
public final class GroupKeyListener implements View.OnKeyListener {
    public final GroupListFragment fragment;
    public final int kind;

    public GroupKeyListener(GroupListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Gets both down and up events; returning false lets the view handle the key itself.
        return fragment.handlePagerKey(v, keyCode, event);
    }
}
