package com.fenvivan.fenvivan.channelDetails;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.GestureDetectorCompat;

import com.fenvivan.fenvivan.PlayerService;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.SwipeGestureListener;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.videoScaling.VideoScaling;
import com.fenvivan.fenvivan.groups.Group;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.channeldetails.ChannelDetailsDialog;
import app.channeldetails.listeners.AdPlayerListener;
import app.channeldetails.listeners.BrightnessSeekListener;
import app.channeldetails.listeners.ChannelGestureListener;
import app.channeldetails.listeners.ControlVisibilityListener;
import app.channeldetails.listeners.DialogDismissListener;
import app.channeldetails.listeners.LayoutChangeListener;
import app.channeldetails.listeners.PlayerEventListener;
import app.channeldetails.listeners.ProgressSeekListener;
import app.channeldetails.listeners.SystemUiVisibilityListener;
import app.channeldetails.listeners.TouchGestureListener;
import app.series.SeriesDetailsFragment;
import app.tracks.TrackSelectionDialog;
import app.ui.MmkvStores;
import app.ui.ScaledActivity;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.CategoryLockSettings;
import databinding.ChannelPlayerBinding;
import databinding.PlayerControlsBinding;
import episodes.EpisodeNavigator;
import videoscaling.VideoScalingDialogFragment;

/**
 * The player screen of the current channel: ExoPlayer (kept in {@link AppConstants#player} while the
 * screen exists) in a PlayerView with the app's controls, the error panels with their retries and
 * reconnects, the brightness slider, the seek buttons of movies and episodes, the video scaling
 * dialog (a long press) and a banner.
 */
