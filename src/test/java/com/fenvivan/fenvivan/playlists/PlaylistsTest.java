/*
 * Exercises playlist management end to end under Robolectric against an in-process HttpServer that
 * serves canned bodies from routes. Each test opens home through Screen.unlock, covers it with a
 * PlaylistActivity, and adds, edits or deletes playlists through the M3U or Xtream Codes editors.
 * The tests then check what was stored by reading the channels table directly with allChannels.
 * backTo destroys the manager and restarts home so home reloads, and header reads which playlist
 * home shows. The server records each request's User-Agent in agents, so a test can check which
 * agent a load used.
 */
package com.fenvivan.fenvivan.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvivan.fenvivan.AppTest;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.Screen;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The playlist jobs as a user runs them: the app started from its launcher, the playlist manager
 * (started directly until the settings screen can open it), the M3U and Xtream Codes editors, and
 * home's tabs and playlist header. The playlists are served from 127.0.0.1 by the test.
 */
public class PlaylistsTest extends AppTest {
    /**
     * Three entries: News One carries an EPG id, logo, group and catchup attributes; News Two gets
     * a user agent from its EXTVLCOPT line; Sport One has a +2 EPG shift. The header's url-tvg
     * becomes the stored EPG source.
     */
    private static final String NEWS_AND_SPORT = "#EXTM3U url-tvg=\"http://127.0.0.1:1/guide.xml\"\n"
            + "#EXTINF:-1 tvg-id=\"one.news\" tvg-logo=\"http://127.0.0.1:1/one.png\" group-title=\"News\" catchup=\"default\" catchup-days=\"3\""
            + " catchup-source=\"http://127.0.0.1:1/news1.ts?start={utc}&length={duration}\",News One\n"
            + "http://127.0.0.1:1/news1.ts\n"
            + "#EXTINF:-1 group-title=\"News\",News Two\n"
            + "#EXTVLCOPT:http-user-agent=Tester\n"
            + "http://127.0.0.1:1/news2.ts\n"
            + "#EXTINF:-1 tvg-shift=\"+2\" group-title=\"Sport\",Sport One\n"
            + "http://127.0.0.1:1/sport1.ts\n";

