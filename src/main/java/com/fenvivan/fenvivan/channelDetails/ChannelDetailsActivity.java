package com.fenvivan.fenvivan.channelDetails;

import app.ui.ScaledActivity;

/**
 * The player screen of the current channel.
 */
public class ChannelDetailsActivity extends ScaledActivity {
}
