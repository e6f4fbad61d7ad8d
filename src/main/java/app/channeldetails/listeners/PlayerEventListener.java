package app.channeldetails.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;

import i5.a1_2;
import i5.k0_2;
import i5.m1_2;
import i5.t1_2;
import i5.u0_2;
import i5.u1_2;
import i5.w0_2;
import i5.x0_2;
import i5.z0_2;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLException;

/**
 * Player callbacks for the details screen; handled events update the UI, and the rest pass to the
 * shared default implementations.
 */
public class PlayerEventListener implements x0_2.e_2 {

    public final ChannelDetailsActivity activity;

    public PlayerEventListener(ChannelDetailsActivity ChannelDetailsActivity) {
        activity = ChannelDetailsActivity;
    }

    @Override
    public void S(x0_2.f_2 oldPosition, x0_2.f_2 newPosition, int reason) {
        a1_2.q(this, oldPosition, newPosition, reason);
    }

    @Override
    public void A(int state) {
        ChannelDetailsActivity.refreshPlaybackState(activity);
    }

    @Override
    public void a() {
        z0_2.o(this);
    }

    @Override
    public void c(boolean isEnabled) {
        a1_2.u(this, isEnabled);
    }

    @Override
    public void c0(i5.j0_2 mediaItem, int reason) {
        a1_2.h(this, mediaItem, reason);
    }

    @Override
    public void j0(boolean isLoading) {
        a1_2.g(this, isLoading);
    }

    @Override
    public void Z(p6.i0_2 trackGroups, j7.s_2 trackSelections) {

        // Picks the enabled or disabled icon: subtitles need at least 2 tracks of type 1, audio at
        // least 1 track of type 3.
        if (tracks.TrackUtils.countTracks(1) >= 2) {
            activity.controlsBinding.subtitlesButton.setImageDrawable(e0.a_2.b_2.b(activity, 2131231013));
        } else {
            activity.controlsBinding.subtitlesButton.setImageDrawable(e0.a_2.b_2.b(activity, 2131231014));
        }

        if (tracks.TrackUtils.countTracks(3) >= 1) {
            activity.controlsBinding.audiosButton.setImageDrawable(e0.a_2.b_2.b(activity, 2131231050));
        } else {
            activity.controlsBinding.audiosButton.setImageDrawable(e0.a_2.b_2.b(activity, 2131231051));
        }
    }

    @Override
    public void R(x0_2.b_2 events) {
        a1_2.a(this, events);
    }

    @Override
    public void t(final n7.p_2 videoSize) {

        // Zero sizes are ignored so the height division below cannot divide by zero.
        if (videoSize.b > 0 && videoSize.a > 0) {
            if (videoSize.d > 0) {
                // Height is screen width times height over width, divided by d; for example 1080
                // wide with 1920x1080 and d of 1 gives 607.
                activity.videoHeight = (int) ((float) (activity.screenWidth * videoSize.b / videoSize.a) / videoSize.d);
                if (AppUtils.isPortrait(activity))
                    activity.resizePlayer(activity.videoHeight);
            }

            //setting values for the custom ratio feature
            AspectRatioFrameLayout.e = videoSize.a;
            AspectRatioFrameLayout.f = videoSize.b;
        }
    }

    @Override
    public void g(float volume) {
        a1_2.z(this, volume);
    }

    @Override
    public void x(boolean isLoading) {
        a1_2.f(this, isLoading);
    }

