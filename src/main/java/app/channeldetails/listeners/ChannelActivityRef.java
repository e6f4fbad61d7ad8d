package app.channeldetails.listeners;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

/**
 * Holds the details activity for the callback interface it implements.
 */
public class ChannelActivityRef implements o5.i_2
{
    public final ChannelDetailsActivity activity;

    public ChannelActivityRef(ChannelDetailsActivity ChannelDetailsActivity)
    {
        activity = ChannelDetailsActivity;
    }
}
