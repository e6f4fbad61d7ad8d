package app.ui;

import com.fenvivan.fenvivan.groups.GroupListFragment;

import grouplist.GroupsViewModel;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Reads the groups of a group page again, for the reload after a loading timeout; meant to run on
 * a worker thread.
 */
public final class LoadGroupsTask implements SingleOnSubscribe<Object> {
    public final GroupListFragment fragment;

    public LoadGroupsTask(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        GroupListFragment fragment = this.fragment;
        Object groups = GroupsViewModel.fetchGroups(fragment.activity, fragment.viewModel.type, false);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(groups);
        }
    }
}