public class ChannelDetailsActivity extends ScaledActivity {
    public ChannelPlayerBinding binding;
    public PlayerControlsBinding controlsBinding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** An Xtream Codes stream: server, user, password and stream id (PlaylistLoader's live/ form, or without live/). */
    private static final Pattern XC_SOURCE = Pattern.compile("^(.+?)(?:/live)?/([^/]+)/([^/]+)/([^/.]+)[^/]*$");

    /** The retry that the next playback error makes (from 1; past 5 the error shows). */
    public int retryCount = 1;
    /** The reconnect attempt shown as n of 5 (from 1). */
    public int reconnectAttempt = 1;
    /**
     * When set, a retry starts from the player's default position instead of where playback
     * failed.
     */
    public boolean seekToDefaultOnRetry;
    /** The broadcast is played from the archive rather than live. */
    public boolean catchupMode;
    public boolean seekAllowed;
    public boolean seekButtonsForced;
    /** A locked channel stops at its first frame behind the paused overlay. */
    public boolean startPaused;
    public boolean playbackActive;
    public int videoHeight;
    public int screenWidth;
    public boolean fullscreen;
    public boolean titleVisible = true;
    /** The title shows and hides with the controls (full screen and TV); otherwise it stays. */
    public boolean titleFollowsControls;
    public int iconState;
    /** A horizontal swipe on the brightness slider is under way. */
    public boolean sliderGestureActive;
    public boolean brightnessChangedByUser;
    /** The dialog shown over the player (the channel overlay's) and its window's attributes, which take the brightness too. */
    public Dialog playerDialog;
    public WindowManager.LayoutParams dialogWindowParams;
    public WindowManager.LayoutParams activityWindowParams;
    /** The channel overlay while it is open (dialogOpen). */
    public ChannelDetailsDialog programDialog;
    public boolean dialogOpen;
    /** How the programme guide marks the broadcast playing (ProgramListAdapter reads them). */
    public boolean indefiniteTime;
    public boolean revertEnabled;
    public int broadcastType = -1;
    public GestureDetectorCompat playerGestureDetector;
    public GestureDetectorCompat sliderGestureDetector;
    public GestureDetectorCompat topGestureDetector;
    /** The episodes around the one playing, when a season is played. */
    public EpisodeNavigator episodeNavigator;
    /** The series panel beside the player (openSeries), and the episode list that it shows. */
    public SeriesNavigation navigation;
    public SeriesDetailsFragment seriesFragment;
    public boolean hasSeriesPanel;
    public AdView adView;
    public boolean scalingDialogOpen;
    public boolean detailsDialogOpen;
    public boolean variantDialogOpen;
    public boolean trackDialogOpen;
    public boolean appLockDialogOpen;
    public boolean recordingDialogOpen;
    public boolean calendarDialogOpen;

    /**
     * Prepares the failed playback again (PlayerEventListener counts the retries); an archive is
     * addressed anew, as a 403 may have switched its form.
     */
    public final Runnable retryRunnable = () -> {
        // Does nothing once onDestroy has nulled the player.
        if (AppConstants.player != null) {
            // Rebuilt with the current clock, so the archive's now value is fresh on each retry.
            if (catchupMode) setSource(ActivePlaylist.getChannel());
            if (seekToDefaultOnRetry) AppConstants.player.seekToDefaultPosition();
            AppConstants.player.prepare();
        }
    };

    /** Tries the channel again after the reconnect message, as the next attempt. */
    public final Runnable reconnectRunnable = () -> {
        // Incremented before preparing; refreshPlaybackState puts it back to 1 once the player is
        // ready.
        reconnectAttempt++;
        binding.connectionError.layout.setVisibility(View.GONE);
        if (AppConstants.player != null) AppConstants.player.prepare();
    };

    /** Seeks to where the timebar was let go, when the item can be sought; the timebar then follows the player again. */
    public final Runnable seekRunnable = () -> {
        // A live item without catch-up does not seek, but the timebar still goes back to following
        // the player.
        if (AppConstants.player != null && (catchupMode || seekAllowed)) {
            // The timebar counts seconds: progress 90 seeks to 90 000 ms.
            AppConstants.player.seekTo(controlsBinding.timeBar.getProgress() * 1000L);
            binding.seekButtons.layout.setVisibility(seekAllowed ? View.VISIBLE : View.GONE);
        }
        // Removing the loop first keeps a single timeBarRunnable running; posting without it would
        // start a second loop.
        pauseTimeBarUpdates();
        handler.post(this.timeBarRunnable);
    };

    public final Runnable hideOverlayRunnable = () -> binding.brightnessOverlay.layout.setVisibility(View.GONE);

    /** Moves the timebar with the player, in seconds, every second. */
    public final Runnable timeBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppConstants.player != null) {
                long duration = AppConstants.player.getDuration();
                // An unknown duration, as for live, gives max 0. Milliseconds become whole
                // seconds: 5 400 000 ms is 5400.
                controlsBinding.timeBar.setMax(duration == C.TIME_UNSET ? 0 : (int) (duration / 1000));
                controlsBinding.timeBar.setProgress((int) (AppConstants.player.getCurrentPosition() / 1000));
            }
            // Reposts itself every second until removeCallbacks stops it, in pauseTimeBarUpdates
            // or onDestroy.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChannelPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The controls live inside the PlayerView, so they are looked up in its tree.
        controlsBinding = PlayerControlsBinding.bind(binding.playerView.findViewById(R.id.player_controls));
        navigation = new SeriesNavigation(findViewById(R.id.series_panel));
        ActivePlaylist.setPlayerOpen(true);

        activityWindowParams = getWindow().getAttributes();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 16:9 of the width with integer division: 1080 px wide gives 607 px.
        videoHeight = screenWidth * 9 / 16;
        fullscreen = AppUtils.isLandscape(this) || AppConstants.isFullscreen();
        titleFollowsControls = fullscreen || AppConstants.isTvDevice();
        resizePlayer(videoHeight);