    private HttpServer server;
    private String base;
    /**
     * Response bodies keyed by request path, plus "?" and the action parameter when the query has
     * one. A path with no entry is answered with 404.
     */
    private final Map<String, String> routes = new ConcurrentHashMap<>();
    /** The User-Agent of each request, by path. */
    private final Map<String, String> agents = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. base is built from the port actually bound,
        // once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // Takes everything after "action=" to the end of the query:
            // "username=user&password=pass&action=get_series" gives "get_series", so the route key
            // is "/player_api.php?get_series". A query without "action=" is ignored.
            String action = query != null && query.contains("action=") ? query.substring(query.indexOf("action=") + 7) : "";
            String body = routes.get(exchange.getRequestURI().getPath() + (action.isEmpty() ? "" : "?" + action));
            agents.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] bytes = body != null ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
            // For an unknown route, length -1 tells HttpExchange to send no body, so the 404
            // carries no content.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? bytes.length : -1);
            // Closing the response body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port before the next test starts a new server.
        server.stop(0);
    }

    @Test
    public void addM3uByUrlThenTheSameUrlAgain() throws Exception {
        routes.put("/list.m3u", NEWS_AND_SPORT);
        ActivityController<? extends Activity> home = openHome();
        ActivityController<PlaylistActivity> playlists = openPlaylists(home);

        SrcPlaylistActivity editor = openM3uEditor(playlists);
        fill(editor, R.id.playlist_name_input, "Home TV");
        fill(editor, R.id.playlist_url_input, base + "list.m3u");
        click(editor, R.id.playlist_save_button);
        // Saving finishes the editor only once the playlist is accepted. The duplicate case below
        // stays open instead.
        waitFor(editor::isFinishing);
        waitFor(() -> Screen.texts(playlists.get()).contains("Home TV"));
        assertTrue(Screen.texts(playlists.get()).contains(base + "list.m3u"));
        // The "Updated: " line appears once the first load of the list has completed, so the
        // channels are stored before they are read.
        waitFor(() -> Screen.texts(playlists.get()).stream().anyMatch(text -> text.startsWith("Updated: ")));

        // allChannels orders by item_type then id, so the three M3U channels come back in file
        // order.
        List<Channel> channels = inBackground(() -> allChannels());
        assertEquals(3, channels.size());
        Channel one = channels.get(0);
        assertEquals("News One", one.getName());
        assertEquals("News", one.getGroupName());
        assertEquals("one.news", one.getEpgChannelId());
        assertEquals("http://127.0.0.1:1/one.png", one.getImage());
        // The entry's catchup="default" is stored as catchup type 1.
        assertEquals(1, one.getCatchupType());
        assertEquals(3, one.getCatchupDays());
        assertEquals("http://127.0.0.1:1/news1.ts?start={utc}&length={duration}", one.getCatchupSource());
        // The EXTVLCOPT user agent sticks to the entry it follows, News Two at index 1.
        assertEquals("Tester", channels.get(1).getUserAgent());
        // tvg-shift="+2" is stored as the float 2.
        assertEquals(2f, channels.get(2).getEpgTimeShift(), 0f);
        assertEquals("http://127.0.0.1:1/guide.xml",
                inBackground(() -> EpgDatabase.getInstance(editor).epgSourceDao().getAll().get(0).getEpgUrl()));

        // the same URL again is refused, and the editor stays open
        SrcPlaylistActivity again = openM3uEditor(playlists);
        fill(again, R.id.playlist_name_input, "Copy");
        fill(again, R.id.playlist_url_input, base + "list.m3u");
        click(again, R.id.playlist_save_button);
        // The refusal depends on the URL: the name differs ("Copy"), yet the same list URL is
        // rejected and only one playlist row remains.
        waitFor(() -> "This playlist already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(1, (int) inBackground(() -> PlaylistDatabase.getInstance(again).playlistDao().getAll().size()));

        backTo(home, playlists);
        waitFor(() -> Screen.texts(home.get()).contains("News") && Screen.texts(home.get()).contains("Sport"));
        // Home shows the only playlist's name in its header.
        assertEquals("Home TV", header(home.get()));
    }

    @Test
    public void aNewPlaylistsOwnUserAgentGoesWithItsFirstLoad() throws Exception {
        routes.put("/list.m3u", NEWS_AND_SPORT);
        SrcPlaylistActivity editor = openM3uEditor(openPlaylists(openHome()));
        fill(editor, R.id.playlist_name_input, "Home TV");
        fill(editor, R.id.playlist_url_input, base + "list.m3u");
        // Tapping the switch row turns on the custom agent before its input is filled.
        click(editor, R.id.playlist_user_agent_switch_row);
        fill(editor, R.id.playlist_user_agent_input, "Tester/2.0");
        click(editor, R.id.playlist_save_button);
        // The agent the server recorded for the list path proves the very first download used the
        // playlist's own agent.
        waitFor(() -> "Tester/2.0".equals(agents.get("/list.m3u")));
    }

    @Test
    public void addM3uFromALocalFile() throws Exception {
        // The file is written into the app's cache directory, where the picked Uri points.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "local.m3u");
        Files.write(file.toPath(), NEWS_AND_SPORT.getBytes(StandardCharsets.UTF_8));
        ActivityController<? extends Activity> home = openHome();
        ActivityController<PlaylistActivity> playlists = openPlaylists(home);

        SrcPlaylistActivity editor = openM3uEditor(playlists);
        fill(editor, R.id.playlist_name_input, "From file");
        click(editor, R.id.playlist_source_switch_row);
        click(editor, R.id.playlist_pick_file_button);
        // The pick button must launch the system document picker. Its intent is then answered by
        // hand with a file Uri, standing in for a user's choice.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The editor shows the picked file's name, taken from the end of the Uri.
        assertEquals("local.m3u", ((EditText) editor.findViewById(R.id.playlist_file_name_input)).getText().toString());
        click(editor, R.id.playlist_save_button);
        waitFor(editor::isFinishing);

        waitFor(() -> Screen.texts(playlists.get()).contains("From file"));
        // The stored playlist source is a file path, and that file must exist under the same name
        // after saving.
        File stored = new File(inBackground(() -> PlaylistDatabase.getInstance(editor).playlistDao().getAll().get(0).getSource()));
        assertEquals("local.m3u", stored.getName());
        assertTrue(stored.exists());
        assertEquals(3, inBackground(() -> allChannels()).size());

        backTo(home, playlists);
        waitFor(() -> Screen.texts(home.get()).contains("News") && Screen.texts(home.get()).contains("Sport"));
    }

    @Test
    public void addXtreamCodesAccount() throws Exception {
        // Each category and stream list is served under its action name, matching the route keys
        // built in startServer.
        routes.put("/player_api.php?get_live_categories", "[{\"category_id\":\"1\",\"category_name\":\"Live News\"}]");
        routes.put("/player_api.php?get_live_streams", "[{\"name\":\"Live One\",\"stream_id\":11,\"stream_icon\":\"\","
                + "\"epg_channel_id\":\"live.one\",\"category_id\":\"1\",\"tv_archive\":1,\"tv_archive_duration\":\"5\"}]");
        routes.put("/player_api.php?get_vod_categories", "[{\"category_id\":\"2\",\"category_name\":\"Films\"}]");
        routes.put("/player_api.php?get_vod_streams", "[{\"name\":\"Film One\",\"stream_id\":21,\"category_id\":\"2\","
                + "\"container_extension\":\"mkv\",\"rating\":\"7.5\",\"rating_5based\":3.8}]");
        routes.put("/player_api.php?get_series_categories", "[{\"category_id\":\"3\",\"category_name\":\"Shows\"}]");
        routes.put("/player_api.php?get_series", "[{\"name\":\"Show One\",\"series_id\":31,\"category_id\":\"3\",\"cover\":\"\"}]");
        ActivityController<? extends Activity> home = openHome();
        ActivityController<PlaylistActivity> playlists = openPlaylists(home);

        click(playlists.get(), R.id.playlist_add_button);
        Screen.answer("Xtream Codes");
        // Screen.follow yields the activity started by the manager after "Xtream Codes" is chosen.
        XCPlaylistActivity editor = (XCPlaylistActivity) Screen.follow(playlists.get()).get();
        fill(editor, R.id.playlist_name_input, "My XC");
        fill(editor, R.id.playlist_xc_server_input, base);
        fill(editor, R.id.playlist_xc_login_input, "user");
        fill(editor, R.id.playlist_xc_password_input, "pass");
        click(editor, R.id.playlist_save_button);
        waitFor(editor::isFinishing);

        List<Channel> channels = inBackground(() -> allChannels());
        assertEquals(3, channels.size());
        // A live stream's URL is built from the server base, login, password and stream_id 11, and
        // tv_archive_duration "5" becomes five catchup days.
        assertEquals(base + "live/user/pass/11.ts", channels.get(0).getSource());
        assertEquals(5, channels.get(0).getCatchupDays());
        // A movie uses the movie path with its container_extension, so stream 21 becomes 21.mkv,
        // and the rating string "7.5" is kept as text.
        assertEquals(base + "movie/user/pass/21.mkv", channels.get(1).getSource());
        assertEquals("7.5", channels.get(1).getXcRating());
        assertEquals(31, channels.get(2).getXcSeriesId());
        // A series is stored by its series_id, with an empty source.
        assertEquals("", channels.get(2).getSource());

        backTo(home, playlists);
        waitFor(() -> Screen.texts(home.get()).contains("Live News"));
        List<String> shown = Screen.texts(home.get());
        // An Xtream Codes playlist gives home three tabs; the list is put in the message to show
        // what appeared instead.
        assertTrue(shown.toString(), shown.contains("Channels") && shown.contains("Movies") && shown.contains("Series"));
        ViewPager2 pager = home.get().findViewById(R.id.view_pager);
        // Page 1 shows movie categories and page 2 series categories. The switch is made without
        // animation so the new page loads straight away.
        pager.setCurrentItem(1, false);
        waitFor(() -> Screen.texts(home.get()).contains("Films"));
        pager.setCurrentItem(2, false);
        waitFor(() -> Screen.texts(home.get()).contains("Shows"));
    }

    @Test
    public void editAPlaylistsName() throws Exception {
        routes.put("/list.m3u", NEWS_AND_SPORT);
        ActivityController<? extends Activity> home = openHome();
        ActivityController<PlaylistActivity> playlists = openPlaylists(home);
        addM3u(playlists, "Old name", base + "list.m3u");
        backTo(home, playlists);
        waitFor(() -> "Old name".equals(header(home.get())));

        playlists = openPlaylists(home);
        // The controller is copied into a variable that is never reassigned, because the lambdas
        // below cannot capture playlists after its reassignment.
        ActivityController<PlaylistActivity> list = playlists;
        waitFor(() -> Screen.texts(list.get()).contains("Old name"));
        clickText(list.get(), "Old name");
        SrcPlaylistActivity editor = (SrcPlaylistActivity) Screen.follow(list.get()).get();
        // Tapping an existing playlist opens the editor filled with its stored URL.
        assertEquals(base + "list.m3u", ((EditText) editor.findViewById(R.id.playlist_url_input)).getText().toString());
        fill(editor, R.id.playlist_name_input, "New name");
        click(editor, R.id.playlist_save_button);
        waitFor(editor::isFinishing);
        waitFor(() -> Screen.texts(list.get()).contains("New name"));
        assertFalse(Screen.texts(list.get()).contains("Old name"));

        backTo(home, list);
        waitFor(() -> "New name".equals(header(home.get())));
    }

    @Test
    public void deleteAPlaylistWithItsChannels() throws Exception {
        routes.put("/list.m3u", NEWS_AND_SPORT);
        ActivityController<? extends Activity> home = openHome();
        ActivityController<PlaylistActivity> playlists = openPlaylists(home);
        addM3u(playlists, "Doomed", base + "list.m3u");
        assertEquals(3, inBackground(() -> allChannels()).size());

        clickText(playlists.get(), "Doomed");
        SrcPlaylistActivity editor = (SrcPlaylistActivity) Screen.follow(playlists.get()).get();
        // Deleting asks for confirmation first; the channels stay stored until "Delete" is chosen.
        click(editor, R.id.playlist_delete_button);
        assertTrue(Screen.texts().contains("Delete this playlist with its channels?"));
        Screen.answer("Delete");
        waitFor(editor::isFinishing);
        waitFor(() -> !Screen.texts(playlists.get()).contains("Doomed"));
        // With the only playlist gone, the manager shows its empty state, and the channels table
        // is empty too.
        assertTrue(Screen.texts(playlists.get()).contains("No playlists yet"));
        assertEquals(0, inBackground(() -> allChannels()).size());
    }

    @Test
    public void switchThePlaylistFromHomesHeader() throws Exception {
        routes.put("/a.m3u", "#EXTM3U\n#EXTINF:-1 group-title=\"Alpha group\",A1\nhttp://127.0.0.1:1/a1.ts\n");
        routes.put("/b.m3u", "#EXTM3U\n#EXTINF:-1 group-title=\"Beta group\",B1\nhttp://127.0.0.1:1/b1.ts\n");
        ActivityController<? extends Activity> home = openHome();
        ActivityController<PlaylistActivity> playlists = openPlaylists(home);
        addM3u(playlists, "Alpha", base + "a.m3u");
        addM3u(playlists, "Beta", base + "b.m3u");
        backTo(home, playlists);
        waitFor(() -> Screen.texts(home.get()).contains("Alpha group"));
        // With two playlists, home starts on the first one added.
        assertEquals("Alpha", header(home.get()));

        click(home.get(), R.id.playlist_drop_down);
        // The drop-down lists the playlists in a popup, which clickText searches along with the
        // activity's own windows.
        clickText(home.get(), "Beta");
        waitFor(() -> Screen.texts(home.get()).contains("Beta group"));
        assertEquals("Beta", header(home.get()));
        // Switching replaces the groups: Alpha's group is no longer shown.
        assertFalse(Screen.texts(home.get()).contains("Alpha group"));
    }

    @Test
    public void unreachableEmptyAndMalformedPlaylists() throws Exception {
        routes.put("/empty.m3u", "#EXTM3U\n\n");
        routes.put("/odd.m3u", "#EXTM3U\n\n#EXTINF:-1 group-title=\"Odd\",No URL follows\n#EXTINF:-1 group-title=\"Odd\" tvg-id=\"broken,"
                + "Kept\nhttp://127.0.0.1:1/kept.ts\n#SOMETHING else\nhttp://127.0.0.1:1/bare.ts\n#EXTINF:-1,\n");
        String unreachable;
        // Binds a free port and closes it again at the end of the try block, so the URL names a
        // port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            unreachable = "http://127.0.0.1:" + closed.getLocalPort() + "/gone.m3u";
        }
        ActivityController<? extends Activity> home = openHome();
        ActivityController<PlaylistActivity> playlists = openPlaylists(home);

        addM3u(playlists, "Gone", unreachable);
        addM3u(playlists, "Empty", base + "empty.m3u");
        // A refused connection and a list with no entries both end as "Update failed".
        waitFor(() -> Screen.texts(playlists.get()).stream().filter("Update failed"::equals).count() == 2);
        // The first entry from getAll is checked for the stored failure flag.
        assertTrue(inBackground(() -> PlaylistDatabase.getInstance(home.get()).playlistDao().getAll().get(0).isUpdateFailed()));

        // Of the four entries in odd.m3u, only two become channels. The first EXTINF is followed
        // by another EXTINF instead of a URL, and the last EXTINF has no URL after it at all. The
        // entry with the unclosed quote still keeps kept.ts, and the bare URL after an unknown tag
        // becomes a channel named after that URL.
        addM3u(playlists, "Odd", base + "odd.m3u");
        List<Channel> channels = inBackground(() -> allChannels());
        assertEquals(2, channels.size());
        assertEquals("http://127.0.0.1:1/kept.ts", channels.get(0).getSource());
        assertEquals("http://127.0.0.1:1/bare.ts", channels.get(1).getName());
    }

    /** Starts the app from its launcher and passes the password gate to home. */
    private static ActivityController<? extends Activity> openHome() throws Exception {
        ActivityController<? extends Activity> home = Screen.unlock();
        idle();
        return home;
    }

    /** The playlist manager over home (started directly until the settings screen opens it). */
    private static ActivityController<PlaylistActivity> openPlaylists(ActivityController<? extends Activity> home) {
        // Home is paused and stopped as if the manager had been started on top of it.
        home.pause().stop();
        ActivityController<PlaylistActivity> playlists = Robolectric.buildActivity(PlaylistActivity.class).setup();
        idle();
        return playlists;
    }

    private static void backTo(ActivityController<? extends Activity> home, ActivityController<PlaylistActivity> playlists) {
        // The manager is destroyed and home restarted and resumed, so home sees the playlist
        // changes as on returning to it.
        playlists.pause().stop().destroy();
        home.restart().resume();
        idle();
    }

    private static SrcPlaylistActivity openM3uEditor(ActivityController<PlaylistActivity> playlists) throws Exception {
        click(playlists.get(), R.id.playlist_add_button);
        Screen.answer("M3U");
        // Choosing "M3U" from the add dialog starts the source editor, which Screen.follow
        // returns.
        return (SrcPlaylistActivity) Screen.follow(playlists.get()).get();
    }

    private static void addM3u(ActivityController<PlaylistActivity> playlists, String name, String url) throws Exception {
        SrcPlaylistActivity editor = openM3uEditor(playlists);
        fill(editor, R.id.playlist_name_input, name);
        fill(editor, R.id.playlist_url_input, url);
        click(editor, R.id.playlist_save_button);
        waitFor(editor::isFinishing);
        // Waits until the manager lists the new name, so the next step sees the saved playlist.
        waitFor(() -> Screen.texts(playlists.get()).contains(name));
    }

    /** The stored channels of all playlists: live channels first, then movies, then series. */
    private static List<Channel> allChannels() {
        List<Channel> channels = new ArrayList<>();
        PlaylistDatabase database = PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Reads the table directly, ordering by item_type then id. That keeps each kind together,
        // in insertion order within it, so tests can index channels by position.
        try (Cursor cursor = database.query("SELECT * FROM channels ORDER BY item_type, id", null)) {
            while (cursor.moveToNext()) {
                channels.add(Channel.builder()
                        .name(cursor.getString(cursor.getColumnIndexOrThrow("name")))
                        .source(cursor.getString(cursor.getColumnIndexOrThrow("source")))
                        .groupName(cursor.getString(cursor.getColumnIndexOrThrow("group_name")))
                        .image(cursor.getString(cursor.getColumnIndexOrThrow("image")))
                        .userAgent(cursor.getString(cursor.getColumnIndexOrThrow("user_agent")))
                        .epgChannelId(cursor.getString(cursor.getColumnIndexOrThrow("epg_channel_id")))
                        .epgTimeShift(cursor.getFloat(cursor.getColumnIndexOrThrow("epg_time_shift")))
                        .catchupType(cursor.getInt(cursor.getColumnIndexOrThrow("catchup_type")))
                        .catchupDays(cursor.getInt(cursor.getColumnIndexOrThrow("catchup_days")))
                        .catchupSource(cursor.getString(cursor.getColumnIndexOrThrow("catchup_source")))
                        .xcSeriesId(cursor.getInt(cursor.getColumnIndexOrThrow("xc_series_id")))
                        .xcRating(cursor.getString(cursor.getColumnIndexOrThrow("xc_rating")))
                        .itemType(cursor.getInt(cursor.getColumnIndexOrThrow("item_type")))
                        .build());
            }
        }
        return channels;
    }

    private static void idle() {
        // Advances the main looper's clock by 600 ms, running tasks posted for that span, so short
        // delays in the UI take effect before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each click is followed by idling, so dialogs and started activities exist before the
        // next step.
        idle();
    }

    /** The playlist name in home's header (shown while there is more than one playlist). */
    private static String header(Activity home) {
        return ((TextView) home.findViewById(R.id.playlist_name)).getText().toString();
    }

    /** Taps the row that shows the text, in a popup of the activity or else in its window. */
    private static void clickText(Activity activity, String text) {
        View view = null;
        List<View> windows = Screen.windows();
        // Scans from the last window to the first, stopping at the first match. It only looks in
        // windows tied to the activity: its own, or popups whose application window token is the
        // activity's.
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            View root = windows.get(i);
            if (root.getWindowToken() == activity.getWindow().getDecorView().getWindowToken()
                    || root.getApplicationWindowToken() == activity.getWindow().getDecorView().getWindowToken()) {
                view = Screen.find(root, text);
            }
        }
        // The matching text is often a child of the row, so the walk climbs to the nearest
        // clickable ancestor, which receives the tap.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            // When no clickable view shows the text, the error lists the activity's visible texts.
            throw new AssertionError("nothing to tap shows '" + text + "' in " + Screen.texts(activity));
        }
        view.performClick();
        idle();
    }
}
