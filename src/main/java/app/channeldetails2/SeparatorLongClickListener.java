/*
 * Opens a selectable section row's channel on long press through the search dialog fragment, and
 * uses the fragment's result as the consumed flag.
 */
package app.channeldetails2;

import android.view.View;

import com.fenvivan.fenvivan.channel.Channel;

public final class SeparatorLongClickListener implements View.OnLongClickListener {

    public final Channel channel;

    public final ChannelAdapter.SeparatorViewHolder holder;

    public SeparatorLongClickListener(ChannelAdapter.SeparatorViewHolder holder, Channel channel) {
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public final boolean onLongClick( View v) {
        // The host must be a ChannelSearchDialogFragment, or this cast throws; the adapter
        // attaches this listener only to item types 1 and 2.
        return ((ChannelSearchDialogFragment) holder.adapter.host).tryOpenChannel(channel);
    }
}