        // More settings' switches: without hardware acceleration the software decoders come first
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(this);
        // The setting defaults to true, so only an explicit false changes the decoder order.
        if (!MmkvStores.sharedPreferencesStore.getBoolean("HardwareAccelerationForChannelDetails", true)) {
            renderers.setMediaCodecSelector((mimeType, secure, tunneling) -> {
                List<MediaCodecInfo> decoders = new ArrayList<>(MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling));
                // Software-only decoders first. The sort is on a copy and is stable, so each kind
                // keeps the default order.
                decoders.sort((a, b) -> Boolean.compare(b.softwareOnly, a.softwareOnly));
                return decoders;
            });
        }
        // One new player per screen, stored in AppConstants so that PlayerService and the
        // runnables reach it.
        AppConstants.player = new ExoPlayer.Builder(this, renderers).setTrackSelector(new DefaultTrackSelector(this, new DefaultTrackSelector.Parameters.Builder(this)
                .setTunnelingEnabled(MmkvStores.sharedPreferencesStore.getBoolean("MultimediaTunneling", false)).build())).build();
        binding.playerView.setShowBuffering(MmkvStores.sharedPreferencesStore.getBoolean("ShowVideoBufferingIcon", true)
                ? PlayerView.SHOW_BUFFERING_WHEN_PLAYING : PlayerView.SHOW_BUFFERING_NEVER);
        AppConstants.player.addListener(new PlayerEventListener(this));
        binding.playerView.setPlayer(AppConstants.player);
        // a tap brings the controls up; they go after their time (scheduleControlsHide)
        binding.playerView.setControllerHideOnTouch(false);
        binding.playerView.setControllerVisibilityListener(new ControlVisibilityListener(this));
        binding.rootLayout.addOnLayoutChangeListener(new LayoutChangeListener(this));
        controlsBinding.timeBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        binding.brightnessOverlay.seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        // These buttons rely on episodeNavigator; showEpisodeSeekButtons shows them only when it
        // is set.
        binding.seekButtons.previousButton.setOnClickListener(v -> episodeNavigator.playAt(episodeNavigator.getCurrentPosition() - 1));
        binding.seekButtons.nextButton.setOnClickListener(v -> episodeNavigator.playAt(episodeNavigator.getCurrentPosition() + 1));
        binding.playerView.findViewById(R.id.channel_list_button).setOnClickListener(v -> showChannelList(false));
        binding.playerView.findViewById(R.id.program_guide_button).setOnClickListener(v -> showChannelList(true));
        controlsBinding.audiosButton.setOnClickListener(v -> TrackSelectionDialog.show(this, C.TRACK_TYPE_AUDIO));
        controlsBinding.subtitlesButton.setOnClickListener(v -> TrackSelectionDialog.show(this, C.TRACK_TYPE_TEXT));

        // the player takes taps and vertical swipes, the slider horizontal ones, the paused overlay all
        playerGestureDetector = new GestureDetectorCompat(this, new ChannelGestureListener(this, binding.playerView, 0.5f, true));
        sliderGestureDetector = new GestureDetectorCompat(this, new ChannelGestureListener(this, binding.brightnessOverlay.seekBar, 0.5f, false));
        topGestureDetector = new GestureDetectorCompat(this, new ChannelGestureListener(this, binding.pausedOverlay.layout, 0.5f, true));
        binding.playerView.setOnTouchListener(new TouchGestureListener(this, 0));
        binding.brightnessOverlay.seekBar.setOnTouchListener(new TouchGestureListener(this, 1));
        binding.pausedOverlay.layout.setOnTouchListener(new TouchGestureListener(this, 2));

        // Premium accounts get no AdView, and adView stays null.
        if (!AccountSettings.isPremium()) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdPlayerListener(this));
            binding.adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        Channel channel = ActivePlaylist.getChannel();
        // an episode started from its season's list steps through the season
        if (ActivePlaylist.episodes != null) {
            // indexOf compares every Channel field; with no match the start index is -1.
            episodeNavigator = new EpisodeNavigator(this, ActivePlaylist.episodes, ActivePlaylist.episodes.indexOf(channel));
            // Cleared so the season applies to this start only, not to a later player screen.
            ActivePlaylist.episodes = null;
        }
        // Must follow the player's creation, because it sets the source on AppConstants.player.
        playChannel(channel, ActivePlaylist.getGroup(), channel.isLoadCatchupBroadcast());
        updatePlayerViews();
        handler.post(timeBarRunnable);
        startService(new Intent(this, PlayerService.class));
    }

    @Override
    public void onDestroy() {
        // Pending retries and the timebar loop are removed first, since they use
        // AppConstants.player, which is nulled below.
        handler.removeCallbacksAndMessages(null);
        stopService(new Intent(this, PlayerService.class));
        // The view lets go of the player before it is released.
        binding.playerView.setPlayer(null);
        AppConstants.player.release();
        // Nulled so that the null checks in later callbacks skip the released player.
        AppConstants.player = null;
        ActivePlaylist.setPlayerOpen(false);
        super.onDestroy();
    }

    /**
     * Plays the channel of the group, from the archive with catchup: the channel becomes the current
     * one and recently watched, the retries start again and the scaling stored for it applies.
     */
    public void playChannel(Channel channel, Group group, boolean catchup) {
        ActivePlaylist.setGroup(group);
        ActivePlaylist.setChannel(channel);
        AccountSettings.addRecentlyWatched(channel);
        // Set before setSource, which picks the archive address by it.
        catchupMode = catchup;
        // Each channel starts with fresh retry and reconnect counts.
        retryCount = 1;
        reconnectAttempt = 1;
        seekAllowed = false;
        seekButtonsForced = false;
        // Read after setChannel above, since isPlaybackLocked checks the current channel.
        startPaused = isPlaybackLocked();
        binding.seekButtons.layout.setVisibility(View.GONE);
        binding.pausedOverlay.layout.setVisibility(View.GONE);
        binding.playerError.layout.setVisibility(View.GONE);
        binding.connectionError.layout.setVisibility(View.GONE);
        binding.playerView.setResizeMode(storedResizeMode(channel));
        setSource(channel);
        AppConstants.player.setPlayWhenReady(true);
        AppConstants.player.prepare();
    }

    /** Gives the player the channel's stream, or with catch-up the broadcast's archive. */
    private void setSource(Channel channel) {
        AppUtils.applySslTrust();
        // the channel's user agent, else the playlist's; a user:password in the URL goes as Basic auth
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent(AppUtils.getUserAgent(channel.getUserAgent().isEmpty() ? 1 : 0))
                .setAllowCrossProtocolRedirects(true);
        // an episode's source is its series id and its stream joined by "%!{amen}!%" (SeriesDetailsFragment)
        String source = channel.getSource();
        if (source.contains("%!{amen}!%")) {
            source = source.substring(source.indexOf("%!{amen}!%") + "%!{amen}!%".length());
        }
        // The archive address is built from the stream left after that split, at the current
        // clock.
        if (catchupMode) source = archiveUrl(channel, source, AppUtils.nowSeconds());
        // Taken from the address actually played, after the archive form is applied.
        String auth = AppUtils.buildAuthHeader(source);
        if (!auth.isEmpty()) http.setDefaultRequestProperties(Collections.singletonMap("Authorization", auth));
        AppConstants.player.setMediaSource(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this, http))
                .createMediaSource(MediaItem.fromUri(source)));
    }

    /**
     * The address of the channel's broadcast (its start and length as the guide shows them) in the
     * archive, by the catch-up type that PlaylistLoader stores: 2 and 22 the two Xtream Codes forms,
     * 4 shift, 1 default and 3 append with the playlist's catchup-source, 5 flussonic; the Xtream
     * Codes times in the device's zone.
     */
    private static String archiveUrl(Channel channel, String source, long now) {
        long start = channel.getBroadcastStart();
        long duration = channel.getBroadcastDurationInSeconds();
        Matcher xc = XC_SOURCE.matcher(source);
        // Formatted in the device's default zone, as the Xtream Codes forms take the start.
        String time = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(start * 1000));
        switch (channel.getCatchupType()) {
            case 1:
                // Without a template, type 1 plays the live stream.
                return channel.getCatchupSource().isEmpty() ? source : fillCatchupSource(channel.getCatchupSource(), start, duration, now);
            case 2:
                // duration / 60 rounds down to whole minutes: 5400 s gives 90, 89 s gives 1. A
                // source that does not fit XC_SOURCE plays live.
                return !xc.matches() ? source : xc.group(1) + "/timeshift/" + xc.group(2) + "/" + xc.group(3) + "/"
                        + duration / 60 + "/" + time + "/" + xc.group(4) + ".ts";
            case 22:
                return !xc.matches() ? source : xc.group(1) + "/streaming/timeshift.php?username=" + xc.group(2) + "&password="
                        + xc.group(3) + "&stream=" + xc.group(4) + "&start=" + time + "&duration=" + duration / 60;
            case 3:
                // An empty template appends nothing, which leaves the live stream.
                return source + fillCatchupSource(channel.getCatchupSource(), start, duration, now);
            case 4:
                return source + (source.contains("?") ? "&" : "?") + "utc=" + start + "&lutc=" + now;
            case 5:
                // With start 1000 and length 3600, /index.m3u8 becomes /index-1000-3600.m3u8, and
                // any query is kept. When no .m3u8 name matches, the last path part becomes
                // timeshift_abs-1000.ts.
                String hls = source.replaceFirst("/([^/?]*)\\.m3u8(?=\\?|$)", "/$1-" + start + "-" + duration + ".m3u8");
                return !hls.equals(source) ? hls : source.replaceFirst("/[^/?]*(?=\\?|$)", "/timeshift_abs-" + start + ".ts");
            default:
                return source;
        }
    }

    /** The M3U's catchup-source with the broadcast's start, now and the length (seconds) filled in, its date and time in UTC. */
    private static String fillCatchupSource(String template, long start, long duration, long now) {
        // {utc} and ${start} take the start, {lutc} and ${now} take now, and {duration} takes the
        // length, all in epoch seconds.
        String url = template.replace("{utc}", String.valueOf(start)).replace("${start}", String.valueOf(start))
                .replace("{lutc}", String.valueOf(now)).replace("${now}", String.valueOf(now)).replace("{duration}", String.valueOf(duration));
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.US);
        // UTC here, unlike the device-zone time of the Xtream Codes forms.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // One formatter is reused for each pattern. The case matters: {m} is the month, {M} the
        // minute. Start 3600 gives {H} 01 and {M} 00.
        for (String[] field : new String[][]{{"{Y}", "yyyy"}, {"{m}", "MM"}, {"{d}", "dd"}, {"{H}", "HH"}, {"{M}", "mm"}, {"{S}", "ss"}}) {
            format.applyPattern(field[1]);
            url = url.replace(field[0], format.format(new Date(start * 1000)));
        }
        return url;
    }

    /** The mode that the video scaling dialog stored for the channel (its source, series or name first), else the default. */
    private int storedResizeMode(Channel channel) {
        VideoScaling base = VideoScaling.builder()
                .playlistSource(channel.getPlaylistSource())
                .orientation(getResources().getConfiguration().orientation)
                .codeFormatMode(AppConstants.isTvMode())
                .build();
        // Tried most specific first: name with source or series, then source or series, then name,
        // then group. The first stored key wins.
        VideoScaling[] keys = {
                base.toBuilder().channelName(channel.getName()).sourceOrSeriesId(channel.getSourceOrSeriesId()).build(),
                base.toBuilder().sourceOrSeriesId(channel.getSourceOrSeriesId()).build(),
                base.toBuilder().channelName(channel.getName()).build(),
                base.toBuilder().groupName(channel.getGroupName()).group(true).build()};
        for (VideoScaling key : keys) {
            // The key is the JSON of the whole VideoScaling, so orientation and TV mode must match
            // too.
            String json = AccountSettings.json.toJson(key, VideoScaling.class);
            if (MmkvStores.videoScalingModeStore.containsKey(json)) {
                return MmkvStores.videoScalingModeStore.getInt(json, VideoScalingDialogFragment.DEFAULT_MODE);
            }
        }
        return VideoScalingDialogFragment.DEFAULT_MODE;
    }

    /**
     * Opens the series in the panel beside the player: the episodes of its season (season -100: of
     * its first season, from whichever playlist it is in). The channel playing goes on until an
     * episode is chosen.
     */
    public void openSeries(Channel channel, Group group) {
        SeriesDetailsFragment fragment = new SeriesDetailsFragment();
        fragment.setup(channel, group, true);
        hasSeriesPanel = true;
        // replace drops any earlier panel fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.series_panel, fragment).commit();
        navigation.setPanelVisible(true);
    }

    /**
     * Opens the channel overlay over the player on the current group's channels, or in single-channel
     * mode on the guide (a series: the episodes) of the channel playing; its window takes the
     * brightness and keeps the system bars hidden.
     */
    public void showChannelList(boolean singleChannel) {
        // The flag keeps a second overlay from opening while one is up.
        if (dialogOpen) return;
        dialogOpen = true;
        programDialog = new ChannelDetailsDialog();
        programDialog.currentGroup = ActivePlaylist.getGroup();
        programDialog.currentChannel = ActivePlaylist.getChannel();
        programDialog.singleChannelMode = singleChannel;
        // showNow runs the transaction at once, so getDialog below already returns the dialog.
        programDialog.showNow(getSupportFragmentManager(), "channel_details");
        playerDialog = programDialog.getDialog();
        dialogWindowParams = playerDialog.getWindow().getAttributes();
        playerDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }

    /** Shows the current channel's name, and the title as far as the controls let it. */
    public void updatePlayerViews() {
        binding.titleBar.titleText.setText(ActivePlaylist.getChannel().getName());
        // The title shows when titleVisible is set and either it stays or the controls are up.
        boolean shown = titleVisible && (!titleFollowsControls || binding.playerView.isControllerVisible());
        binding.titleBar.titleText.setVisibility(shown ? View.VISIBLE : View.GONE);
        updateClock();
    }

    /** Shows the clock as the settings say: always, or with the info panel only while the controls show. */
    public void updateClock() {
        boolean shown = AppConstants.isClockVisible()
                && (!MmkvStores.defaultStore.d("ClockShowWithInfoPanel", false) || binding.playerView.isControllerVisible());
        binding.titleBar.clock.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Follows the player's state: the screen stays on while it plays, and a ready player clears the errors and the retries. */
    public static void refreshPlaybackState(ChannelDetailsActivity activity) {
        if (AppConstants.player == null) return;
        int state = AppConstants.player.getPlaybackState();
        // The screen stays on only while playback is wanted and the player is buffering or ready.
        // Paused, idle or ended lets it sleep.
        activity.binding.playerView.setKeepScreenOn(AppConstants.player.getPlayWhenReady()
                && (state == Player.STATE_BUFFERING || state == Player.STATE_READY));
        if (state == Player.STATE_READY) {
            activity.playbackActive = true;
            // Once ready, the counts go back to 1, so a later failure starts its retries again.
            activity.retryCount = 1;
            activity.reconnectAttempt = 1;
            activity.binding.playerError.layout.setVisibility(View.GONE);
            activity.binding.connectionError.layout.setVisibility(View.GONE);
        }
    }

    /** The channel is under parental control: the control is on and the channel or its group is locked. */
    public boolean isPlaybackLocked() {
        Channel channel = ActivePlaylist.getChannel();
        return AccountSettings.isParentalControlEnabled()
                && (AccountSettings.isChannelLocked(channel, AccountSettings.getLockedChannels())
                || CategoryLockSettings.getLockState(channel.getPlaylistSource(), channel.getGroupName(), channel.getItemType()) == 1);
    }

    /** Gives the player the height in portrait; in full screen and landscape it fills the screen. */
    public void resizePlayer(int height) {
        // The portrait height counts only outside full screen and landscape.
        binding.playerFrame.getLayoutParams().height = fullscreen || AppUtils.isLandscape(this) ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        binding.playerFrame.requestLayout();
    }

    /**
     * Keeps the controls up for delayMs from now (bringing them up first when show); the seek buttons
     * take the alpha meanwhile.
     */
    public void scheduleControlsHide(boolean show, float seekButtonsAlpha, int delayMs) {
        binding.seekButtons.layout.setAlpha(seekButtonsAlpha);
        // With the controls hidden and show false, only the alpha changes and no timeout is set.
        if (show || binding.playerView.isControllerVisible()) {
            // The timeout is set before showing, so showController counts down from delayMs.
            binding.playerView.setControllerShowTimeoutMs(delayMs);
            binding.playerView.showController();
        }
    }

    public void pauseTimeBarUpdates() {
        handler.removeCallbacks(timeBarRunnable);
    }

    /** The timebar moved; a drag by the user keeps the controls up (the seek follows when it is let go). */
    public void onTimeBarChanged(int progress, int savedProgress, boolean fromUser) {
        if (fromUser) scheduleControlsHide(false, 1f, 5000);
    }

    /** Shows rewind and fast-forward for a movie; with show the controls come up with them. */
    public void showMovieSeekButtons(boolean show) {
        binding.seekButtons.previousButton.setVisibility(View.GONE);
        binding.seekButtons.nextButton.setVisibility(View.GONE);
        binding.seekButtons.layout.setVisibility(View.VISIBLE);
        if (show) binding.playerView.showController();
    }

    /** As for a movie, with the previous and next episode when the season's episodes are known. */
    public void showEpisodeSeekButtons(boolean show) {
        showMovieSeekButtons(show);
        int episodes = episodeNavigator != null ? View.VISIBLE : View.GONE;
        binding.seekButtons.previousButton.setVisibility(episodes);
        binding.seekButtons.nextButton.setVisibility(episodes);
    }

    /** The banner was closed. */
    public void onAdClosed() {
        binding.adContainer.setVisibility(View.GONE);
    }

    /** A tap brings the controls up for five seconds. */
    public static boolean handleSingleTap(ChannelDetailsActivity activity, MotionEvent e) {
        activity.scheduleControlsHide(true, 1f, 5000);
        return true;
    }

    /** A double tap turns full screen on or off. */
    public static boolean handleDoubleTap(ChannelDetailsActivity activity) {
        activity.fullscreen = !activity.fullscreen;
        // Same rule as in onCreate, so the title follows the controls again after the switch.
        activity.titleFollowsControls = activity.fullscreen || AppConstants.isTvDevice();
        activity.resizePlayer(activity.videoHeight);
        activity.updatePlayerViews();
        return true;
    }

    /** A long press opens the video scaling dialog. */
    public static void handleLongPress(ChannelDetailsActivity activity) {
        // The flag keeps a second scaling dialog from opening while one is up.
        if (activity.scalingDialogOpen) return;
        activity.scalingDialogOpen = true;
        VideoScalingDialogFragment dialog = new VideoScalingDialogFragment();
        dialog.playerView = activity.binding.playerView;
        dialog.dismissListener = new DialogDismissListener(activity, 0);
        dialog.show(activity.getSupportFragmentManager(), "video_scaling");
    }

    /** A swipe up or down plays the next or previous channel of the group's list, wrapping round. */
    public static boolean handleSwipeEnd(ChannelDetailsActivity activity, SwipeGestureListener.Direction direction) {
        List<Channel> channels = ActivePlaylist.channels;
        if (channels == null || channels.isEmpty() || direction == SwipeGestureListener.Direction.left || direction == SwipeGestureListener.Direction.right) {
            return false;
        }
        Channel current = ActivePlaylist.getChannel();
        int index = 0;
        // Matched by name and source, and the last match wins. With no match index stays 0, so up
        // plays the second channel and down the last.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getName().equals(current.getName()) && channels.get(i).getSource().equals(current.getSource())) index = i;
        }
        // Down adds size - 1, the same as -1 modulo size: with 5 channels, down from 0 gives 4 and
        // up from 4 gives 0.
        int step = direction == SwipeGestureListener.Direction.up ? 1 : channels.size() - 1;
        // A swipe always plays live, even when the current item came from the archive.
        activity.playChannel(channels.get((index + step) % channels.size()), ActivePlaylist.getGroup(), false);
        activity.updatePlayerViews();
        return true;
    }
}
