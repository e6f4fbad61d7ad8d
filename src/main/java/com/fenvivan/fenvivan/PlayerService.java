package com.fenvivan.fenvivan;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import app.ui.PlayerNotificationAdapter;
import app.util.AppConstants;

/**
 * Shows the media notification of the player screen's player while the screen runs it: the current
 * item's name, broadcast and logo, and a tap returns to the player.
 */
public class PlayerService extends Service {
    public static final String CHANNEL_ID = "player";
    public static final int NOTIFICATION_ID = 2;

    /** The logo of the current item, once loaded. */
    public Bitmap largeIcon;
    public PlayerNotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service, so the channel, icon and description adapter stay the same for
        // its whole life.
        notificationManager = new PlayerNotificationManager.Builder(this, NOTIFICATION_ID, CHANNEL_ID)
                .setChannelNameResourceId(R.string.player_notification_channel)
                .setMediaDescriptionAdapter(new PlayerNotificationAdapter(this))
                .setSmallIconResourceId(R.drawable.ic_notification)
                .build();
        // Reads AppConstants.player once: a player assigned after onCreate is not attached here.
        notificationManager.setPlayer(AppConstants.player);
    }

    @Override
    public void onDestroy() {
        // Detaching the player takes the notification down before the service goes.
        notificationManager.setPlayer(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
