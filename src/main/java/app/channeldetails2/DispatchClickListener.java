/*
 * Handles clicks for three unrelated lists, and the constructor used decides which. Kind 0 passes
 * a programme row's channel to the search dialog. Kind 1 switches the active playlist, clears its
 * caches and reloads groups. Kind 2 toggles clock settings rows. target and payload are plain
 * Objects that are cast back according to kind, so only the constructors may pair them.
 */
package app.channeldetails2;

import android.view.View;

import app.settings.ChannelNumbersAdapter;
import app.settings.ChannelSetting;
import app.ui.MmkvStores;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.playlists.ui.PlaylistAdapter;
import pager.ListState;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.playlists.Playlist;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Only the constructors set this, which keeps the casts in onClick matched to the stored
     * objects.
     */
    public final int kind;

    public final Object target;

    public final Object payload;

    public DispatchClickListener(ChannelNumbersAdapter.ViewHolder outer, ChannelSetting setting) {
        this.kind = 2;
        this.target = outer;
        this.payload = setting;
    }

    public DispatchClickListener(ChannelAdapter.ChannelViewHolder holder, Channel channel) {
        this.kind = 0;
        this.target = holder;
        this.payload = channel;
    }

    public DispatchClickListener(PlaylistAdapter adapter, Playlist playlist) {
        this.kind = 1;
        this.target = adapter;
        this.payload = playlist;
    }

    @Override
    public final void onClick( View v) {
        switch (kind) {
            case 0: {
                ChannelAdapter.ChannelViewHolder vh = (ChannelAdapter.ChannelViewHolder) target;
                Channel channel = (Channel) payload;
                ((ChannelSearchDialogFragment) vh.adapter.host).setChannel(channel);
                break;
            }
            case 1: {
                PlaylistAdapter adapter = (PlaylistAdapter) target;
                Playlist source = (Playlist) payload;
                // The playlist list is redrawn on every click, even when the same playlist is
                // clicked again.
                adapter.notifyDataSetChanged();
                // Caches and the saved list state are cleared only when the source changes;
                // clicking the active playlist keeps them but still runs the refresh calls below.
                if (!ActivePlaylist.getPlaylist().getSource().equals(source.getSource())) {
                    if (AccountSettings.isGroupsCacheEnabled()) {
                        MmkvStores.groupsInMemory.clearAll();
                    }
                    ActivePlaylist.resetChannelCache();
                    ActivePlaylist.resetGroupCache();
                    // Dropping the saved state and setting the position to 0 makes the next list
                    // open at the top.
                    ListState.savedState = null;
                    ListState.lastPosition = 0;
                }
                // Must run after the cache clear above, so the playlist and group read again next
                // see the new playlist.
                ActivePlaylist.setPlaylist(source);
                ActivePlaylist.refreshPlaylist();
                ActivePlaylist.refreshGroup();
                // Groups reload here only when the adapter's activity is MainActivity; in any
                // other host the playlist switch is stored but nothing reloads.
                if ((adapter.activity instanceof MainActivity)) {
                    MainActivity activity = (MainActivity) adapter.activity;
                    CompositeDisposable disposables = activity.disposables;
                    // clear disposes subscriptions from the previous playlist but leaves the
                    // container usable for loadGroups.
                    if ((disposables != null) && !disposables.isDisposed()) {
                        activity.disposables.clear();
                    }
                    // Runs the popup background's click handler in code before the groups load.
                    activity.binding.popupBackground.callOnClick();
                    activity.loadGroups();
                }
                break;
            }
            default: {
                ChannelNumbersAdapter.ViewHolder holder = (ChannelNumbersAdapter.ViewHolder) target;
                ChannelSetting setting = (ChannelSetting) payload;
                // The clock toggle (11) redraws the rows after it. Other rows react only while the
                // clock is visible, and only type 10 is saved; for any other type the switch flips
                // without being saved.
                if (setting.id == 11) {
                    // The switch is flipped first, so enabled holds the new state; the rows are
                    // then refreshed from this holder's current binding position.
                    holder.switchView.setChecked(!holder.switchView.isChecked());
                    boolean enabled = holder.switchView.isChecked();
                    MmkvStores.defaultStore.putBoolean("ShowClock", enabled);
                    ChannelNumbersAdapter.refreshRows(holder.adapter, holder.getBindingAdapterPosition());
                } else if (AppConstants.isClockVisible()) {
                    holder.switchView.setChecked(!holder.switchView.isChecked());
                    if (setting.id == 10) {
                        boolean enabled = holder.switchView.isChecked();
                        MmkvStores.defaultStore.putBoolean("ClockShowWithInfoPanel", enabled);
                    }
                }
                break;
            }
        }
    }
}
