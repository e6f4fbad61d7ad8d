/*
 * Handles clicks for two lists, and the constructor used decides which. Kind 0 passes a selectable
 * section row's channel to the search dialog. Kind 1 toggles three group-visibility settings,
 * saves them and clears the playlist caches so the groups are rebuilt. target and payload are cast
 * back according to kind, so only the constructors may pair them.
 */
package app.channeldetails2;

import android.view.View;

import app.settings.ChannelNumbersAdapter;
import app.settings.ChannelSetting;
import app.ui.MmkvStores;
import app.util.ActivePlaylist;
import com.fenvivan.fenvivan.channel.Channel;

public final class ToggleClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object payload;

    public ToggleClickListener(ChannelNumbersAdapter.ViewHolder outer, ChannelSetting setting) {
        this.kind = 1;
        this.target = outer;
        this.payload = setting;
    }

    public ToggleClickListener(ChannelAdapter.SeparatorViewHolder holder, Channel channel) {
        this.kind = 0;
        this.target = holder;
        this.payload = channel;
    }

    @Override
    public final void onClick( View v) {
        switch (kind) {
            case 0: {
                ChannelAdapter.SeparatorViewHolder vh = (ChannelAdapter.SeparatorViewHolder) target;
                Channel channel = (Channel) payload;
                ((ChannelSearchDialogFragment) vh.adapter.host).setChannel(channel);
                break;
            }
            default: {
                ChannelNumbersAdapter.ViewHolder holder = (ChannelNumbersAdapter.ViewHolder) target;
                ChannelSetting setting = (ChannelSetting) payload;
                // Ids 6, 7 and 10 each flip the switch, save the new state under their own key and
                // clear the channel and group caches so the next read rebuilds the groups; any
                // other id changes nothing. The ids are distinct, so at most one block runs.
                if (setting.id == 6) {
                    // The switch is flipped before being read, so enabled is the state the user
                    // just selected.
                    holder.switchView.setChecked(!holder.switchView.isChecked());
                    boolean enabled = holder.switchView.isChecked();
                    MmkvStores.defaultStore.putBoolean("ShowAllMoviesGroup", enabled);
                    ActivePlaylist.resetChannelCache();
                    ActivePlaylist.resetGroupCache();
                }
                if (setting.id == 7) {
                    holder.switchView.setChecked(!holder.switchView.isChecked());
                    boolean enabled = holder.switchView.isChecked();
                    MmkvStores.defaultStore.putBoolean("ShowAllSeriesGroup", enabled);
                    ActivePlaylist.resetChannelCache();
                    ActivePlaylist.resetGroupCache();
                }
                // Here id 10 maps to a different stored key than the one DispatchClickListener
                // writes for id 10, so the listener attached to a row decides what that id means.
                if (setting.id == 10) {
                    holder.switchView.setChecked(!holder.switchView.isChecked());
                    boolean enabled = holder.switchView.isChecked();
                    MmkvStores.defaultStore.putBoolean("ShowRecentlyAddedGroup", enabled);
                    ActivePlaylist.resetChannelCache();
                    ActivePlaylist.resetGroupCache();
                }
                break;
            }
        }
    }
}