    @Override
    public void b() {

        // Without a player there is nothing to update, so this event is ignored.
        if (AppConstants.player == null) return;

        activity.updatePlayerUi();

        // A locked playlist that should start paused pauses at once and shows the paused overlay
        // with the seek buttons hidden.
        if (activity.startPaused && activity.isPlaybackLocked() && !ActivePlaylist.isUnlocked()) {

            ((m1_2) AppConstants.player).t(false);
            activity.binding.pausedOverlay.layout.setVisibility(View.VISIBLE);
            ((LinearLayout) activity.binding.seekButtons.layout).setAlpha(0f);

        } else {

            activity.binding.pausedOverlay.layout.setVisibility(View.GONE);
            ((LinearLayout) activity.binding.seekButtons.layout).setAlpha(1f);

            if (!activity.catchupMode) {

                boolean hasPrev = ((i5.e_2) AppConstants.player).S();
                boolean hasNext = ((i5.e_2) AppConstants.player).J();

                // Seek buttons are forced on only when h0 is false, there is no previous item and
                // there is a next item.
                if (!((i5.e_2) AppConstants.player).h0() && !hasPrev && hasNext) {

                    activity.seekAllowed = true;

                    int item_type = ActivePlaylist.getCurrentChannel().getItemType();
                    // Item types 0 and 1 get the movie seek buttons; every other type gets the
                    // episode buttons.
                    if (item_type == 0 || item_type == 1) {
                        activity.showMovieSeekButtons(false);
                    } else {
                        activity.showEpisodeSeekButtons(false);
                    }

                    activity.seekButtonsForced = true;
                }
            } else {
                // Catch-up mode clears the seek flags that this handler sets.
                activity.seekAllowed = false;
                activity.seekButtonsForced = false;
            }
        }
    }

    @Override
    public void X(boolean play, int state) {
        ChannelDetailsActivity.refreshPlaybackState(activity);
    }

    @Override
    public void i(Metadata metadata) {
        a1_2.j(this, metadata);
    }

    @Override
    public void D(boolean isRepeating) {
        a1_2.t(this, isRepeating);
    }

    @Override
    public void r(int width, int height) {
        a1_2.v(this, width, height);
    }

    @Override
    public void L(final int state, final boolean playWhenReady) {
        a1_2.d(this, state, playWhenReady);
    }

    @Override
    public void H(k0_2 playbackParameters) {
        a1_2.i(this, playbackParameters);
    }

    @Override
    public void s0(int repeatMode) {
        a1_2.s(this, repeatMode);
    }

    @Override
    public void u(int reason) {
        a1_2.n(this, reason);
    }

    @Override
    public void d(boolean isEnabled) {
        z0_2.d(this, isEnabled);
    }

    @Override
    public void l(boolean playWhenReady, int playbackState) {
        z0_2.k(this, playWhenReady, playbackState);
    }

    @Override
    public void P(u1_2 playbackParametersCompat) {
        a1_2.x(this, playbackParametersCompat);
    }

    @Override
    public void e(int repeatMode) {
        z0_2.l(this, repeatMode);
    }

