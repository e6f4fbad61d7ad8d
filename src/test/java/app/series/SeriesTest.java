/*
 * Drives the app's series and movie screens against a local HTTP server. Setup stores one account
 * playlist and runs the playlist loader over the server's category and stream answers. Each test
 * then walks from home through a group list to the series fragment or the player, or opens the
 * info dialog from the search. The server reads its answers from a shared map keyed by action, or
 * by action and id. A test that edits the map before opening a screen therefore changes what that
 * screen receives. The helpers build on each other: openSeries taps through home to the series,
 * premiumHome buys premium first, and infoOf opens the search and long-presses a result.
 */
package app.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.fenvivan.fenvivan.AppTest;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.Screen;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.playlists.PlaylistLoader;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.channeldetails2.ChannelSearchDialogFragment;
import app.util.ActivePlaylist;
import app.util.AppConstants;

/**
 * Series and movies of an Xtream Codes account that the test serves from 127.0.0.1: the playlist
 * loader reads its categories and streams, the series screens its get_series_info, the info dialog
 * get_vod_info and get_series_info. An answer that the test removes is a server error (500).
 */
public class SeriesTest extends AppTest {
    /**
     * Series 12 has season "1" with episodes 101 and 102 (mkv) and season "2" with episode 201
     * (mp4), so season 1 counts 2 episodes and season 2 counts 1. Its info has a description with
     * markup but no plot, cast, director or genre key, which the info test relies on.
     */
    private static final String SERIES_INFO = "{\"info\":{\"description\":\"A <i>show</i> in two seasons\",\"actors\":\"Dan Actor\","
            + "\"release_date\":\"2019-05-06\"},\"episodes\":{"
            + "\"1\":[{\"id\":\"101\",\"season\":1,\"episode_num\":1,\"container_extension\":\"mkv\"},"
            + "{\"id\":\"102\",\"season\":1,\"episode_num\":2,\"container_extension\":\"mkv\"}],"
            + "\"2\":[{\"id\":\"201\",\"season\":2,\"episode_num\":1,\"container_extension\":\"mp4\"}]}}";

