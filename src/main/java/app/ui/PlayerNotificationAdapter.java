/*
 * Supplies the ExoPlayer media notification with content read from ActivePlaylist each time the
 * notification manager asks. The title is the channel name, the text is its broadcast name, a tap
 * reopens the channel details screen, and the channel image is the large icon. The icon is fetched
 * asynchronously with Coil: getCurrentLargeIcon returns whatever bitmap PlayerService has cached
 * in largeIcon. When the load succeeds, the Coil target updates that cache and passes the new
 * bitmap to the notification's BitmapCallback.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import coil.Coil;
import coil.request.ImageRequest;
import coil.target.Target;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.fenvivan.fenvivan.PlayerService;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

import app.util.ActivePlaylist;
import app.util.AppUtils;

public class PlayerNotificationAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {

    public final PlayerService playerService;

        public PlayerNotificationAdapter(PlayerService playerService) {
            this.playerService = playerService;
        }

        @SuppressLint("UnspecifiedImmutableFlag")
        @Override
        public PendingIntent createCurrentContentIntent(Player player) {
            Intent intent = new Intent(playerService, ChannelDetailsActivity.class);
            // the player screen on top of the app's task takes the tap (onNewIntent) rather than a second one starting
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // PendingIntent.FLAG_IMMUTABLE requires API Level 23 (Android 6) Marshmallow
            int pendingIntentFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same
            // PendingIntent, updating it rather than creating a new one.
            return PendingIntent.getActivity(playerService, 0, intent, pendingIntentFlags);
        }

        @Override
        public CharSequence getCurrentContentText(Player player) {
            return ActivePlaylist.getChannel().getBroadcastName();
        }

        @Override
        public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
            String image_url = AppUtils.trimOrEmpty(ActivePlaylist.getChannel().getImage());
            // With an empty URL no request is made, and the method returns whatever largeIcon
            // already holds.
            if (!image_url.isEmpty()) {
                Context context = playerService.getApplicationContext();
                if (context != null) {
                    Target target = new Target() {
                        @Override
                        public void onSuccess(Drawable icon) {
                            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                            // The bitmap is cached before the callback runs, so later calls return
                            // it directly while any newer request is still loading.
                            playerService.largeIcon = bitmap;
                            callback.onBitmap(playerService.largeIcon);
                        }

                        @Override
                        public void onStart(Drawable icon) {
                        }

                        @Override
                        public void onError(Drawable errorDrawable) {
                            // On failure the callback is not called, and the next
                            // getCurrentLargeIcon returns null until a load succeeds.
                            playerService.largeIcon = null;
                        }
                    };
                    ImageRequest.Builder builder = new ImageRequest.Builder(context);
                    // Asks Coil for the image sized to 480 pixels in each dimension, which keeps
                    // the notification bitmap small.
                    builder.size(480);
                    builder.data(image_url);
                    builder.target(target);
                    String authHeader = AppUtils.buildAuthHeader(image_url);
                    // The Authorization header is added only when buildAuthHeader returns a
                    // non-empty value.
                    if (!authHeader.isEmpty()) {
                        builder.addHeader("Authorization", authHeader);
                    }
                    ImageRequest request = builder.build();
                    // enqueue returns at once and the result arrives later through target, so the
                    // return below usually still holds the previous value.
                    Coil.imageLoader(context).enqueue(request);
                }
            }

            return playerService.largeIcon;
        }

        @Override
        public CharSequence getCurrentContentTitle(Player player) {
            return ActivePlaylist.getChannel().getName();
        }
}
