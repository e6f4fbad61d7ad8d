/*
 * Runs as a started service that puts itself in the foreground with a low-importance, ongoing
 * notification for every command except STOP, and stops itself on STOP.
 */
package com.fenvivan.fenvivan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Keeps the app running in the foreground with an ongoing notification while it works in the
 * background (an EPG update). START shows the notification; STOP, or stopService, ends it.
 */
public class ForegroundService extends Service {
    public static final String CHANNEL_ID = "foreground_service";
    public static final int NOTIFICATION_ID = 1;

    public static class Action {
        public static final String START = "com.fenvivan.fenvivan.action.START";
        public static final String STOP = "com.fenvivan.fenvivan.action.STOP";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action falls through to the start path; START_NOT_STICKY in
        // both paths means the system does not restart the service after killing it.
        if (intent != null && Action.STOP.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // Notification channels exist only from Android 8.0 (API 26); creating one that already
        // exists changes nothing, so this runs on each start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.foreground_service_channel), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // startForeground needs an id other than zero; reusing 1 replaces the same notification on
        // later starts.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.foreground_service_text))
                .setOngoing(true)
                .build());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
