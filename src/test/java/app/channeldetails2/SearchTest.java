/*
 * Exercises the search dialog that opens from home's menu, end to end through real screens. Setup
 * seeds three playlists with four channels, and one EPG source with five programmes timed around
 * the current second, then each test opens home (after a premium purchase if asked), runs queries
 * through the dialog's search view and checks the rows, their time labels and bars, and the
 * activity, channel and playlist that a tap leaves behind. Seeding finishes before any screen
 * opens. Teardown waits for home's EPG pass and resets the Rx hooks, so that one test's scheduler
 * override never reaches the next.
 */
package app.channeldetails2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.fenvivan.fenvivan.AppTest;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.Screen;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.database.entity.ChannelEntry;
import com.fenvivan.fenvivan.database.entity.ChannelProgrammeLink;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import com.fenvivan.fenvivan.epg.EpgSource;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;
import config.BuildFlags;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import premium.BillingManager;

/**
 * The global search (issue 8), opened from home's menu: playlists, their channels and the EPG are
 * seeded through the app's DAOs; the playlists' and streams' addresses are on a local server that
 * has nothing (a playlist reload fails and keeps the stored channels).
 */
@Config(qualifiers = "h900dp")
public class SearchTest extends AppTest {
    /**
     * Shown while the dialog has no results; the tests read its presence as "nothing found or
     * nothing searched yet".
     */
    private static final String HINT = "Search for a channel or a programme";

    /**
     * Serves every playlist and stream address, so no request leaves the machine.
     */
    private HttpServer server;
    private String base;
    /**
     * Seconds on the app's clock; every programme time below is an offset from it.
     */
    private long now;

