package app.channeldetails.listeners;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

/**
 * Holds the details activity for an ExoPlayer callback (an R8 lambda whose interface and method did
 * not survive decompiling).
 */
public class ChannelActivityRef
{
    public final ChannelDetailsActivity activity;

    public ChannelActivityRef(ChannelDetailsActivity ChannelDetailsActivity)
    {
        activity = ChannelDetailsActivity;
    }
}
