/*
 * Connects the shared ExoPlayer in AppConstants.player to the channel details activity. It updates
 * the track buttons, and in portrait it resizes the player to the video's aspect. When the first
 * frame renders, it holds locked content behind a PIN or sets up the seek buttons. Playback errors
 * go through the activity's retryRunnable while retryCount is at most 5. After that, a connection
 * or player error message is chosen by network state and error type. Channel data comes from
 * ActivePlaylist, and playback, seek and PIN state are shared with the activity through its public
 * fields.
 */
package app.channeldetails.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

import app.ui.PinDialogFragment;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;

import java.io.IOException;

import javax.net.ssl.SSLException;

public class PlayerEventListener implements Player.Listener {

    public final ChannelDetailsActivity activity;

    public PlayerEventListener(ChannelDetailsActivity ChannelDetailsActivity) {
        activity = ChannelDetailsActivity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        ChannelDetailsActivity.refreshPlaybackState(activity);
    }

    @Override
    public void onTracksChanged(Tracks currentTracks) {

        // Picks the enabled or disabled icon: audio needs at least 2 tracks of type 1 (audio),
        // subtitles at least 1 track of type 3 (text).
        if (tracks.TrackUtils.countTracks(1) >= 2) {
            activity.controlsBinding.audiosButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231013));
        } else {
            activity.controlsBinding.audiosButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231014));
        }

        if (tracks.TrackUtils.countTracks(3) >= 1) {
            activity.controlsBinding.subtitlesButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231050));
        } else {
            activity.controlsBinding.subtitlesButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231051));
        }
    }

    @Override
    public void onVideoSizeChanged(final VideoSize videoSize) {

        // ExoPlayer reports a zero size while the video size is unknown, so zero sizes and a
        // non-positive pixel ratio are skipped and nothing is divided by zero.
        if (videoSize.height > 0 && videoSize.width > 0) {
            if (videoSize.pixelWidthHeightRatio > 0) {
                // The int product and division happen before the float cast: for a 1080 wide
                // screen, 1920x1080 video and ratio 1, 1080*1080/1920 gives 607, not 607.5.
                activity.videoHeight = (int) ((float) (activity.screenWidth * videoSize.height / videoSize.width) / videoSize.pixelWidthHeightRatio);
                // The height is stored in every orientation but applied only in portrait.
                if (AppUtils.isPortrait(activity))
                    activity.resizePlayer(activity.videoHeight);
            }
        }
    }

    @Override
    public void onRenderedFirstFrame() {

        // With no player there is nothing to pause or query, so the view refresh and seek setup
        // are skipped too.
        if (AppConstants.player == null) return;

        activity.updatePlayerViews();

        // A locked item that starts paused stays paused until the session is unlocked;
        // onPlayWhenReadyChanged later checks the overlay's visibility to keep it that way.
        if (activity.startPaused && activity.isPlaybackLocked() && !ActivePlaylist.isSessionUnlocked()) {

            AppConstants.player.setPlayWhenReady(false);
            activity.binding.pausedOverlay.layout.setVisibility(View.VISIBLE);
            ((LinearLayout) activity.binding.seekButtons.layout).setAlpha(0f);
            askPin();

        } else {

            // Not locked, or already unlocked: the overlay is hidden and the seek buttons faded
            // back in.
            activity.binding.pausedOverlay.layout.setVisibility(View.GONE);
            ((LinearLayout) activity.binding.seekButtons.layout).setAlpha(1f);

            // In catch-up mode both seek flags are cleared. Outside it they are only ever set, so
            // an item that fails the test below keeps the values left by an earlier item.
            if (!activity.catchupMode) {

                boolean dynamic = AppConstants.player.isCurrentMediaItemDynamic();
                boolean seekable = AppConstants.player.isCurrentMediaItemSeekable();

                // Seek buttons are forced on only when the item is not live, not dynamic and
                // seekable.
                if (!AppConstants.player.isCurrentMediaItemLive() && !dynamic && seekable) {

                    activity.seekAllowed = true;

                    // Item types 0 and 1 get the movie seek buttons; every other type gets the
                    // episode ones.
                    int item_type = ActivePlaylist.getChannel().getItemType();
                    if (item_type == 0 || item_type == 1) {
                        activity.showMovieSeekButtons(false);
                    } else {
                        activity.showEpisodeSeekButtons(false);
                    }

                    activity.seekButtonsForced = true;
                }
            } else {
                activity.seekAllowed = false;
                activity.seekButtonsForced = false;
            }
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean play, int reason) {
        // behind the paused overlay locked content plays only after the right PIN
        if (play && activity.binding.pausedOverlay.layout.getVisibility() == View.VISIBLE && !ActivePlaylist.isSessionUnlocked()) {
            // Reverting playWhenReady makes the player call this method again with play false,
            // which skips this branch and only refreshes state.
            AppConstants.player.setPlayWhenReady(false);
            askPin();
        }
        // Runs for every change, including one just reverted above.
        ChannelDetailsActivity.refreshPlaybackState(activity);
    }

    /** Asks for the PIN; the right one unlocks the session, and the stopped content goes on from behind the overlay. */
    private void askPin() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        new PinDialogFragment(true).show(fragmentManager, "parental_control_tag");
        // The callback waits for the tagged fragment to be destroyed; false limits it to this
        // manager's own fragments, not their children.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (AppUtils.trimOrEmpty(f.getTag()).equals("parental_control_tag")) {
                    // The accepted flag is cleared before use, so one accepted PIN resumes
                    // playback once. onRenderedFirstFrame then reruns the overlay and seek-button
                    // setup before play starts.
                    if (ActivePlaylist.isPinAccepted()) {
                        ActivePlaylist.setPinAccepted(false);
                        onRenderedFirstFrame();
                        AppConstants.player.setPlayWhenReady(true);
                    }
                    // The callback unregisters when the tagged dialog is destroyed, whether or not
                    // the PIN was accepted, so a dismissed dialog does not leave it registered.
                    fm.unregisterFragmentLifecycleCallbacks(this);
                }
            }
        }, false);
    }

    @Override
    public void onPlayerError(PlaybackException error) {

        ExoPlaybackException playerError = (ExoPlaybackException) error;

        //no more retries or no player: showing the error
        if (activity.retryCount > 5 || AppConstants.player == null) {

            // On this path playback ends: playbackActive is cleared, play is turned off and the
            // view goes black before a message is picked.
            activity.playbackActive = false;

            //setting the player background to black
            activity.binding.playerView.setBackgroundColor(Color.BLACK);
            activity.binding.playerView.setShutterBackgroundColor(Color.BLACK);

            // A missing player is one way into this branch, so it is checked again here.
            if (AppConstants.player != null) AppConstants.player.setPlayWhenReady(false);

            // Without a network the connection message is shown whatever the error type.
            if (!AppUtils.isNetworkAvailable(activity)) {

                //setting the connection error textview value and visibility
                activity.binding.connectionError.messageText.setText(2131952202);
                activity.binding.connectionError.layout.setVisibility(View.VISIBLE);

            } else {

                // Types follow ExoPlaybackException: 0 is a source error, 1 a renderer error and 2
                // an unexpected error; any other type falls to the default message.
                switch (playerError.type) {

                    case 0:

                        //first check if it is a ssl exception
                        IOException source = playerError.getSourceException();
                        // A certificate problem, seen either as an SSLException cause or as the
                        // certificate-name text in the message, gets its own message before any
                        // other source check.
                        if (!(source.getCause() instanceof SSLException) && !AppUtils.trimOrEmpty(source.getMessage()).contains("ERR_CERT_COMMON_NAME_INVALID")) {

                            // BehindLiveWindowException means the playback position has fallen out
                            // of the live window.
                            if (source instanceof BehindLiveWindowException) {

                                //setting the player error text value
                                activity.binding.playerError.messageText.setText(2131952404);
                                activity.binding.playerError.layout.setVisibility(View.VISIBLE);

                            } else if (source.getCause() instanceof IllegalStateException && ActivePlaylist.getChannel().getItemType() == 2
                                    && ActivePlaylist.getChannel().getBroadcastDurationInSeconds() <= 0) {

                                // For an item of type 2 with no positive broadcast duration, an
                                // IllegalStateException cause leads to the next episode. The
                                // message is set first so that it is ready if the error has to be
                                // shown.
                                activity.binding.playerError.messageText.setText(2131952412);

                                //trying the next episode before showing the error
                                episodes.EpisodeNavigator tv_model = activity.episodeNavigator;
                                if (tv_model != null) {
                                    // The error is shown only when playAt returns false for the
                                    // next position.
                                    if (!tv_model.playAt(tv_model.getCurrentPosition() + 1)) {
                                        activity.binding.playerError.layout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    activity.binding.playerError.layout.setVisibility(View.VISIBLE);
                                }

                            } else {

                                //setting the connection error textview
                                String value;
                                // Up to five attempts get a counted message and a reconnect after
                                // 2.5 seconds; attempt 3 fills the string with "3" then "5", or
                                // "5" then "3" in right-to-left layouts. Beyond five, a final
                                // message is shown and no reconnect is scheduled.
                                if (activity.reconnectAttempt <= 5) {

                                    if (AppUtils.isRtl(activity)) {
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
                                // The connection error layout is shown in both cases.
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

                        // An unexpected error is offered a reconnect only on attempt 1 and outside
                        // offline mode, waiting 5 seconds instead of 2.5; any other attempt shows
                        // the fixed player error.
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
            // BehindLiveWindowException.
            activity.seekToDefaultOnRetry = playerError.type == 0 && playerError.getSourceException() instanceof BehindLiveWindowException && activity.retryCount == 1;

            //a 403 response on a catch-up of type 2 switches the channel to catch-up type 22
            if (activity.catchupMode && playerError.type == 0 && playerError.getSourceException() instanceof HttpDataSource.InvalidResponseCodeException &&
                    ((HttpDataSource.InvalidResponseCodeException) playerError.getSourceException()).responseCode == 403 && ActivePlaylist.getChannel().getCatchupType() == 2) {

                // Both tests above check type 0 before calling getSourceException, which ExoPlayer
                // only allows on source errors. The changed catch-up type is written back to
                // ActivePlaylist before the retry is posted.
                Channel channel = ActivePlaylist.getChannel();
                channel.setCatchupType(22);
                ActivePlaylist.setChannel(channel);
            }

            //buffering delay before the retry
            if (activity.retryCount == 1 || activity.retryCount == 3) {
                // Retries with retryCount 1 and 3 always show the buffering spinner; the others
                // show it only while playing and do not keep the last frame on reset.
                activity.binding.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
            } else {
                activity.binding.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
                activity.binding.playerView.setKeepContentOnPlayerReset(false);
            }
            // If retryCount starts at 1, five retries run with counts 1 to 5, and the sixth error
            // takes the message branch because 6 > 5.
            activity.retryCount++;
            // Half a second later the activity's retryRunnable performs the retry.
            activity.handler.postDelayed(activity.retryRunnable, 500);
        }
    }}
