/*
 * Applies a freshly loaded group list to the dialog. It picks the current group, restores the
 * title and menu, then refreshes the channel list and reloads the groups. Nothing happens unless
 * the dialog's loadDisposable is non-null and not disposed, so results arriving after that load
 * was cancelled or cleared are ignored.
 */
package app.channeldetails;

import android.graphics.drawable.Drawable;

import app.util.CategoryLockSettings;
import io.reactivex.rxjava3.functions.Consumer;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.playlists.Playlist;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public final class GroupsLoadedCallback implements Consumer {
    public final ChannelDetailsDialog fragment;
    public final String groupName;
    public final boolean matchSource;
    public final boolean keepSelection;
    public final Playlist playlist;

    public GroupsLoadedCallback(ChannelDetailsDialog channelDetailsDialog, String groupName, boolean matchSource, boolean keepSelection, Playlist playlist) {
        this.fragment = channelDetailsDialog;
        this.groupName = groupName;
        this.matchSource = matchSource;
        this.keepSelection = keepSelection;
        this.playlist = playlist;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        Disposable disposable = fragment.loadDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            // An empty groupName selects the first group that is not one of the four special
            // groups, with the lock check applied only when matchSource and keepSelection are both
            // true. Any other name selects the first group with exactly that name.
            for (Group group : (List<Group>) list) {
                if (groupName.isEmpty() && !"televizo-all".equals(group.getName()) && !"televizo-fav".equals(group.getName())
                        && !"televizo-recently-watched".equals(group.getName())
                        && !"televizo-recently-added".equals(group.getName())) {
                    if (matchSource && keepSelection) {
                        // skip groups whose lock state is 1
                        if (CategoryLockSettings.getLockState(playlist.getSource(), group.getName(), group.getType()) == 1) {
                            continue;
                        }
                        fragment.currentGroup = group;
                    } else {
                        fragment.currentGroup = group;
                    }
                } else {
                    if (!groupName.equals(group.getName())) {
                        continue;
                    }
                    fragment.currentGroup = group;
                }
                // The loop stops at the first accepted group; if none is accepted, currentGroup
                // keeps its previous value.
                break;
            }
            // currentGroup is read directly here, so it must already be non-null when the list
            // holds no matching group.
            fragment.updateTitle(fragment.currentGroup.getName(), fragment.currentGroup.getType());
            // The favourite and recently watched icons are saved before updateMenu and set back
            // after it, so updateMenu cannot change their shown state.
            Drawable icon = fragment.favoriteItem.getIcon();
            Drawable icon2 = fragment.recentlyWatchedItem.getIcon();
            fragment.updateMenu();
            fragment.favoriteItem.setIcon(icon);
            fragment.recentlyWatchedItem.setIcon(icon2);
            // The channel list is refreshed before the groups are reloaded.
            fragment.refreshList();
            fragment.loadGroups();
        }
    }
}
