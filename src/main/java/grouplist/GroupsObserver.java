package grouplist;

import android.view.View;

import androidx.lifecycle.Observer;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.groups.GroupListFragment;

import app.dialog.ConfirmDialogFragment;
import app.ui.MmkvStores;
import app.util.ActivePlaylist;
import app.util.CategoryLockSettings;

import io.reactivex.rxjava3.functions.Consumer;

import pager.ListState;

import java.util.List;

/**
 * The kind follows the role: 0 shows the loaded groups, 1 shows or hides the page's loading
 * indicator, 2 takes the groups reloaded after a loading timeout and 3 its failure.
 */
public final class GroupsObserver implements Observer<Object>, Consumer<Object> {
    public final GroupListFragment fragment;
    public final int kind;

    public GroupsObserver(GroupListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Kind 1 treats a null value as false and hides the indicator.
        switch (kind) {
            case 0:
                showGroups((List<Group>) value);
                break;
            default:
                fragment.binding.loadingFrame.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void accept(Object value) {
        // The activity's loading overlay of showLoadingTimeout is hidden either way.
        fragment.activity.binding.includedBinding.rootView.setVisibility(View.GONE);
        // Kind 2 carries the reloaded groups; any other kind carries the failure.
        switch (kind) {
            case 2:
                fragment.viewModel.groups.setValue((List<Group>) value);
                break;
            default:
                ((Throwable) value).printStackTrace();
                break;
        }
        // Reset after both success and failure.
        fragment.viewModel.working.setValue(false);
    }

    private void showGroups(List<Group> groups) {
        // Ignored until the adapter exists, and for a null list.
        if (fragment.adapter == null || groups == null) {
            return;
        }
        // A single placeholder group means the playlist is still being updated.
        if (groups.size() == 1 && groups.contains(Group.builder().name("playlist_is_updating").build())) {
            // Nothing else is shown while the playlist updates.
            fragment.showLoadingTimeout();
            return;
        }
        fragment.binding.emptyText.setText(R.string.no_groups);
        // Home found no playlist: the warning that the app only plays them, until it is ticked away.
        if (ActivePlaylist.getPlaylist().getSource().isEmpty() && !MmkvStores.defaultStore.getBoolean("WarningOnlyVideoPlayer", false)
                && fragment.getChildFragmentManager().findFragmentByTag("is_only_a_player") == null) {
            new ConfirmDialogFragment(fragment, true, 1, true).show(fragment.getChildFragmentManager(), "is_only_a_player");
        }
        // In multiple selection the hidden groups come selected.
        if (fragment.adapter.multiSelect) {
            String source = ActivePlaylist.getPlaylist().getSource();
            for (Group group : groups) {
                if (CategoryLockSettings.getLockState(source, group.getName(), group.getType()) == 2) {
                    fragment.adapter.select(group.getId());
                }
            }
        }
        // The current search query is applied, so a page refilled during a search stays filtered.
        fragment.adapter.setGroups(groups, fragment.activity.fragmentNavigator.query);

        // The scroll state saved when home was left is given back to the page it was saved on.
        if (ListState.savedState != null && fragment.position == ListState.lastPosition
                && MmkvStores.defaultStore.getBoolean("CurrentGroupLayoutPosition", false)) {
            fragment.adapter.listView.onRestoreInstanceState(ListState.savedState);
        }
    }
}
