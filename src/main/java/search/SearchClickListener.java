/*
 * Expands the search action in the hosting activity's toolbar menu and then gives focus to the
 * activity's search view, each step only when its target exists.
 */
package search;

import android.view.MenuItem;
import android.view.View;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.groups.GroupListFragment;

/**
 * Opens home's search field from a group page.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final GroupListFragment fragment;

    public SearchClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MenuItem searchItem = fragment.activity.binding.toolbar.getMenu().findItem(R.id.action_search);
        // findItem returns null when the menu has no such item. The search view is checked
        // separately, since it can be unset even when the item exists.
        if (searchItem != null) {
            searchItem.expandActionView();
        }
        if (fragment.activity.searchView != null) {
            fragment.activity.searchView.requestFocus();
        }
    }
}
