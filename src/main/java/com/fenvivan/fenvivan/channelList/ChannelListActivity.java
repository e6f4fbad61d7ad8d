package com.fenvivan.fenvivan.channelList;

import app.ui.ScaledActivity;

/**
 * The channel list of the current group.
 */
public class ChannelListActivity extends ScaledActivity {
    /** The list position to open the list at. */
    public static int initialPosition;
}