    @Before
    public void seed() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path answers 404 with no body (length -1), so a playlist reload fails and the
            // seeded channels are what the app shows.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Android's clock under Robolectric is its own; it is set to the wall clock that the app
        // reads for "now", so that "today" means the same day to both.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Taken after the clock is aligned, so these seconds agree with what the app reads as now.
        now = AppUtils.nowSeconds();
        Context context = RuntimeEnvironment.getApplication();
        // Database work runs inside inBackground; the null it returns is only the callable's
        // result.
        inBackground(() -> {
            PlaylistDatabase playlists = PlaylistDatabase.getInstance(context);
            long home = playlist(playlists, "Home list");
            long other = playlist(playlists, "Other list");
            long gone = playlist(playlists, "Gone list");
            // News One is the one channel with catch-up (3 days); News Three's playlist is deleted
            // by one test to make a switch fail.
            playlists.channelRepository().insertAll(List.of(
                    channel(home, "Home list", "News One", "News", "news1", 3),
                    channel(home, "Home list", "Sport", "Sport", "sport", 0),
                    channel(other, "Other list", "News Two", "News", "news2", 0),
                    channel(gone, "Gone list", "News Three", "News", "news3", 0)));

            EpgDatabase epg = EpgDatabase.getInstance(context);
            // updated now, to be updated daily: home's EPG update leaves it alone
            epg.epgSourceDao().insert(EpgSource.builder().epgUrl(base + "epg.xml").epgUpdateFrequency(3).epgLastUpdated(now).build());
            // The insert gives no id back here, so the source's id is read back by its URL.
            long source = epg.epgSourceDao().getIdByUrl(base + "epg.xml");
            // Each EPG channel is keyed by the same id that the playlist channel carries as its
            // EPG channel id.
            epg.channelDao().insertAll(List.of(new ChannelEntry("news1", source, "", List.of("news one")),
                    new ChannelEntry("sport", source, "", List.of("sport")),
                    new ChannelEntry("news2", source, "", List.of("news two"))));
            List<Long> ids = new ArrayList<>();
            // Kept in the order news1, sport, news2, so ids.get(0), get(1) and get(2) name those
            // channels below.
            for (String id : List.of("news1", "sport", "news2")) {
                ids.add(epg.channelDao().findIdsByNames(List.of(id)).get(0));
            }
            epg.programmeDao().insertLinks(List.of(new ChannelProgrammeLink(ids.get(0), "news one"),
                    new ChannelProgrammeLink(ids.get(1), "sport"), new ChannelProgrammeLink(ids.get(2), "news two")));
            // For news1: Morning ended a minute ago, Midday is live until an hour from now,
            // Evening starts in an hour. Sport and news2 each have a live hour centred on now.
            // Only Evening and Match have descriptions, and "pitch" appears only in Match's.
            epg.programmeEpgDao().insertAll(List.of(
                    new ProgrammeEntry(0, ids.get(0), now - 3600, now - 60, "Morning headlines", "", 0),
                    new ProgrammeEntry(0, ids.get(0), now - 60, now + 3600, "Midday headlines", "", 0),
                    new ProgrammeEntry(0, ids.get(0), now + 3600, now + 7200, "Evening headlines", "The day's news", 0),
                    new ProgrammeEntry(0, ids.get(1), now - 1800, now + 1800, "Match of the day", "News from the pitch", 0),
                    new ProgrammeEntry(0, ids.get(2), now - 1800, now + 1800, "World report", "", 0)));
            return null;
        });
    }

    /**
     * The address replaces spaces with underscores, for example "Home list" becomes base +
     * "Home_list.m3u", which the server answers with 404.
     */
    private long playlist(PlaylistDatabase database, String name) {
        Playlist playlist = new Playlist();
        playlist.setName(name);
        playlist.setSource(base + name.replace(' ', '_') + ".m3u");
        database.playlistDao().insert(playlist);
        // Takes the last row of getAll as the playlist just inserted, so the three calls above get
        // ids in their insertion order.
        return database.playlistDao().getAll().get(database.playlistDao().getAll().size() - 1).getId();
    }

    /**
     * The stream address is base plus the EPG id, for example base + "news1", and the playlist
     * address is built exactly as playlist() builds it.
     */
    private Channel channel(long playlistId, String playlistName, String name, String group, String epgId, int catchupDays) {
        return Channel.builder().playlistId(playlistId).playlistName(playlistName).playlistSource(base + playlistName.replace(' ', '_') + ".m3u")
                .name(name).source(base + epgId).groupName(group).epgChannelId(epgId).catchupDays(catchupDays).build();
    }

    @After
    public void stop() throws Exception {
        // the EPG pass that home started (it finds the source up to date) ends before the next test
        waitFor(() -> !BuildFlags.epgUpdateEnabled);
        // Removes the computation scheduler handler that the cancel test installs.
        RxJavaPlugins.reset();
        server.stop(0);
    }

    /** Home; a premium user has bought premium in home's premium dialog first. */
    private static MainActivity home(boolean premium) throws Exception {
        if (premium) {
            // Registers the purchase before home starts, so that buyPremium below can complete it
            // through home's dialog.
            BillingClient.testPurchase("fullscreen");
        }
        ActivityController<? extends Activity> controller = Screen.unlock();
        MainActivity home = (MainActivity) controller.get();
        // Billing has answered once its response code leaves -1, and home is ready once it lists
        // the current playlist, Home list.
        waitFor(() -> BillingManager.instance.responseCode != -1 && Screen.texts().contains("Home list"));
        if (premium) {
            buyPremium(controller);
        }
        return home;
    }

    /** Taps home's search item; returns the search dialog, or null if none opened. */
    private static ChannelSearchDialogFragment openSearch(MainActivity home) {
        // Idling the main looper commits the dialog's fragment transaction before the fragments
        // are scanned.
        shadowOf(home).clickMenuItem(2131428372);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Only an added search fragment counts; when none is added the method returns null, as
            // it does for a user without premium.
            if (fragment instanceof ChannelSearchDialogFragment && fragment.isAdded()) {
                return (ChannelSearchDialogFragment) fragment;
            }
        }
        return null;
    }

    private static void search(ChannelSearchDialogFragment dialog, String query, String expected) throws Exception {
        // Passing true submits the query; waitFor then polls until the expected text is in the top
        // window.
        dialog.binding.searchView.setQuery(query, true);
        waitFor(() -> Screen.onTop().contains(expected));
    }

    /** Taps a menu item of the search dialog's toolbar. */
    private static void filter(ChannelSearchDialogFragment dialog, int item) {
        // Flags 0 run the item's action as a tap on it would.
        dialog.binding.toolbar.getMenu().performIdentifierAction(item, 0);
    }

    /** Taps the clickable view that holds the text. */
    private static void tap(String text) {
        Screen.row(text).performClick();
        // Runs what the click posted, such as a chooser or a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String timeText(String title) {
        // The programme row's label, for example "Recorded / …" or "Today / …".
        return ((TextView) Screen.row(title).findViewById(R.id.time_epg)).getText().toString();
    }

    private static int timeBar(String title) {
        // The bar's colour, read from its ColorDrawable background.
        return ((ColorDrawable) Screen.row(title).findViewById(R.id.time_bar).getBackground()).getColor();
    }

    /** "Today" for a programme that ends today, else the day it starts. */
    private static String dayOf(long start, long end, long now) {
        ZoneId zone = ZoneId.systemDefault();
        // Dates compare in the system zone: Morning ends 60 s before now, on now's date, so it
        // reads "Today"; Evening ends two hours after now, and late in the evening that falls on
        // the next date, so its label is its start's day.
        boolean today = Instant.ofEpochSecond(end).atZone(zone).toLocalDate().equals(Instant.ofEpochSecond(now).atZone(zone).toLocalDate());
        return today ? "Today" : AppUtils.formatDayLabel(start);
    }

    /** What the app started last, with the channel and group that the started screen reads. */
    private static Intent started(MainActivity home) {
        // Taking the intent removes it, so a later call returns null unless something new was
        // started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    private static boolean showing(ChannelSearchDialogFragment dialog) {
        // getDialog is null before the dialog is created, so that case counts as not showing.
        return dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void aPremiumUserFindsAChannelWithItsProgrammesAndPlaysTheLiveOne() throws Exception {
        MainActivity home = home(true);
        assertTrue(AccountSettings.isPremium());
        ChannelSearchDialogFragment dialog = openSearch(home);
        // Before any query the dialog shows only its hint.
        assertTrue(Screen.onTop().contains(HINT));

        search(dialog, "news", "News One");
        List<String> texts = Screen.onTop();
        assertTrue(texts.containsAll(List.of("Morning headlines", "Midday headlines", "Evening headlines")));
        // only the current playlist, only names and titles
        assertFalse(texts.contains("News Two"));
        assertFalse(texts.contains("Sport"));
        // A channel's row is followed directly by its programmes.
        assertEquals(texts.indexOf("News One") + 1, texts.indexOf("Morning headlines"));
        assertTrue(timeText("Morning headlines").startsWith(dayOf(now - 3600, now - 60, now) + " / "));
        // Midday is live on a channel with catch-up, so its label starts with "Recorded" and not a
        // day.
        assertTrue(timeText("Midday headlines").startsWith("Recorded / "));
        assertTrue(timeText("Evening headlines").startsWith(dayOf(now + 3600, now + 7200, now) + " / "));
        Context context = dialog.requireContext();
        // Bars: gray for finished, red for live, transparent for future.
        assertEquals(ContextCompat.getColor(context, R.color.gray), timeBar("Morning headlines"));
        assertEquals(ContextCompat.getColor(context, R.color.red), timeBar("Midday headlines"));
        assertEquals(Color.TRANSPARENT, timeBar("Evening headlines"));

        // live with catch-up: the user picks live
        tap("Midday headlines");
        // Live with catch-up asks first; "Live" plays the stream without the recording.
        Screen.answer("Live");
        Intent intent = started(home);
        assertEquals(ChannelDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Channel playing = ActivePlaylist.getChannel();
        assertEquals("News One", playing.getName());
        assertEquals("Midday headlines", playing.getBroadcastName());
        assertFalse(playing.isLoadCatchupBroadcast());
        assertEquals("News", ActivePlaylist.getGroup().getName());
        // The group that the channel screen reads belongs to the channel's own playlist.
        assertEquals(playing.getPlaylistId(), ActivePlaylist.getGroup().getPlaylistId());
        assertFalse(showing(dialog));
        // A premium user is not prompted to buy.
        assertFalse(home.purchaseDialogShowing);
    }

    @Test
    public void aResultOpensAsItsBroadcastAllows() throws Exception {
        MainActivity home = home(true);
        ChannelSearchDialogFragment dialog = openSearch(home);
        search(dialog, "news", "News One");

        // a future programme, or a long press: its info
        tap("Evening headlines");
        // A future programme opens its info: title, description, Close, and nothing is started.
        assertEquals(List.of("Evening headlines", "The day's news", "Close"), Screen.onTop());
        assertNull(shadowOf(home).getNextStartedActivity());
        Screen.answer("Close");
        assertTrue(Screen.row("Midday headlines").performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Midday has an empty description, so the info says "No information".
        assertEquals(List.of("Midday headlines", "No information", "Close"), Screen.onTop());
        Screen.answer("Close");

        // live with catch-up, the user picks the recording
        tap("Midday headlines");
        Screen.answer("Catch-up");
        started(home);
        assertTrue(ActivePlaylist.getChannel().isLoadCatchupBroadcast());
        assertEquals("Midday headlines", ActivePlaylist.getChannel().getBroadcastName());

        // a finished programme of a channel with catch-up plays from the archive
        dialog = openSearch(home);
        search(dialog, "news", "News One");
        tap("Morning headlines");
        assertEquals(ChannelDetailsActivity.class.getName(), started(home).getComponent().getClassName());
        assertTrue(ActivePlaylist.getChannel().isLoadCatchupBroadcast());
        assertEquals("Morning headlines", ActivePlaylist.getChannel().getBroadcastName());

        // live without catch-up plays at once; the channel's header opens it live too
        dialog = openSearch(home);
        // "match" hits Sport's programme title, not a channel name, and still lists the Sport
        // header.
        search(dialog, "match", "Sport");
        tap("Match of the day");
        assertEquals(ChannelDetailsActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("Sport", ActivePlaylist.getChannel().getName());
        assertFalse(ActivePlaylist.getChannel().isLoadCatchupBroadcast());
        dialog = openSearch(home);
        search(dialog, "news", "News One");
        tap("News One");
        assertEquals(ChannelDetailsActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("News One", ActivePlaylist.getChannel().getName());
        assertFalse(ActivePlaylist.getChannel().isLoadCatchupBroadcast());
    }

    @Test
    public void searchIsForPremiumUsersOnly() throws Exception {
        MainActivity home = home(false);
        assertNull(openSearch(home));
        // Without premium only a toast appears; no dialog and no hint.
        assertEquals("This feature is available only in the premium version", ShadowToast.getTextOfLatestToast());
        assertFalse(Screen.texts().contains(HINT));
    }

    @Test
    public void descriptionsAndCatchupOnlyFilterTheResults() throws Exception {
        MainActivity home = home(true);
        ChannelSearchDialogFragment dialog = openSearch(home);
        // no favourites yet: the "favourites first" item is hidden
        assertFalse(dialog.binding.toolbar.getMenu().findItem(R.id.action_search_favourites).isVisible());

        filter(dialog, R.id.action_search_indesc);
        assertTrue(AccountSettings.isSearchInDescriptionAlso());
        // With descriptions on, "news" matches Match's "News from the pitch", so Sport shows with
        // its programme.
        search(dialog, "news", "Sport");
        List<String> texts = Screen.onTop();
        assertTrue(texts.containsAll(List.of("News One", "Match of the day")));
        assertEquals(texts.indexOf("Sport") + 1, texts.indexOf("Match of the day"));

        // Catch-up only keeps News One (3 days) and drops Sport (0 days).
        filter(dialog, R.id.action_search_incatchup);
        assertTrue(AccountSettings.isShowCatchupOnly());
        // Submitted directly because the wait needs both a text shown and one gone.
        dialog.binding.searchView.setQuery("news", true);
        waitFor(() -> Screen.onTop().contains("News One") && !Screen.onTop().contains("Sport"));

        // both off again: the programme's description no longer counts
        filter(dialog, R.id.action_search_incatchup);
        filter(dialog, R.id.action_search_indesc);
        assertFalse(AccountSettings.isShowCatchupOnly() || AccountSettings.isSearchInDescriptionAlso());
        // "pitch" is only in a description, so with both filters off nothing matches.
        search(dialog, "pitch", "No result");
    }

    @Test
    public void aResultOfAnotherPlaylistSwitchesToItFirst() throws Exception {
        MainActivity home = home(true);
        ChannelSearchDialogFragment dialog = openSearch(home);
        filter(dialog, R.id.action_search_inallplaylists);
        assertTrue(AccountSettings.isSearchInAllPlaylists());
        search(dialog, "news", "News Two");
        List<String> texts = Screen.onTop();
        // Across playlists each result carries its playlist's name.
        assertTrue(texts.containsAll(List.of("News One", "Home list", "World report", "Other list", "News Three", "Gone list")));

        // a playlist that no longer exists can't be switched to
        inBackground(() -> {
            PlaylistDatabase database = PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication());
            // The third row inserted, Gone list, is removed so that a result still points at a
            // missing playlist.
            database.playlistDao().delete(database.playlistDao().getAll().get(2));
            return null;
        });
        tap("News Three");
        // The switch fails: a toast, the dialog stays, the current playlist stays Home list and
        // nothing starts.
        waitFor(() -> "The playlist could not be loaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(showing(dialog));
        assertEquals("Home list", ActivePlaylist.getPlaylist().getName());
        assertNull(shadowOf(home).getNextStartedActivity());

        tap("World report");
        // A result of another playlist first switches to it, closes the dialog and then starts the
        // channel.
        waitFor(() -> !showing(dialog));
        assertEquals("Other list", ActivePlaylist.getPlaylist().getName());
        assertEquals(ChannelDetailsActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("News Two", ActivePlaylist.getChannel().getName());
        assertEquals(ActivePlaylist.getPlaylist().getId(), ActivePlaylist.getGroup().getPlaylistId());
    }

    @Test
    public void noMatchOrAnEmptyQueryFindsNothing() throws Exception {
        MainActivity home = home(true);
        ChannelSearchDialogFragment dialog = openSearch(home);
        dialog.binding.searchView.setQuery("  ", true);
        // A query of only spaces counts as empty: after a second of main-looper time the hint
        // still shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screen.onTop().contains(HINT));

        search(dialog, "weather", "No result");
        // With no result both the list and the loading view are hidden.
        assertEquals(View.GONE, dialog.binding.channelList.getVisibility());
        assertEquals(View.GONE, dialog.binding.loadingLayout.getVisibility());
        // the next search still shows its results
        search(dialog, "sport", "Match of the day");
        // The previous "No result" is gone once new results arrive.
        assertFalse(Screen.onTop().contains("No result"));
    }

    @Test
    public void cancelStopsTheSearch() throws Exception {
        MainActivity home = home(true);
        ChannelSearchDialogFragment dialog = openSearch(home);
        // the search waits on its worker until the test lets it run
        TestScheduler worker = new TestScheduler();
        // The handler routes computation work to a TestScheduler, which runs nothing until
        // triggerActions; stop() removes it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> worker);
        dialog.binding.searchView.setQuery("news", true);
        // 600 ms of main-looper time lets the dialog enter its loading state while the worker
        // holds the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, dialog.binding.loadingLayout.getVisibility());

        Screen.answer("Cancel");
        // Running the held work after Cancel shows that its results are dropped and the hint
        // returns.
        worker.triggerActions();
        waitFor(() -> Screen.onTop().contains(HINT));
        assertFalse(Screen.onTop().contains("News One"));
        assertEquals(View.GONE, dialog.binding.loadingLayout.getVisibility());
        assertEquals(View.GONE, dialog.binding.channelList.getVisibility());
    }
}
