/*
 * Fetches the group list of the stored group type for the dialog's activity each time call runs,
 * and returns it as a plain Object for use as a Callable source.
 */
package app.channeldetails;

import grouplist.GroupsViewModel;
import com.fenvivan.fenvivan.playlists.Playlist;

import java.util.concurrent.Callable;

public final class GroupLoader implements Callable {
    public final ChannelDetailsDialog fragment;
    public final Playlist playlist;
    public final int groupType;

    public GroupLoader(ChannelDetailsDialog channelDetailsDialog, Playlist playlist, int groupType) {
        this.fragment = channelDetailsDialog;
        this.playlist = playlist;
        this.groupType = groupType;
    }

    @Override
    public final Object call() {
        // Each call runs a new fetch; no result is cached between calls.
        return GroupsViewModel.fetchGroups(fragment.activity, this.groupType, false);
    }
}
