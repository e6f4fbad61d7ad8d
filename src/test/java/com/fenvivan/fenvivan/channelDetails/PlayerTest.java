/*
 * Runs the player screen through a user's tasks against a local HTTP server. The server, started
 * before each test on a free port, answers the VOD and live HLS playlists and the generated TS
 * segments. It answers 403 for forbidden and timeshift paths and 404 for everything else, and it
 * records each request's path and User-Agent. The segment, section and packet helpers nest to
 * build the transport stream bytes. channel and open make a channel current in ActivePlaylist
 * before the activity starts, then give the shared AppConstants.player a surface. idle, waitLong
 * and tap drive Robolectric's main looper and touch input. Tests also share app-wide state:
 * AppConstants.player, ActivePlaylist, the settings stores and Robolectric's codec list.
 */
package com.fenvivan.fenvivan.channelDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.AppTest;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.PlayerService;
import com.fenvivan.fenvivan.Screen;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import com.fenvivan.fenvivan.playlists.PlaylistLoader;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.settings.MoreSettingsActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import app.tracks.TrackSelectionDialog;
import app.ui.MmkvStores;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.CategoryLockSettings;
import pager.ListState;

/**
 * The player screen's jobs as a user runs them, on media that the test serves from 127.0.0.1: an HLS
 * playlist (live or VOD) of MPEG-2 video in short TS segments that the test builds. Robolectric has
 * no decoders and its SurfaceView no surface, so the test registers a pass-through MPEG-2 decoder and
 * hands the player a surface, as a device's decoder and display would.
 */
public class PlayerTest extends AppTest {
    /**
     * Recreated for each test on a new port; tests add their own contexts to it for extra paths.
     */
    private HttpServer server;
    private String base;
    /** The requests the server saw: path and User-Agent. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Counts fetches of the live playlist; each fetch gets a window one segment further on, so the
     * player sees a live stream that moves.
     */
    private final AtomicInteger liveReloads = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so base is built afterwards from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Headers.getFirst returns null when the header is absent, so a request without a
            // User-Agent is recorded with the text "null".
            requests.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = null;
            if (path.equals("/vod.m3u8")) {
                // Sequence 0 plus the VOD type and ENDLIST tags gives a fixed six-second movie of
                // segments 0 to 2, which the seek test relies on as a time bar of 6.
                body = playlist(0, "#EXT-X-PLAYLIST-TYPE:VOD\n", "#EXT-X-ENDLIST\n");
            } else if (path.equals("/live.m3u8")) {
                // With no ENDLIST the playlist is live; getAndIncrement makes the first fetch
                // start at segment 0, the next at 1, and so on.
                body = playlist(liveReloads.getAndIncrement(), "", "");
            } else if (path.startsWith("/seg")) {
                // The segment number sits between "/seg" and the first dot, so "/seg12.ts" yields
                // 12 and segment(12).
                body = segment(Integer.parseInt(path.substring(4, path.indexOf('.'))));
            }
            // Only paths with no body reach this status; /timeshift/ answers 403 so the catch-up
            // test can see a refused archive, and any other unknown path is 404.
            int status = path.startsWith("/forbidden") || path.startsWith("/timeshift/") ? 403 : 404;
            // A length of -1 tells the server that no body follows, so an error answer is headers
            // only.
            exchange.sendResponseHeaders(body != null ? 200 : status, body != null ? body.length : -1);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Robolectric lists no decoders, so without this registered MPEG-2 decoder ExoPlayer would
        // find none for the generated video and could not render.
        MediaFormat format = MediaFormat.createVideoFormat("video/mpeg2", 320, 240);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.mpeg2.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Three two-second segments from the sequence number on. */
    private static byte[] playlist(int sequence, String type, String end) {
        // Target duration 2 matches the two-second EXTINF of each segment; type and end are
        // inserted so the same builder serves both the live and the VOD playlist.
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n" + type);
        // Three entries from the sequence number on, e.g. sequence 4 lists seg4.ts, seg5.ts and
        // seg6.ts.
        for (int i = sequence; i < sequence + 3; i++) {
            text.append("#EXTINF:2.0,\nseg").append(i).append(".ts\n");
        }
        return text.append(end).toString().getBytes();
    }

