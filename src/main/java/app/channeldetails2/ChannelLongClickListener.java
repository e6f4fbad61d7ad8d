/*
 * Opens a programme row's channel on long press by passing it to the search dialog fragment, and
 * uses the fragment's result as the consumed flag.
 */
package app.channeldetails2;

import android.view.View;

import com.fenvivan.fenvivan.channel.Channel;

public final class ChannelLongClickListener implements View.OnLongClickListener {

    public final Channel channel;

    public final ChannelAdapter.ChannelViewHolder holder;

    public ChannelLongClickListener(ChannelAdapter.ChannelViewHolder holder, Channel channel) {
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public final boolean onLongClick( View v) {
        // Throws ClassCastException if the adapter's host is not a ChannelSearchDialogFragment.
        return ((ChannelSearchDialogFragment) holder.adapter.host).tryOpenChannel(channel);
    }
}