    @Override
    public void d0(u0_2 error) {

        i5.p_2 playerError = (i5.p_2) error;

        //no more retries or no player: showing the error
        if (activity.retryCount > 5 || AppConstants.player == null) {

            activity.playbackActive = false;

            //setting the player background to black
            activity.binding.playerView.setBackgroundColor(Color.BLACK);
            activity.binding.playerView.setShutterBackgroundColor(Color.BLACK);

            if (AppConstants.player != null) ((m1_2) AppConstants.player).t(false);

            // With no network the connection message is shown no matter what kind of error
            // occurred.
            if (!AppUtils.isNetworkAvailable(activity)) {

                //setting the connection error textview value and visibility
                activity.binding.connectionError.messageText.setText(2131952202);
                activity.binding.connectionError.layout.setVisibility(View.VISIBLE);

            } else {

                switch (playerError.c) {

                    case 0:

                        //first check if it is a ssl exception
                        IOException source = playerError.e();
                        // TLS failures, found by an SSLException cause or a certificate name error
                        // in the message, get their own message.
                        if (!(source.getCause() instanceof SSLException) && !AppUtils.nullToEmpty(source.getMessage()).contains("ERR_CERT_COMMON_NAME_INVALID")) {

                            if (source instanceof p6.j0_2) {

                                //setting the player error text value
                                activity.binding.playerError.messageText.setText(2131952404);
                                activity.binding.playerError.layout.setVisibility(View.VISIBLE);

                            } else if (source.getCause() instanceof IllegalStateException && ActivePlaylist.getCurrentChannel().getItemType() == 2
                                    && ActivePlaylist.getCurrentChannel().getBroadcastDurationInSeconds() <= 0) {

                                activity.binding.playerError.messageText.setText(2131952412);

                                //trying the next episode before showing the error
                                episodes.EpisodeNavigator tv_model = activity.episodeNavigator;
                                if (tv_model != null) {
                                    if (!tv_model.playAt(tv_model.getCurrentPosition() + 1)) {
                                        activity.binding.playerError.layout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    activity.binding.playerError.layout.setVisibility(View.VISIBLE);
                                }

                            } else {

                                //setting the connection error textview
                                String value;
                                // Up to 5 reconnect attempts show a counter and schedule a
                                // reconnect after 2.5 seconds; the argument order flips for
                                // right-to-left languages.
                                if (activity.reconnectAttempt <= 5) {

                                    if (AppUtils.isRtlLanguage()) {
                                        value = activity.getString(2131952409, String.valueOf(5), String.valueOf(activity.reconnectAttempt));
                                        activity.binding.connectionError.messageText.setText(value);
                                    } else {
                                        value = activity.getString(2131952409, String.valueOf(activity.reconnectAttempt), String.valueOf(5));
                                        activity.binding.connectionError.messageText.setText(value);
                                    }

                                    //show the connection error textview with timer reconnect
                                    activity.handler.postDelayed(activity.reconnectRunnable, 2500);

                                } else {

                                    activity.binding.connectionError.messageText.setText(2131952408);

                                }
                                activity.binding.connectionError.layout.setVisibility(View.VISIBLE);
                            }

                        } else {

                            //setting the player error text value
                            activity.binding.playerError.messageText.setText(2131952403);
                            activity.binding.playerError.layout.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 1:

                        //setting the player error text value
                        String message = activity.getString(2131952410, activity.getString(2131952298));
                        activity.binding.playerError.messageText.setText(message);
                        activity.binding.playerError.layout.setVisibility(View.VISIBLE);
                        break;

                    case 2:

                        // Only the first reconnect attempt outside offline mode retries after 5
                        // seconds; later ones show the error.
                        if (activity.reconnectAttempt == 1 && !AppConstants.isOfflineMode()) {

                            String no_internet_connection = activity.getString(2131951847, activity.getString(2131952373));
                            activity.binding.connectionError.messageText.setText(no_internet_connection);

                            //show the connection error textview with timer reconnect
                            activity.handler.postDelayed(activity.reconnectRunnable, 5000);
                            activity.binding.connectionError.layout.setVisibility(View.VISIBLE);

                        } else {

                            //setting the player error text value
                            activity.binding.playerError.messageText.setText(2131952411);
                            activity.binding.playerError.layout.setVisibility(View.VISIBLE);
                        }
                        break;

                    default:

                        //setting the player error text value
                        activity.binding.playerError.messageText.setText(2131952411);
                        activity.binding.playerError.layout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        //retrying the playback
        } else {
            // The default position is used only on the first retry after a source error of type
            // p6.j0_2.
            activity.seekToDefaultOnRetry = playerError.c == 0 && playerError.e() instanceof p6.j0_2 && activity.retryCount == 1;

            //a 403 response on a catch-up of type 2 switches the channel to catch-up type 22
            if (activity.catchupMode && playerError.c == 0 && playerError.e() instanceof l7.w_2.e_2 &&
                    ((l7.w_2.e_2) playerError.e()).c == 403 && ActivePlaylist.getCurrentChannel().getCatchupType() == 2) {

                Channel channel = ActivePlaylist.getCurrentChannel();
                channel.setCatchupType(22);
                ActivePlaylist.setCurrentChannel(channel);
            }

            //buffering delay before the retry
            if (activity.retryCount == 1 || activity.retryCount == 3) {
                PlayerView.setBufferingDelay(0);
            } else {
                PlayerView.setBufferingDelay(500);
                activity.binding.playerView.setKeepContentOnPlayerReset(false);
            }
            // The count goes up before the retry is posted, so the check above sees this retry the
            // next time an error arrives.
            activity.retryCount++;
            activity.handler.postDelayed(activity.retryRunnable, 500);
        }
    }

    @Override
    public void i0(u0_2 error) {
        a1_2.p(this, error);
    }

    @Override
    public void I(t1_2 timeline, int reason) {
        a1_2.w(this, timeline, reason);
    }

    @Override
    public void O(w0_2 mediaMetadata) {
        a1_2.l(this, mediaMetadata);
    }

    @Override
    public void v(i5.o_2 deviceInfo) {
        a1_2.c(this, deviceInfo);
    }

    @Override
    public void w(x0_2 player, x0_2.d_2 state) {
        a1_2.e(this, player, state);
    }

    @Override
    public void o(List cues) {
        a1_2.b(this, cues);
    }
}