    /** Segment n: a TS with the PAT, the PMT of one MPEG-2 video stream and 50 frames (25 a second) from 2n s on. */
    private static byte[] segment(int n) {
        // Each segment is a PAT packet, a PMT packet, then one packet per frame, all 188 bytes
        // long.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PAT goes out on PID 0 and the PMT on PID 0x1000, both with the payload-start flag
        // and counter 0.
        packet(out, 0, true, section(new byte[]{0x00, (byte) 0xB0, 0, 0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) 0xF0, 0}), 0);
        packet(out, 0x1000, true, section(new byte[]{0x02, (byte) 0xB0, 0, 0, 1, (byte) 0xC1, 0, 0, (byte) 0xE1, 0, (byte) 0xF0, 0,
                0x02, (byte) 0xE1, 0, (byte) 0xF0, 0}), 0);
        // Segment n holds frames 50n to 50n+49, so segment 1 starts at frame 50.
        for (int frame = 50 * n; frame < 50 * n + 50; frame++) {
            // PTS runs on the 90 kHz clock: at 25 fps each frame is 3600 ticks, so frame 50 gets
            // 180000, i.e. two seconds, matching segment 1's place in the playlist.
            long pts = 90000L * frame / 25;
            // PES header with the PTS, then a sequence header (320x240, 25 fps), a GOP and a picture
            byte[] pes = {0, 0, 1, (byte) 0xE0, 0, 0, (byte) 0x80, (byte) 0x80, 5, (byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22),
                    (byte) (((pts >> 14) & 0xFE) | 1), (byte) (pts >> 7), (byte) (((pts << 1) & 0xFE) | 1),
                    0, 0, 1, (byte) 0xB3, 0x14, 0x00, (byte) 0xF0, 0x13, (byte) 0xFF, (byte) 0xFF, (byte) 0xE0, 0x18,
                    0, 0, 1, (byte) 0xB8, 0, 8, 0, 0, 0, 0, 1, 0, 0, 0x0F, (byte) 0xFF, (byte) 0xF8, 0, 0, 1, 1, 0x12, 0x34};
            // The frame number becomes the continuity counter; packet keeps only its low four
            // bits, so it wraps every 16 frames.
            packet(out, 0x100, true, pes, frame);
        }
        return out.toByteArray();
    }

    /** A PSI section with its length and CRC filled in, after a zero pointer field. */
    private static byte[] section(byte[] section) {
        // The length field counts the bytes after itself plus the four CRC bytes: the array minus
        // its three header bytes, plus 4, so a 12-byte PAT gets 13.
        int length = section.length + 1;
        // OR keeps the flag bits already in the high nibble of byte 1 and adds only the length's
        // upper bits.
        section[1] |= (byte) (length >> 8);
        section[2] = (byte) length;
        // MSB-first CRC-32 as MPEG-2 PSI sections use it: start with all ones and apply no final
        // inversion; it runs after the length is filled in because the length is covered.
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) {
                // A negative int means the top bit is set, so that bit shifts out and the
                // polynomial is XORed in.
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        // A zeroed array one pointer byte plus the section plus four CRC bytes long, e.g. 17 bytes
        // for a 12-byte section; the pointer byte stays zero.
        byte[] payload = Arrays.copyOf(new byte[1], section.length + 5);
        System.arraycopy(section, 0, payload, 1, section.length);
        for (int k = 0; k < 4; k++) {
            // The CRC is written big-endian, highest byte first.
            payload[section.length + 1 + k] = (byte) (crc >> (24 - 8 * k));
        }
        return payload;
    }

    /** One 188-byte TS packet, its payload padded by an adaptation field. */
    private static void packet(ByteArrayOutputStream out, int pid, boolean start, byte[] payload, int counter) {
        // The 4-byte header leaves 184 bytes; whatever the payload leaves free is filled by the
        // adaptation field, so the payload must be at most 183 bytes.
        int stuffing = 184 - payload.length;
        out.write(0x47);
        // The payload-start flag goes in bit 6 of the second byte next to the PID's top bits.
        out.write((start ? 0x40 : 0) | (pid >> 8));
        out.write(pid & 0xFF);
        // 0x30 marks both an adaptation field and a payload, and the low nibble is the counter.
        out.write(0x30 | (counter & 0x0F));
        // The adaptation field length excludes its own length byte; with stuffing 1 it is 0 and
        // nothing else is written.
        out.write(stuffing - 1);
        // For a 20-byte payload: stuffing 164, length byte 163, one flags byte, 162 bytes of 0xFF,
        // which with the 4-byte header and the payload comes to 188.
        if (stuffing > 1) {
            out.write(0);
            for (int i = 2; i < stuffing; i++) {
                out.write(0xFF);
            }
        }
        out.writeBytes(payload);
    }

    /**
     * A relative path gets the local server's base, an absolute URL is kept; every channel belongs
     * to playlist 1 and group "Films" and carries the "Tester/1.0" user agent the server records.
     */
    private Channel channel(String name, String path, int itemType) {
        return Channel.builder().playlistId(1).playlistSource("http://tv.example/list.m3u").name(name).groupName("Films")
                .source(path.startsWith("http") ? path : base + path).userAgent("Tester/1.0").itemType(itemType).build();
    }

    /** Opens the player on the channel as the channel lists do: the channel and group become current, then the screen starts. */
    private ActivityController<ChannelDetailsActivity> open(Channel channel) {
        // Group and channel must be current before the activity is built, since setup starts the
        // screen on what ActivePlaylist holds.
        ActivePlaylist.setGroup(Group.builder().name(channel.getGroupName()).playlistId(1).type(channel.getItemType()).build());
        ActivePlaylist.setChannel(channel);
        // setup runs the activity through create, start and resume, after which
        // AppConstants.player exists.
        ActivityController<ChannelDetailsActivity> controller = Robolectric.buildActivity(ChannelDetailsActivity.class).setup();
        // Robolectric's SurfaceView gives no surface, so the player gets one here; without it
        // video would not render to a first frame.
        AppConstants.player.setVideoSurface(new Surface(new SurfaceTexture(0)));
        return controller;
    }

    /** As waitFor, in steps of half a second: for ExoPlayer's own load retries, which wait up to seconds each. */
    private static void waitLong(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 500 ms on the looper, i.e. 100 s of looper time, with a short real
        // sleep so the player's loader threads can run between rounds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(500);
            Thread.sleep(25);
        }
        // The final check goes through waitFor so a condition still unmet after the rounds fails
        // the test there.
        waitFor(condition);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs each task that falls due,
        // such as the controller hide timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(View view, float x, float y) {
        // Down and up share one down time and follow at once, so the gesture detectors see a
        // single short tap.
        long down = SystemClock.uptimeMillis();
        Screen.touch(view, MotionEvent.ACTION_DOWN, x, y, down);
        Screen.touch(view, MotionEvent.ACTION_UP, x, y, down);
    }

    @Test
    public void aChannelTappedInItsGroupPlaysAndASwipeUpPlaysTheNextOne() throws Exception {
        // an M3U playlist of two channels, served and loaded by the app's playlist loader
        byte[] m3u = ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",News 24\n#EXTVLCOPT:http-user-agent=Tester/1.0\n" + base + "/live.m3u8\n"
                + "#EXTINF:-1 group-title=\"News\",News 25\n" + base + "/vod.m3u8\n").getBytes();
        server.createContext("/list.m3u", exchange -> {
            exchange.sendResponseHeaders(200, m3u.length);
            exchange.getResponseBody().write(m3u);
            exchange.close();
        });
        // The database insert and the playlist load run off the main thread through inBackground,
        // before home opens.
        inBackground(() -> {
            Playlist playlist = new Playlist();
            playlist.setName("My TV");
            playlist.setSource(base + "/list.m3u");
            PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication()).playlistDao().insert(playlist);
            PlaylistLoader.update(RuntimeEnvironment.getApplication(), 1);
            return null;
        });
        // Home opens on the loaded playlist; the first fragment's adapter must list both groups
        // before one can be clicked.
        MainActivity home = (MainActivity) Screen.unlock().get();
        GroupListFragment page = ListState.getFragments(home.getSupportFragmentManager()).get(0);
        waitFor(() -> page.adapter != null && page.adapter.getCount() == 2);
        // The item view is built from the adapter so performItemClick has a view for position 1.
        page.binding.listView.performItemClick(page.binding.listView.getAdapter().getView(1, null, page.binding.listView), 1, 0);
        ChannelListActivity list = (ChannelListActivity) Screen.follow(home).get();
        waitFor(() -> list.adapter.getCount() == 2);
        // Clicking the first channel, News 24, starts the player through Screen.follow.
        list.listView.performItemClick(null, 0, 0);

        ActivityController<? extends Activity> controller = Screen.follow(list);
        ChannelDetailsActivity player = (ChannelDetailsActivity) controller.get();
        assertTrue(Screen.texts().contains("News 24"));
        assertTrue(ActivePlaylist.isPlayerOpen());
        assertEquals(base + "/live.m3u8", AppConstants.player.getCurrentMediaItem().localConfiguration.uri.toString());
        waitFor(() -> AppConstants.player.getPlaybackState() == Player.STATE_READY && AppConstants.player.isPlaying());
        assertTrue(AppConstants.player.isCurrentMediaItemLive());
        // the playlist's user agent for the channel goes with every request
        assertTrue(requests.contains("/live.m3u8 Tester/1.0"));
        assertTrue(requests.stream().anyMatch(request -> request.matches("/seg\\d+\\.ts Tester/1\\.0")));

        // An upward swipe on the right part of the player moves to the next channel in the list,
        // so the VOD source of News 25 replaces the live one.
        Screen.swipe(player.binding.playerView, 0.8f, 0.55f, 0.8f, 0.05f);
        assertEquals("News 25", ActivePlaylist.getChannel().getName());
        assertTrue(Screen.texts().contains("News 25"));
        assertEquals(base + "/vod.m3u8", AppConstants.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(AccountSettings.isHighlighted(ActivePlaylist.getChannel(), 0));

        // Closing the screen releases the player and clears AppConstants.player, and the player is
        // no longer marked open.
        Screen.close(controller);
        assertEquals(null, AppConstants.player);
        assertFalse(ActivePlaylist.isPlayerOpen());
    }

    @Test
    public void aMissingOrRefusedSourceRetriesFiveTimesThenCountsItsReconnects() throws Exception {
        // The path is not served, so each load ends in 404 and a player error.
        ChannelDetailsActivity player = open(channel("Gone", "/missing.m3u8", 0)).get();
        AtomicInteger errors = new AtomicInteger();
        AppConstants.player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
                errors.incrementAndGet();
            }
        });
        // five retries, then the sixth error shows the first reconnect attempt
        waitLong(() -> Screen.texts().contains("Reconnect attempt 1 of 5"));
        // Six errors: five silent retries, then the sixth one that shows reconnect attempt 1.
        assertEquals(6, errors.get());
        assertEquals(View.VISIBLE, player.binding.connectionError.layout.getVisibility());
        // each reconnect is one more attempt, counted on the panel
        waitLong(() -> Screen.texts().contains("Reconnect attempt 2 of 5"));
        // Each reconnect adds one error, so attempt 2 is the seventh.
        assertEquals(7, errors.get());
        waitLong(() -> Screen.texts().contains("Reconnect attempt 5 of 5"));
        waitLong(() -> Screen.texts().contains("Could not reconnect to the source"));
        // Attempts 3 to 5 bring the count to 10, and one more failure gives 11 and the final
        // message.
        assertEquals(11, errors.get());
        // After the final message no further request may go out, checked over ten seconds of
        // looper time.
        int tries = requests.size();
        idle(10000);
        assertEquals(tries, requests.size());

        // a server that refuses the connection is retried the same way
        int port;
        // Binding and closing a socket yields a port with no listener, so the next connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Playing a new channel clears the final message and starts the count over.
        player.playChannel(channel("Refused", "http://127.0.0.1:" + port + "/live.m3u8", 0), ActivePlaylist.getGroup(), false);
        assertFalse(Screen.texts().contains("Could not reconnect to the source"));
        waitLong(() -> Screen.texts().contains("Reconnect attempt 1 of 5"));
        // 11 earlier errors plus six more before attempt 1 gives 17.
        assertEquals(17, errors.get());
    }

    @Test
    public void tapsBringTheControlsAndSwipesOnTheLeftSetTheBrightness() throws Exception {
        ChannelDetailsActivity player = open(channel("News", "/live.m3u8", 0)).get();
        waitFor(() -> AppConstants.player.getPlaybackState() == Player.STATE_READY);
        View playerView = player.binding.playerView;
        // the controls show while the player starts and go after five seconds
        assertTrue(player.binding.playerView.isControllerVisible());
        // The controls hide after five seconds, so 5.1 s is just past that.
        idle(5100);
        assertFalse(player.binding.playerView.isControllerVisible());
        tap(playerView, 0.8f, 0.3f);
        // Waiting past the double-tap timeout lets the single tap be taken as one and bring the
        // controls back.
        idle(ViewConfiguration.getDoubleTapTimeout() + 50);
        assertTrue(player.binding.playerView.isControllerVisible());
        idle(5100);
        assertFalse(player.binding.playerView.isControllerVisible());

        // a swipe to the right on the slider side shows the level and sets the window's brightness
        View slider = player.binding.brightnessOverlay.seekBar;
        Screen.swipe(slider, 0.2f, 0.5f, 0.9f, 0.5f);
        int level = player.binding.brightnessOverlay.seekBar.getProgress();
        // A swipe across 70 % of the slider must move it well above its start, more than 10 of its
        // 20 steps.
        assertTrue(level > 10);
        assertEquals(View.VISIBLE, player.binding.brightnessOverlay.layout.getVisibility());
        // the box shows the level in percent as the swipe went (20 steps of 5 %)
        String percent = ((android.widget.TextView) player.binding.brightnessOverlay.percentText).getText().toString();
        assertTrue(Screen.texts().contains(percent) && percent.endsWith("%") && Integer.parseInt(percent.replace("%", "")) > 50);
        // The window brightness is the slider level over 20, e.g. level 14 gives 0.7.
        assertEquals(level / 20f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        // The level box hides on its own a little over a second after the swipe.
        idle(1300);
        assertEquals(View.GONE, player.binding.brightnessOverlay.layout.getVisibility());
        // a tap there changes nothing
        tap(slider, 0.1f, 0.5f);
        assertEquals(level, player.binding.brightnessOverlay.seekBar.getProgress());

        // a double tap turns full screen on: the player takes the whole screen and its title goes with the controls
        int height = player.binding.playerFrame.getLayoutParams().height;
        assertNotEquals(-1, height);
        // Two taps 100 ms apart, inside the double-tap timeout, form a double tap.
        tap(playerView, 0.8f, 0.3f);
        idle(100);
        tap(playerView, 0.8f, 0.3f);
        idle(6000);
        // Six seconds lets the controls hide, and the title hides with them in full screen; -1 is
        // MATCH_PARENT.
        assertTrue(player.fullscreen);
        assertEquals(-1, player.binding.playerFrame.getLayoutParams().height);
        assertFalse(Screen.texts().contains("News"));
    }

    @Test
    public void aMovieShowsSeekButtonsAndSeeksWhereTheTimebarIsLetGo() throws Exception {
        ChannelDetailsActivity player = open(channel("Film", "/vod.m3u8", 1)).get();
        // its first frame shows that the movie can be sought
        waitFor(() -> player.seekAllowed);
        View seekButtons = player.binding.seekButtons.layout;
        assertEquals(View.VISIBLE, seekButtons.getVisibility());
        assertEquals(1f, seekButtons.getAlpha(), 0f);
        assertEquals(View.GONE, player.binding.pausedOverlay.layout.getVisibility());
        player.binding.playerView.showController();
        // The time bar counts whole seconds: the three two-second segments give a maximum of 6,
        // and it needs a width before a swipe can land on it.
        waitFor(() -> player.controlsBinding.timeBar.getMax() == 6 && player.controlsBinding.timeBar.getWidth() > 0);

        // Let go at three quarters of the bar, the progress lands at 3 or more seconds.
        Screen.swipe(player.controlsBinding.timeBar, 0.1f, 0.5f, 0.75f, 0.5f);
        int target = player.controlsBinding.timeBar.getProgress();
        assertTrue(target >= 3);
        idle(400);
        // The player must come to the second chosen on the bar, within one second of it.
        waitFor(() -> AppConstants.player.getCurrentPosition() >= target * 1000L);
        assertTrue(AppConstants.player.getCurrentPosition() < target * 1000L + 1000);
        assertEquals(View.VISIBLE, seekButtons.getVisibility());
    }

    @Test
    public void theScalingPickedForAChannelComesBackWhenItIsPlayedAgain() throws Exception {
        Channel film = channel("Film", "/vod.m3u8", 1);
        ActivityController<ChannelDetailsActivity> controller = open(film);
        ChannelDetailsActivity player = controller.get();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.binding.playerView.getResizeMode());
        // a long press on the player opens the scaling dialog
        long down = SystemClock.uptimeMillis();
        // Holding past the long-press timeout before lifting turns the touch into a long press.
        Screen.touch(player.binding.playerView, MotionEvent.ACTION_DOWN, 0.8f, 0.3f, down);
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        Screen.touch(player.binding.playerView, MotionEvent.ACTION_UP, 0.8f, 0.3f, down);
        idle(100);
        assertTrue(player.scalingDialogOpen);
        assertTrue(Screen.texts().containsAll(List.of("Fit", "Stretch", "Zoom")));
        View zoom = null;
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(com.fenvivan.fenvivan.R.id.scaling_list);
        // The dialog's rows are searched by their title text for the one that reads "Zoom".
        for (int i = 0; i < modes.getChildCount(); i++) {
            if (((android.widget.TextView) modes.getChildAt(i).findViewById(com.fenvivan.fenvivan.R.id.title)).getText().toString().equals("Zoom")) {
                zoom = modes.getChildAt(i);
            }
        }
        zoom.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.binding.playerView.getResizeMode());
        // The store of scaling choices holds four keys after the pick.
        assertEquals(4, MmkvStores.videoScalingModeStore.allKeys().length);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(100);
        assertFalse(player.scalingDialogOpen);
        Screen.close(controller);

        // Opening the same channel again reads its stored Zoom back.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, open(film).get().binding.playerView.getResizeMode());
        // A channel with another source and group has no stored choice and starts at Fit.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, open(channel("Other", "/vod.m3u8?other", 1).toBuilder().groupName("Kids").build()).get().binding.playerView.getResizeMode());
    }

    @Test
    public void theNotificationShowsTheChannelAndATapReturnsToThePlayer() throws Exception {
        ActivityController<ChannelDetailsActivity> controller = open(channel("News 24", "/live.m3u8", 0));
        // Opening the player starts PlayerService; the intent is taken from Robolectric's record
        // of started services.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services, so the service is built and given the start
        // command by hand to post its notification.
        Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("News 24", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's content intent leads back to the player screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChannelDetailsActivity.class.getName(), tap.getComponent().getClassName());

        // after leaving the app, Android gives a single-top tap to the player on top of the app's task: it plays on
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        ExoPlayer playing = AppConstants.player;
        // Pause, stop and restart stand for leaving the app; the tap comes in as a new intent to
        // the same activity, which must keep its player and go on playing.
        controller.pause().stop().restart().newIntent(tap).resume();
        assertEquals(playing, AppConstants.player);
        assertTrue(playing.getPlayWhenReady());
        Screen.close(controller);
        assertEquals(null, AppConstants.player);
    }

    @Test
    public void theMoreSettingsSwitchesChangeWhatThePlayerIsGiven() throws Exception {
        // a software-only decoder after the test's one, and an HTTPS server whose certificate names another host
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.software.decoder").setIsSoftwareOnly(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/mpeg2", 320, 240))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        File keys = new File(System.getProperty("java.io.tmpdir"), "player-test-" + System.nanoTime() + ".p12");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(), "-storepass", "secret",
                "-keyalg", "RSA", "-dname", "CN=other.example", "-alias", "tls").start().waitFor();
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The key store and its key share one password, used for both.
        managers.init(KeyStore.getInstance(keys, "secret".toCharArray()), "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        // A request is only recorded if the TLS handshake succeeds; the server then answers 404.
        https.createContext("/", exchange -> {
            requests.add("https " + exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        https.start();
        String secure = "https://127.0.0.1:" + https.getAddress().getPort() + "/secure.m3u8";
        try {
            // buffering icon, tunneling, an HTTPS request made, the video decoder
            assertEquals(List.of(true, false, false, "test.mpeg2.decoder"), given(secure));
            Activity home = Screen.unlock().get();
            shadowOf(home).clickMenuItem(com.fenvivan.fenvivan.R.id.action_settings);
            Activity settings = Screen.follow(home).get();
            waitFor(() -> Screen.find("More settings") != null);
            Screen.tap(settings, "More settings");
            MoreSettingsActivity more = (MoreSettingsActivity) Screen.follow(settings).get();
            // Scrolling to the last item and idling lays out the lower rows so each title can be
            // tapped.
            more.binding.list.setSelection(more.settingItems.size() - 1);
            idle(100);
            for (String title : List.of("Show the buffering icon", "Multimedia tunneling", "Hardware acceleration in the player", "Accept invalid SSL certificates")) {
                Screen.tap(more, title);
            }
            // Each tapped switch flips its value, so all four results turn around and the
            // software-only decoder is chosen.
            assertEquals(List.of(false, true, true, "test.software.decoder"), given(secure));
        } finally {
            https.stop(0);
        }
    }

    /** What the player opened now is given: its buffering icon, tunneling, whether an HTTPS channel reaches its server, and a movie's decoder. */
    private List<Object> given(String secure) throws Exception {
        // ExoPlayer caches decoder lists; clearing it makes the hardware-acceleration setting take
        // effect for this player.
        MediaCodecUtil.clearDecoderInfoCache();
        ActivityController<ChannelDetailsActivity> controller = open(channel("Secure", secure, 1));
        ChannelDetailsActivity player = controller.get();
        // The buffering view's visibility is read right after opening, while the player is still
        // loading.
        boolean buffering = player.binding.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_buffering).getVisibility() == View.VISIBLE;
        boolean tunneling = ((DefaultTrackSelector) AppConstants.player.getTrackSelector()).getParameters().tunnelingEnabled;
        // Waiting for a second retry gives the HTTPS source time to fail or reach the server
        // before requests is read.
        waitFor(() -> player.retryCount > 1);
        List<String> decoders = new CopyOnWriteArrayList<>();
        // The listener is added before the movie plays so the first video decoder's name is
        // captured.
        AppConstants.player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onVideoDecoderInitialized(EventTime time, String name, long initializedMs, long durationMs) {
                decoders.add(name);
            }
        });
        // The movie plays in the same activity, under the settings now in force, to pick a
        // decoder.
        player.playChannel(channel("Film", "/vod.m3u8", 1), ActivePlaylist.getGroup(), false);
        waitFor(() -> !decoders.isEmpty());
        Screen.close(controller);
        // requests keeps every call's entries, so a request from an earlier call would still count
        // here.
        return List.of(buffering, tunneling, requests.contains("https /secure.m3u8"), decoders.get(0));
    }

    @Test
    public void theAudioAndSubtitlesButtonsListTheTracksAndPlayThePickedOne() throws Exception {
        // a master playlist of the VOD with two audio renditions (ADTS, passed through by a test decoder) and WebVTT subtitles
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)).build()).build());
        ByteArrayOutputStream adts = new ByteArrayOutputStream();
        // 260 identical ADTS frames make up the audio file that both audio renditions point at.
        for (int frame = 0; frame < 260; frame++) {
            adts.writeBytes(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x3F, (byte) 0xFC, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        }
        String media = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:6.0,\n%s\n#EXT-X-ENDLIST\n";
        // The master playlist's video variant is the root /vod.m3u8, served by the default
        // context, while /hls/ paths come from this map.
        java.util.Map<String, byte[]> files = java.util.Map.of("/hls/master.m3u8", ("#EXTM3U\n"
                        + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=YES,AUTOSELECT=YES,URI=\"audio.m3u8\"\n"
                        + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"Deutsch\",LANGUAGE=\"de\",URI=\"audio.m3u8\"\n"
                        + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"English subtitles\",LANGUAGE=\"en\",URI=\"subs.m3u8\"\n"
                        + "#EXT-X-STREAM-INF:BANDWIDTH=100000,AUDIO=\"a\",SUBTITLES=\"s\",CLOSED-CAPTIONS=NONE\n/vod.m3u8\n").getBytes(),
                "/hls/audio.m3u8", String.format(media, "audio.aac").getBytes(), "/hls/audio.aac", adts.toByteArray(),
                "/hls/subs.m3u8", String.format(media, "subs.vtt").getBytes(), "/hls/subs.vtt", "WEBVTT\n\n00:00.000 --> 00:06.000\nHello\n".getBytes());
        // HttpServer picks the longest matching context, so /hls/ requests reach this handler and
        // not the one for "/".
        server.createContext("/hls/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ChannelDetailsActivity player = open(channel("Film", "/hls/master.m3u8", 1)).get();
        // The English rendition is the default, so it is selected before any button is used.
        waitFor(() -> TrackSelectionDialog.getSelectedTrack(C.TRACK_TYPE_AUDIO).equals("English"));
        player.binding.playerView.showController();
        player.controlsBinding.audiosButton.performClick();
        idle(100);
        assertTrue(Screen.onTop().containsAll(List.of("English", "Deutsch")));
        Screen.tap("Deutsch");
        waitFor(() -> TrackSelectionDialog.getSelectedTrack(C.TRACK_TYPE_AUDIO).equals("Deutsch"));

        // No subtitles are selected at first, shown as an empty string.
        assertEquals("", TrackSelectionDialog.getSelectedTrack(C.TRACK_TYPE_TEXT));
        player.controlsBinding.subtitlesButton.performClick();
        idle(100);
        // The dialog's rows are its title, "Off", then each subtitle track.
        assertEquals(List.of("Subtitles", "Off", "English subtitles"), Screen.onTop());
        Screen.tap("English subtitles");
        waitFor(() -> TrackSelectionDialog.getSelectedTrack(C.TRACK_TYPE_TEXT).equals("English subtitles"));
        player.controlsBinding.subtitlesButton.performClick();
        idle(100);
        Screen.tap("Off");
        // Turning subtitles off leaves the picked audio track as it was.
        waitFor(() -> TrackSelectionDialog.getSelectedTrack(C.TRACK_TYPE_TEXT).isEmpty());
        assertEquals("Deutsch", TrackSelectionDialog.getSelectedTrack(C.TRACK_TYPE_AUDIO));
    }

    @Test
    public void aCatchupRefusedWith403SwitchesFromType2To22() throws Exception {
        // With catch-up type 2 this source maps to a /timeshift/ address, which the server refuses
        // with 403.
        Channel archive = channel("Archive", "/live/user/pass/7.ts", 0);
        archive.setCatchupType(2);
        archive.setLoadCatchupBroadcast(true);
        ChannelDetailsActivity player = open(archive).get();
        // loadCatchupBroadcast makes the screen start in catch-up mode.
        assertTrue(player.catchupMode);
        waitFor(() -> ActivePlaylist.getChannel().getCatchupType() == 22);
        // the retry asks for the archive in its other form
        waitFor(() -> requests.stream().anyMatch(request -> request.startsWith("/streaming/timeshift.php")));

        // live, or with another answer than 403, the type stays
        Channel live = channel("Live", "/forbidden.m3u8", 0);
        live.setCatchupType(2);
        player.playChannel(live, ActivePlaylist.getGroup(), false);
        // A live channel answered with 403 is retried without changing type, so its type stays 2.
        waitFor(() -> player.retryCount >= 3);
        assertEquals(2, ActivePlaylist.getChannel().getCatchupType());
        Channel missing = channel("Missing", "/missing.m3u8", 0);
        missing.setCatchupType(2);
        // In catch-up mode a 404 also leaves the type at 2; only a 403 there switches it.
        player.playChannel(missing, ActivePlaylist.getGroup(), true);
        waitFor(() -> player.retryCount >= 3);
        assertEquals(2, ActivePlaylist.getChannel().getCatchupType());
    }

    @Test
    public void fromTheArchiveEachCatchupKindPlaysTheBroadcastsArchiveAddress() throws Exception {
        ChannelDetailsActivity player = open(channel("Live", "/live.m3u8", 0)).get();
        // The broadcast starts at this epoch second and lasts 3600 s, which kinds 2 and 22 show as
        // 60 minutes.
        long start = 1_700_000_000L;
        // The time in types 2 and 22 is the start in the system time zone as
        // year-month-day:hour-minute.
        String time = java.time.Instant.ofEpochSecond(start).atZone(java.time.ZoneId.systemDefault())
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm"));
        // catch-up type, source, catchup-source, the archive's address (NOW: the time it is asked for)
        String[][] kinds = {
                {"2", "http://tv.example/live/user/pass/7.ts", "", "http://tv.example/timeshift/user/pass/60/" + time + "/7.ts"},
                {"22", "http://tv.example/live/user/pass/7.ts", "",
                        "http://tv.example/streaming/timeshift.php?username=user&password=pass&stream=7&start=" + time + "&duration=60"},
                {"4", "http://tv.example/one.m3u8?token=1", "", "http://tv.example/one.m3u8?token=1&utc=1700000000&lutc=NOW"},
                {"1", "http://tv.example/one.m3u8", "http://tv.example/{Y}-{m}-{d}/{H}{M}{S}.m3u8?from=${start}&to={lutc}&length={duration}",
                        "http://tv.example/2023-11-14/221320.m3u8?from=1700000000&to=NOW&length=3600"},
                {"3", "http://tv.example/one.m3u8", "?utc={utc}&lutc=${now}", "http://tv.example/one.m3u8?utc=1700000000&lutc=NOW"},
                {"5", "http://tv.example/one/index.m3u8", "", "http://tv.example/one/index-1700000000-3600.m3u8"},
                {"5", "http://tv.example/one/mpegts?token=1", "", "http://tv.example/one/timeshift_abs-1700000000.ts?token=1"},
                {"0", "http://tv.example/one.ts", "", "http://tv.example/one.ts"}};
        // Each kind plays in catch-up mode, and the media item's address must equal the expected
        // one.
        for (String[] kind : kinds) {
            Channel channel = channel("Archive", kind[1], 0).toBuilder().catchupType(Integer.parseInt(kind[0])).catchupSource(kind[2])
                    .broadcastStart(start).broadcastEnd(start + 3600).broadcastDurationInSeconds(3600).build();
            // The current time may tick during playChannel, so NOW may stand for the second before
            // or after the call.
            long before = AppUtils.nowSeconds();
            player.playChannel(channel, ActivePlaylist.getGroup(), true);
            String played = AppConstants.player.getCurrentMediaItem().localConfiguration.uri.toString();
            long after = AppUtils.nowSeconds();
            assertTrue(played, played.equals(kind[3].replace("NOW", "" + before)) || played.equals(kind[3].replace("NOW", "" + after)));
        }
        // live, the source itself
        player.playChannel(channel("Live", "http://tv.example/live/user/pass/7.ts", 0).toBuilder().catchupType(2).build(), ActivePlaylist.getGroup(), false);
        // Not in catch-up mode, the channel's own source plays whatever its catch-up type.
        assertEquals("http://tv.example/live/user/pass/7.ts", AppConstants.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void aLockedGroupsChannelStopsAtItsFirstFrameBehindTheOverlayAndPlaysOnlyAfterTheRightPin() throws Exception {
        // One channel in the "Films" group of the stored playlist.
        store("http://tv.example/list.m3u", "", channel("Film", "/vod.m3u8", 0));
        AccountSettings.setParentalControlEnabled(true);
        // The group is locked for the playlist's source, so its channels ask for the PIN.
        CategoryLockSettings.setLockState("http://tv.example/list.m3u", "Films", 0, 1);
        MainActivity home = openHome(Screen.unlock());
        // after home's first start, which takes over an older app's PIN
        AccountSettings.setParentalControlPassword("1234");
        Screen.tap(home, "Films");
        ChannelListActivity list = (ChannelListActivity) Screen.follow(home).get();
        waitFor(() -> list.adapter.getCount() == 1);
        list.listView.performItemClick(null, 0, 0);
        ChannelDetailsActivity player = (ChannelDetailsActivity) Screen.follow(list).get();
        AppConstants.player.setVideoSurface(new Surface(new SurfaceTexture(0)));
        // The player gets a surface so it can reach its first frame, then stops there behind the
        // paused overlay.
        waitFor(() -> player.binding.pausedOverlay.layout.getVisibility() == View.VISIBLE);
        assertFalse(AppConstants.player.getPlayWhenReady());
        // The seek buttons stay invisible while the channel is locked.
        assertEquals(0f, player.binding.seekButtons.layout.getAlpha(), 0f);
        assertTrue(Screen.texts().containsAll(List.of("Locked by parental control", "Enter the PIN")));

        // A wrong PIN gives a toast and playback does not start.
        Screen.answer("OK", "0000");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        Screen.answer("Cancel");
        // play asks for the PIN again
        player.findViewById(com.fenvivan.fenvivan.R.id.exo_play).performClick();
        // The play button asks for the PIN again and does not start playing by itself.
        idle(100);
        assertFalse(AppConstants.player.getPlayWhenReady());
        // The right PIN starts playback and hides the overlay.
        Screen.answer("OK", "1234");
        waitFor(() -> AppConstants.player.isPlaying());
        assertEquals(View.GONE, player.binding.pausedOverlay.layout.getVisibility());
    }
}