    /**
     * A new server is made before each test on a port the system picks, and stopped after it.
     */
    private HttpServer server;
    /**
     * Root URL with the chosen port and a trailing slash. The playlist source and the expected
     * stream URLs are built from it, e.g. base + "series/user/pass/101.mkv".
     */
    private String base;
    /** The server's answers by action (with the id asked for, if any). */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Live categories and streams are empty arrays, so the account has only the movie category
        // Films and the series category Drama.
        answers.put("get_live_categories", "[]");
        answers.put("get_live_streams", "[]");
        answers.put("get_vod_categories", "[{\"category_id\":\"1\",\"category_name\":\"Films\"}]");
        answers.put("get_vod_streams", "[{\"name\":\"The Film\",\"stream_id\":\"77\",\"category_id\":\"1\","
                + "\"container_extension\":\"mkv\",\"rating\":\"7.4\",\"rating_5based\":3.7}]");
        answers.put("get_series_categories", "[{\"category_id\":\"2\",\"category_name\":\"Drama\"}]");
        // The rating is an empty string here, so the series' info dialog has no rating text in
        // brackets.
        answers.put("get_series", "[{\"name\":\"The Show\",\"series_id\":\"12\",\"category_id\":\"2\",\"rating\":\"\"}]");
        // Keys for requests that carry an id are the action, a space and the id, matching how the
        // handler below builds its lookup key.
        answers.put("get_series_info 12", SERIES_INFO);
        answers.put("get_vod_info 77", "{\"info\":{\"plot\":\"A film about <b>tests</b>\",\"director\":\"Ann Director\","
                + "\"cast\":\"Bob Actor, Carol Actor\",\"genre\":\"Comedy\",\"releasedate\":\"2020-01-02\"}}");
        // Port 0 lets the system choose a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String answer = null;
            // Only /player_api.php queries that begin with exactly user and pass as login look up
            // an answer; every other request finds none.
            if (uri.getPath().equals("/player_api.php") && uri.getQuery().startsWith("username=user&password=pass&action=")) {
                // The greedy pattern replaces the whole query with the run of lowercase letters
                // and underscores after action=. For example,
                // "username=user&password=pass&action=get_vod_info&vod_id=77" gives get_vod_info.
                String action = uri.getQuery().replaceAll(".*action=([a-z_]+).*", "$1");
                // Keeps the digits after the last _id=, which is 77 in that example. Without _id=
                // the pattern does not match and the whole query comes back, so the key below only
                // uses the id when the query contains _id=.
                String id = uri.getQuery().replaceAll(".*_id=(\\d+).*", "$1");
                answer = answers.get(uri.getQuery().contains("_id=") ? action + " " + id : action);
            }
            byte[] body = answer != null ? answer.getBytes(StandardCharsets.UTF_8) : null;
            // No answer gives 500 on the API path and 404 anywhere else. Length -1 sends headers
            // with no body, and this is how an answer removed from the map becomes a server error.
            exchange.sendResponseHeaders(body != null ? 200 : uri.getPath().equals("/player_api.php") ? 500 : 404,
                    body != null ? body.length : -1);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange ends the response; the body stream is only written when there
            // is a body.
            exchange.close();
        });
        server.start();
        // The port is read only after start, because it is chosen when the server binds.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // the account, loaded by the app's playlist loader
        inBackground(() -> {
            Context context = RuntimeEnvironment.getApplication();
            Playlist playlist = new Playlist();
            playlist.setName("Home");
            playlist.setSource(base);
            playlist.setXcLogin("user");
            playlist.setXcPassword("pass");
            PlaylistDatabase.getInstance(context).playlistDao().insert(playlist);
            // Playlist id 1 is the row just inserted into the fresh database. inBackground waits
            // for the loader call to return, so the groups exist before any test runs.
            PlaylistLoader.update(context, 1);
            return null;
        });
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for exchanges still open.
        server.stop(0);
    }

    /** Home, its series tab, the Drama group and its series tapped: the list with the seasons over it. */
    private static ActivityController<? extends Activity> openSeries() throws Exception {
        return openSeries((MainActivity) Screen.unlock().get());
    }

    private static ActivityController<? extends Activity> openSeries(MainActivity home) throws Exception {
        // Waits for the channels page before clicking tab 2, the series tab. The series page is
        // built only after that click, so the next wait polls until it exists and lists a group.
        waitFor(() -> page(home, 0) != null);
        ((TabLayout) home.binding.tabLayout).getTabAt(2).view.performClick();
        waitFor(() -> page(home, 2) != null && page(home, 2).adapter != null && page(home, 2).adapter.getCount() > 0);
        Screen.tap("Drama");
        // Tapping Drama starts the group's list activity; Screen.follow builds it from the intent
        // home started. Its single item is The Show.
        ActivityController<? extends Activity> controller = Screen.follow(home);
        ChannelListActivity list = (ChannelListActivity) controller.get();
        waitFor(() -> list.adapter.getCount() == 1);
        // Tapping the series opens its seasons over the list without starting an activity, so the
        // returned controller is still the list's.
        Screen.tap("The Show");
        return controller;
    }

    /** Home after buying premium in its premium dialog, for the search. */
    private static MainActivity premiumHome() throws Exception {
        // The test purchase is set before unlock so the billing set up by home finds it.
        BillingClient.testPurchase("fullscreen");
        ActivityController<? extends Activity> controller = Screen.unlock();
        buyPremium(controller);
        return (MainActivity) controller.get();
    }

    /** Searches for the name's last word in home's search dialog and long-presses the result: its info dialog. */
    private static void infoOf(MainActivity home, String name) throws Exception {
        // Opens the search dialog through home's menu item with this raw id. The idle lets the
        // fragment attach before searchDialog looks for it.
        shadowOf(home).clickMenuItem(2131428372);
        shadowOf(Looper.getMainLooper()).idle();
        // Queries the lower-cased text after the first space and submits it: "The Film" gives
        // "film" and "The Show" gives "show". A name without a space is searched whole, since
        // indexOf gives -1 and substring starts at 0.
        searchDialog(home).binding.searchView.setQuery(name.substring(name.indexOf(' ') + 1).toLowerCase(), true);
        waitFor(() -> Screen.find(name) != null);
        // performLongClick returns true only when a listener handled the press, so this checks
        // that the result row reacts to it.
        assertTrue(Screen.row(name).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChannelSearchDialogFragment searchDialog(androidx.fragment.app.FragmentActivity activity) {
        // Returns the first search dialog found among the activity's fragments, or null while none
        // is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelSearchDialogFragment) {
                return (ChannelSearchDialogFragment) fragment;
            }
        }
        return null;
    }

    private static String playing() {
        // Reads the URI of the item loaded in the app-wide player kept in AppConstants.
        return AppConstants.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Whether the row of the episode shows the watched mark. */
    private static boolean watched(String episode) {
        View row = Screen.find(episode);
        // Climbs from the episode's text to the ListView's direct child, the whole row, because
        // the watched icon is looked up within the row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.watched_icon).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aSeriesShowsItsSeasonsAndASeasonItsEpisodes() throws Exception {
        ChannelListActivity list = (ChannelListActivity) openSeries().get();
        waitFor(() -> Screen.texts().contains("Season 2"));
        List<String> texts = Screen.texts();
        // Each season row shows its episode count right after its title: 2 for season 1 (101 and
        // 102) and 1 for season 2 (201).
        assertEquals("2", texts.get(texts.indexOf("Season 1") + 1));
        assertEquals("1", texts.get(texts.indexOf("Season 2") + 1));

        Screen.tap("Season 2");
        waitFor(() -> Screen.texts().contains("Episode 1"));
        assertTrue(Screen.texts().containsAll(List.of("Episode 1", "Season 2")));
        // Episode 2 exists only in season 1, so its absence shows that only season 2's episodes
        // are listed, in place of the seasons.
        assertFalse(Screen.texts().contains("Episode 2"));
        assertNull(shadowOf(list).getNextStartedActivity());

        // back: the seasons again, then the list of the group
        list.onBackPressed();
        waitFor(() -> Screen.texts().contains("Season 1"));
        assertFalse(Screen.texts().contains("Episode 1"));
        // The second back closes the seasons over the list; the idle lets the fragment's removal
        // run before the texts are read.
        list.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Screen.texts().contains("Season 1"));
        assertTrue(Screen.texts().contains("The Show"));
    }

    @Test
    public void anEpisodePlaysItsStreamIsMarkedWatchedAndThePlayerGoesOnToTheNext() throws Exception {
        ActivityController<? extends Activity> listController = openSeries();
        ChannelListActivity list = (ChannelListActivity) listController.get();
        waitFor(() -> Screen.texts().contains("Season 1"));
        Screen.tap("Season 1");
        waitFor(() -> Screen.texts().contains("Episode 2"));
        // The episode is unmarked before it plays, so the marks checked at the end come from this
        // test.
        assertFalse(watched("Episode 1"));
        // the season's channels are made with no error printed at its last episode
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        // The finally block puts System.err back even if the tap throws, so later output is not
        // swallowed.
        try {
            Screen.tap("Episode 1");
        } finally {
            System.setErr(err);
        }
        // The captured text is the assertion's message, so a failure shows what was printed.
        assertFalse(printed.toString(), printed.toString().contains("IndexOutOfBoundsException"));

        // The list is paused and stopped as a covered screen would be, so restarting it later
        // takes its return path.
        listController.pause().stop();
        ActivityController<? extends Activity> controller = Screen.follow(list);
        ChannelDetailsActivity player = (ChannelDetailsActivity) controller.get();
        // An episode's stream is base + "series/" + login + "/" + password + "/" + episode id +
        // "." + container extension; here that is 101.mkv.
        assertEquals(base + "series/user/pass/101.mkv", playing());
        Channel episode = ActivePlaylist.getChannel();
        assertEquals("Episode 1", episode.getName());
        assertEquals("Episode 2", episode.getNextEpisodeTitle());
        assertEquals(1, episode.getXcSeriesSeason());
        assertEquals("101", episode.getXcSeriesEpisodeId());
        assertTrue(Screen.texts().contains("Episode 1"));

        // the player's next and previous episode, within the season
        player.binding.seekButtons.nextButton.performClick();
        assertEquals(base + "series/user/pass/102.mkv", playing());
        assertEquals("Episode 2", ActivePlaylist.getChannel().getName());
        // Next on the season's last episode keeps 102 playing; episode 201 of season 2 is not
        // reached.
        player.binding.seekButtons.nextButton.performClick();
        assertEquals(base + "series/user/pass/102.mkv", playing());
        player.binding.seekButtons.previousButton.performClick();
        assertEquals(base + "series/user/pass/101.mkv", playing());
        Screen.close(controller);

        // back in the open season, the episodes played are marked, the one reached with next too
        listController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watched("Episode 1"));
        assertTrue(watched("Episode 2"));
    }

    @Test
    public void seasonMarkersAllSeasonsSwitchesToTheEpisodesPlaylistAndResumePlaysTheFirst() throws Exception {
        // all seasons (-100): the search in the player opens a series of another playlist beside it
        Playlist other = inBackground(() -> {
            // The second playlist, inserted after Home, is row 2. It is an M3U source whose only
            // channel, News, is stored directly, so the server is never asked for it.
            PlaylistDatabase database = PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication());
            Playlist playlist = new Playlist();
            playlist.setName("Other");
            playlist.setSource(base + "other.m3u");
            database.playlistDao().insert(playlist);
            Channel news = Channel.builder().playlistId(2).playlistName("Other").playlistSource(base + "other.m3u")
                    .name("News").groupName("News").source(base + "news.ts").build();
            database.channelRepository().insertAll(List.of(news));
            return database.playlistDao().getPlaylist(2);
        });
        // The active playlist, group and channel point at Other before the player is built, so the
        // player starts on news.ts.
        ActivePlaylist.setPlaylist(other);
        ActivePlaylist.setGroup(Group.builder().name("News").playlistId(2).build());
        ActivePlaylist.setChannel(Channel.builder().playlistId(2).name("News").groupName("News").source(base + "news.ts").build());
        // setup takes the player through create, start and resume.
        ChannelDetailsActivity player = Robolectric.buildActivity(ChannelDetailsActivity.class).setup().get();
        new ChannelSearchDialogFragment().show(player.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        ChannelSearchDialogFragment search = searchDialog(player);
        // Switches the search to every playlist, which is how Home's series is found while Other
        // is active.
        search.binding.toolbar.getMenu().performIdentifierAction(R.id.action_search_inallplaylists, 0);
        search.binding.searchView.setQuery("show", true);
        waitFor(() -> Screen.find("The Show") != null);
        Screen.row("The Show").performClick();
        waitFor(() -> Screen.texts().contains("Episode 2"));
        assertTrue(player.hasSeriesPanel);
        assertNotNull(player.seriesFragment);
        // Opening the series panel leaves the News stream playing.
        assertEquals(base + "news.ts", playing());
        // the first season's episodes
        assertTrue(Screen.texts().containsAll(List.of("Episode 1", "Episode 2", "Season 1")));
        Screen.tap("Episode 2");
        // Choosing Episode 2 makes Home the active playlist again and hides the navigation panel.
        // It also loads season 1's 2 episodes into the navigator, at position 1, the second.
        waitFor(() -> playing().equals(base + "series/user/pass/102.mkv"));
        assertEquals("Home", ActivePlaylist.getPlaylist().getName());
        assertEquals(View.GONE, player.navigation.panel.getVisibility());
        assertEquals(2, player.episodeNavigator.episodes.size());
        assertEquals(1, player.episodeNavigator.getCurrentPosition());

        // resume (-102): the first episode of the first season plays as soon as it is loaded
        ActivePlaylist.setGroup(Group.builder().name("Drama").playlistId(1).type(2).build());
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        waitFor(() -> list.adapter.getCount() == 1);
        SeriesDetailsFragment resume = new SeriesDetailsFragment();
        // Builds the series row's channel with season -102. The fragment then sets the season to 1
        // once the info has loaded, as the last assertion shows.
        resume.setup(((Channel) list.adapter.getItem(0)).toBuilder().xcSeriesSeason(-102).build(), list.group, false);
        // commitNow attaches the fragment at once in the series container, which starts its
        // loading.
        list.getSupportFragmentManager().beginTransaction().replace(R.id.series_container, resume).commitNow();
        // peek leaves the intent in place, so the next assertion can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(ChannelDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Episode 1", ActivePlaylist.getChannel().getName());
        assertEquals(1, ActivePlaylist.getChannel().getXcSeriesSeason());
        assertTrue(ActivePlaylist.getChannel().getSource().endsWith("series/user/pass/101.mkv"));
        assertEquals(1, resume.channel.getXcSeriesSeason());
        // another season only lists its episodes: the first one doesn't start again
        resume.changeSeason(true);
        waitFor(() -> resume.episodeAdapter.getCount() > 0);
        // The earlier get consumed the player's intent, so null here means changing the season
        // started nothing new.
        assertNull(shadowOf(list).peekNextStartedActivity());
    }

    @Test
    public void aMovieLongPressedInTheSearchShowsItsInfoFromTheServer() throws Exception {
        MainActivity home = premiumHome();
        infoOf(home, "The Film");
        // The director comes only from get_vod_info, so its appearance means the server's answer
        // has been shown.
        waitFor(() -> Screen.texts().contains("Ann Director"));
        // The plot's markup is removed, so "A film about <b>tests</b>" shows as "A film about
        // tests". The rating string is shown in brackets.
        assertTrue(Screen.texts().containsAll(List.of("The Film", "Comedy", "A film about tests", "Ann Director",
                "Bob Actor, Carol Actor", "2020-01-02", "(7.4)")));
        // 3.7 of 5: three full stars, a half and an empty one
        int[] stars = {R.drawable.ic_star_full, R.drawable.ic_star_full, R.drawable.ic_star_full, R.drawable.ic_star_half,
                R.drawable.ic_star_empty};
        // Root view of the dialog holding the rating, where the five star views are looked up by
        // id.
        View rating = Screen.find("(7.4)").getRootView();
        int[] ids = {R.id.info_text_18, R.id.info_text_19, R.id.info_text_20, R.id.info_text_21, R.id.info_text_22};
        for (int i = 0; i < 5; i++) {
            ImageView star = rating.findViewById(ids[i]);
            // getCreatedFromResId tells which drawable resource each star was set from.
            assertEquals(stars[i], shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aSeriesInfoTakesTheOtherFieldsWhereTheUsualOnesAreMissing() throws Exception {
        MainActivity home = premiumHome();
        infoOf(home, "The Show");
        waitFor(() -> Screen.texts().contains("Dan Actor"));
        List<String> texts = Screen.texts();
        // description for the missing plot, actors for the cast, release_date for releaseDate
        assertTrue(texts.containsAll(List.of("A show in two seasons", "Dan Actor", "2019-05-06")));
        // no director and no genre; no rating
        assertEquals(2, texts.stream().filter("Not available"::equals).count());
        // With an empty rating, no empty brackets are shown either.
        assertNull(Screen.find("()"));
    }

    @Test
    public void aFailingServerLeavesTheInfoNotAvailableAndTheSeasonsEmpty() throws Exception {
        // Setup has already loaded the categories and streams, so only these two info requests now
        // get a 500.
        answers.remove("get_vod_info 77");
        answers.remove("get_series_info 12");
        MainActivity home = premiumHome();
        infoOf(home, "The Film");
        waitFor(() -> Screen.texts().contains("Not available"));
        // Each of the movie dialog's five fields shows Not available when the request fails.
        assertEquals(5, Screen.texts().stream().filter("Not available"::equals).count());
        Screen.answer("Close");

        // the series opens with no seasons: the empty list's text
        ChannelListActivity list = (ChannelListActivity) openSeries(home).get();
        waitFor(() -> Screen.texts().contains("Nothing here"));
        assertFalse(Screen.texts().contains("Season 1"));
        // No activity starts for a series whose seasons failed to load.
        assertNull(shadowOf(list).getNextStartedActivity());

        // a series whose answer has no episodes at all is empty too
        answers.put("get_series_info 12", "{\"info\":{}}");
        list.onBackPressed();
        // Tapping the series again requests its info from the server anew, now getting the
        // episode-less answer.
        Screen.tap("The Show");
        waitFor(() -> Screen.texts().contains("Nothing here"));
        assertFalse(Screen.texts().contains("Season 1"));
    }
}
