/*
 * Serves as the callback object behind a ChannelDetailsDialog, and each of its four interfaces
 * plays a separate role. As a Single source it fetches the groups for the current group's type. As
 * a LiveData observer it applies either a new channel list or a loading flag. As a Completable
 * source it saves the current manual channel order. As the toolbar listener it handles sort,
 * reload, special group and content type choices. Every path reads or writes fields held on the
 * dialog (binding, adapters, handler, currentGroup, menu items), mostly without null checks, so
 * the dialog must have those set before any callback fires.
 */
package app.channeldetails;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import channellist.ChannelRecyclerAdapter;
import grouplist.GroupsViewModel;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channel.ChannelAdapter;
import com.fenvivan.fenvivan.utils.Keys;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.core.CompletableEmitter;
import app.dialog.ConfirmDialogFragment;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.List;

public final class ChannelDetailsCallbacks implements SingleOnSubscribe, Observer, Toolbar.OnMenuItemClickListener, CompletableOnSubscribe {
    /**
     * Chooses the onChanged branch: 1 means the observed value is a List of channels, and any
     * other value means it is a Boolean loading flag.
     */
    public final int kind;
    public final ChannelDetailsDialog fragment;

    public ChannelDetailsCallbacks(ChannelDetailsDialog channelDetailsDialog, int kind) {
        this.kind = kind;
        this.fragment = channelDetailsDialog;
    }

