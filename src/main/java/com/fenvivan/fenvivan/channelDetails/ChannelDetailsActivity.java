package com.fenvivan.fenvivan.channelDetails;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.groups.Group;

import app.ui.ScaledActivity;
import app.util.ActivePlaylist;

/**
 * The player screen of the current channel.
 */
public class ChannelDetailsActivity extends ScaledActivity {
    /** Plays the channel of the group. */
    public void playChannel(Channel channel, Group group, boolean fromSearch) {
        ActivePlaylist.setGroup(group);
        ActivePlaylist.setChannel(channel);
    }

    /** Opens the seasons of the series. */
    public void openSeries(Channel channel, Group group) {
        ActivePlaylist.setGroup(group);
        ActivePlaylist.setChannel(channel);
    }

    /** Shows the current channel's name and state. */
    public void updatePlayerViews() {
    }
}
