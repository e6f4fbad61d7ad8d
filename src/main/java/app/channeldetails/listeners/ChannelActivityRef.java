package app.channeldetails.listeners;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

/**
 * Holds the player activity for a player callback.
 */
public class ChannelActivityRef
{
    public final ChannelDetailsActivity activity;

    public ChannelActivityRef(ChannelDetailsActivity activity)
    {
        this.activity = activity;
    }
}