    @Override
    public void subscribe(SingleEmitter singleResult) {
        if (!singleResult.isDisposed()) {
            singleResult.onSuccess(GroupsViewModel.fetchGroups(fragment.activity, fragment.currentGroup.getType(), false));
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 1:
                // The list is used without a null check, so a null value from LiveData would fail
                // at list.size below.
                List list = (List) obj;
                Activity activity = fragment.activity;
                // While the activity is null or finishing, or the active playlist reports itself
                // unavailable, the update is dropped and the adapters keep their previous items.
                if (activity != null && !activity.isFinishing() && !ActivePlaylist.isPlaylistUnavailable()) {
                    // a single placeholder item means the playlist is still being updated
                    if (list.size() == 1) {
                        // contains relies on Channel.equals, so this marker only matches if it
                        // agrees with the emitted placeholder on the fields equals compares.
                        Channel.ChannelBuilder updatingMarker = Channel.builder();
                        updatingMarker.name("playlist_is_updating");
                        updatingMarker.placeholder(true);
                        if (list.contains(updatingMarker.build())) {
                            // Returning here leaves the empty text and both adapters untouched
                            // until the real list arrives.
                            return;
                        }
                    }
                    // Group types 0, 1 and 2 choose the channel, movie and series empty texts; any
                    // other type keeps whatever text was set before.
                    if (fragment.currentGroup.getType() == 0) {
                        fragment.binding.emptyText.setText(R.string.no_items_channels);
                    } else if (fragment.currentGroup.getType() == 1) {
                        fragment.binding.emptyText.setText(R.string.no_items_movies);
                    } else if (fragment.currentGroup.getType() == 2) {
                        fragment.binding.emptyText.setText(R.string.no_items_series);
                    }
                    // In single channel mode the empty text stays hidden even for an empty list.
                    if (fragment.singleChannelMode) {
                        fragment.binding.emptyText.setVisibility(View.GONE);
                    } else {
                        // Example: an empty list outside single channel mode shows the empty text,
                        // and a list of one or more channels hides it.
                        fragment.binding.emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    // Sortable mode feeds the recycler adapter and other modes feed the
                    // ChannelAdapter. If the adapter the mode needs is null, a long toast shows
                    // error code 12005 or 12004 and the list is not applied.
                    if (fragment.isSortable()) {
                        ChannelRecyclerAdapter recyclerAdapter = fragment.channelRecyclerAdapter;
                        if (recyclerAdapter != null) {
                            recyclerAdapter.setItems(list);
                            return;
                        }
                        String message = fragment.getString(R.string.channel_group_error, "12005");
                        AppUtils.showToast(fragment.dialog.getContext(), message, Toast.LENGTH_LONG);
                        return;
                    }
                    ChannelAdapter channelAdapter = fragment.channelAdapter;
                    if (channelAdapter != null) {
                        channelAdapter.setChannels(list);
                        // restorePosition runs after setChannels so that it works on the new
                        // items.
                        fragment.channelAdapter.restorePosition(null);
                        return;
                    }
                    String message2 = fragment.getString(R.string.channel_group_error, "12004");
                    AppUtils.showToast(fragment.dialog.getContext(), message2, Toast.LENGTH_LONG);
                    return;
                }
                return;
            default:
                // A null value does nothing; true starts the delayed loading indicator, and false
                // cancels it and hands focus on.
                Boolean loading = (Boolean) obj;
                if (loading != null) {
                    if (loading.booleanValue()) {
                        // The progress view is not shown at once: its runnable is posted 500 ms
                        // later, and the false branch removes it. So a load that ends after 300 ms
                        // never shows the indicator, while one that takes 800 ms shows it for
                        // about 300 ms.
                        fragment.handler.postDelayed(fragment.showLoadingRunnable, 500);
                        fragment.binding.emptyText.setVisibility(View.GONE);
                        fragment.updateListVisibility();
                        return;
                    }
                    fragment.handler.removeCallbacks(fragment.showLoadingRunnable);
                    fragment.binding.progressView.setVisibility(View.GONE);
                    // In single channel mode, loading ends by opening a child fragment for
                    // currentChannel, which must be set. Item type 2 opens the episode fragment
                    // and any other type opens the program guide; nothing opens if the activity is
                    // finishing.
                    if (fragment.singleChannelMode && !fragment.activity.isFinishing()) {
                        if (fragment.currentChannel.getItemType() == 2) {
                            fragment.showChannelFragment(fragment.currentChannel, "fragment-episode");
                            return;
                        } else {
                            fragment.showChannelFragment(fragment.currentChannel, "fragment-program-guide");
                            return;
                        }
                    } else {
                        // Only the non-sortable ChannelAdapter gets its position restored, but the
                        // list is focused in both modes.
                        if (!fragment.isSortable()) {
                            ChannelAdapter channelAdapter = fragment.channelAdapter;
                            if (channelAdapter != null) {
                                channelAdapter.restorePosition(null);
                            }
                        }
                        fragment.focusList();
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        if (!emitter.isDisposed()) {
            ChannelRecyclerAdapter recyclerAdapter = fragment.channelRecyclerAdapter;
            AccountSettings.saveChannelOrder(recyclerAdapter.getItems(), fragment.currentGroup.getName());
            emitter.onComplete();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        String groupName;
        ChannelDetailsDialog channelDetailsDialog = this.fragment;
        int itemId = menuItem.getItemId();
        // Never set to true; it is returned only for unknown ids, and every handled branch ends at
        // the final return true.
        boolean handled = false;
        // Each sort choice checks exactly one of eight menu icons and passes its own sorting code:
        // default 2, name 3, recently added 7, recently watched 1, number 0, rating 5,
        // lowest rating 6.
        if (itemId == R.id.sort_default) {
            // Every sort branch sets all eight icons afresh instead of tracking the previous
            // choice, so the checked state depends only on the last item tapped.
            channelDetailsDialog.sortDefaultItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_on));
            channelDetailsDialog.sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNumberItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNameItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortManualItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingLowestItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.setGroupSorting(2);
        } else if (itemId == R.id.sort_name) {
            channelDetailsDialog.sortDefaultItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNumberItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNameItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_on));
            channelDetailsDialog.sortManualItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingLowestItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.setGroupSorting(3);
        } else if (itemId == R.id.sort_recently_added) {
            channelDetailsDialog.sortDefaultItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNumberItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNameItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortManualItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingLowestItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_on));
            channelDetailsDialog.setGroupSorting(7);
        } else if (itemId == R.id.sort_recently_watched) {
            channelDetailsDialog.sortDefaultItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_on));
            channelDetailsDialog.sortNumberItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNameItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortManualItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingLowestItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.setGroupSorting(1);
        } else if (itemId == R.id.edit_groups) {
            // The edit_groups id drives the number sort: it checks sortNumberItem and passes code
            // 0.
            channelDetailsDialog.sortDefaultItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNumberItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_on));
            channelDetailsDialog.sortNameItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortManualItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingLowestItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.setGroupSorting(0);
        } else if (itemId == R.id.edit_group) {
            // Requires both the purchase flag and a stored purchase code equal to the value from
            // Keys. Otherwise a short toast (duration 0) names the requirement and no dialog
            // opens.
            boolean isPro = AccountSettings.isPurchased() && AccountSettings.getPurchaseCode().equals(Keys.getSCPRC());
            if (isPro) {
                new ConfirmDialogFragment(channelDetailsDialog, false, 2, true).show(channelDetailsDialog.getParentFragmentManager(), "sorting_edit");
            } else {
                AppUtils.showToast(channelDetailsDialog.dialog.getContext(), channelDetailsDialog.getString(R.string.pro_version_required_title), 0);
            }
        } else if (itemId == R.id.move_left) {
            // The move_left id checks sortRatingItem and passes code 5.
            channelDetailsDialog.sortDefaultItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNumberItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNameItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortManualItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_on));
            channelDetailsDialog.sortRatingLowestItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.setGroupSorting(5);
        } else if (itemId == R.id.move_right) {
            // The move_right id checks sortRatingLowestItem and passes code 6.
            channelDetailsDialog.sortDefaultItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRecentlyWatchedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNumberItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortNameItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortManualItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.sortRatingLowestItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_on));
            channelDetailsDialog.sortRecentlyAddedItem.setIcon(ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off));
            channelDetailsDialog.setGroupSorting(6);
        } else if (itemId == R.id.group_reload) {
            // Reload changes no icons and keeps the current sorting code; it only asks the dialog
            // for a timed load.
            channelDetailsDialog.loadWithTimeout();
        } else if (itemId == R.id.option_menu_favorites_group) {
            // Favourites and recently watched are passed to switchSpecialGroup as 0 and 1.
            channelDetailsDialog.switchSpecialGroup(0);
        } else if (itemId == R.id.option_menu_recently_watched_group) {
            channelDetailsDialog.switchSpecialGroup(1);
        } else {
            // Any id that is not one of the three content type items is reported as unhandled.
            if (itemId != R.id.all_channels_tv && itemId != R.id.all_channels_movies && itemId != R.id.all_channels_series) {
                return handled;
            }
            // Two drawables are fetched once and shared by all three content type items. All three
            // are cleared before the chosen one is checked, so exactly one ends up checked.
            Drawable checkedIcon = ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_on);
            Drawable uncheckedIcon = ContextCompat.getDrawable(channelDetailsDialog.activity, R.drawable.ic_checkbox_off);
            channelDetailsDialog.channelsItem.setIcon(uncheckedIcon);
            channelDetailsDialog.moviesItem.setIcon(uncheckedIcon);
            channelDetailsDialog.seriesItem.setIcon(uncheckedIcon);
            // pick the special group to open for the new content type
            if ("televizo-all".equals(channelDetailsDialog.currentGroup.getName())) {
                // A current group of all, recently watched or favourites carries over unchanged to
                // the new content type.
                groupName = "televizo-all";
            } else if ("televizo-recently-watched".equals(channelDetailsDialog.currentGroup.getName())) {
                groupName = "televizo-recently-watched";
            } else if ("televizo-fav".equals(channelDetailsDialog.currentGroup.getName())) {
                groupName = "televizo-fav";
            } else if (!"televizo-recently-added".equals(channelDetailsDialog.currentGroup.getName()) || (itemId != R.id.all_channels_movies && itemId != R.id.all_channels_series)) {
                // Reached for an ordinary current group, or for recently added when switching to
                // TV. The first available of these is used: recently added (movies or series only,
                // when enabled), recently watched, favourites, then all. Example: from recently
                // added to TV with recently watched present gives the recently watched group.
                if (ActivePlaylist.isRecentlyAddedEnabled() && (itemId == R.id.all_channels_movies || itemId == R.id.all_channels_series)) {
                    groupName = "televizo-recently-added";
                } else if (ActivePlaylist.hasRecentlyWatched()) {
                    groupName = "televizo-recently-watched";
                } else if (ActivePlaylist.hasFavourites()) {
                    groupName = "televizo-fav";
                } else if (ActivePlaylist.isAllChannelsEnabled()) {
                    groupName = "televizo-all";
                } else {
                    // With no special group available, an empty name is passed on to
                    // loadChannelsForPlaylist.
                    groupName = "";
                }
            } else {
                // Recently added carries over only when the new type is movies or series.
                groupName = "televizo-recently-added";
            }
            // The content type codes 0, 1 and 2 match the group types that choose the empty texts
            // in onChanged.
            if (itemId == R.id.all_channels_tv) {
                channelDetailsDialog.channelsItem.setIcon(checkedIcon);
                channelDetailsDialog.loadChannelsForPlaylist(groupName, 0);
            } else if (itemId == R.id.all_channels_movies) {
                channelDetailsDialog.moviesItem.setIcon(checkedIcon);
                channelDetailsDialog.loadChannelsForPlaylist(groupName, 1);
            } else {
                channelDetailsDialog.seriesItem.setIcon(checkedIcon);
                channelDetailsDialog.loadChannelsForPlaylist(groupName, 2);
            }
        }
        return true;
    }
}
