/*
 * Checks home's group pages and the group lists they open. Playlists are stored straight into the
 * database through AppTest.store, or loaded once from a local server. The helpers find a group's
 * position by its title and click it in whichever of the list or grid view is shown, and tapOption
 * picks an entry in the latest dialog's list. The tests cover browsing, programmes on now, reloads
 * after updates, view modes, search, favourites, locking and hiding, multiple selection, and the
 * three tabs of an account playlist.
 */
package com.fenvivan.fenvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.database.entity.ChannelEntry;
import com.fenvivan.fenvivan.database.entity.ChannelProgrammeLink;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import com.fenvivan.fenvivan.epg.EpgSource;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import com.fenvivan.fenvivan.playlists.PlaylistLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.ui.MmkvStores;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.CategoryLockSettings;
import premium.BillingManager;

public class GroupsTest extends AppTest {
    /**
     * No test here loads this source; lock states are looked up under this string.
     */
    private static final String M3U = "http://127.0.0.1/list.m3u";

    /** An M3U playlist with the groups News (One, Two) and Sport (Ball). */
    private static void storeM3u() throws Exception {
        // Home then lists All, News with 2 channels, and Sport with 1.
        store(M3U, "", item("One", "News", 0), item("Two", "News", 0), item("Ball", "Sport", 0));
    }

    /** The titles of the groups that the page lists. */
    private static List<String> groups(GroupListFragment page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            // Titles are the shown text, which can differ from the stored name: the group named
            // televizo-recently-added is tapped by its title "Recently added".
            titles.add(page.adapter.getTitle(page.adapter.getItem(i)));
        }
        return titles;
    }

    /** The names of the groups that the page lists. */
    private static List<String> names(GroupListFragment page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            names.add(page.adapter.getItem(i).getName());
        }
        return names;
    }

    private static int indexOf(GroupListFragment page, String title) {
        // Gives -1 when no group has that title.
        return groups(page).indexOf(title);
    }

    private static AbsListView shownList(GroupListFragment page) {
        // Takes the grid whenever the list isn't VISIBLE, because the view mode shows only one of
        // them.
        return page.binding.listView.getVisibility() == View.VISIBLE ? page.binding.listView : page.binding.gridView;
    }

    private static void tapGroup(GroupListFragment page, String title) {
        AbsListView list = shownList(page);
        int position = indexOf(page, title);
        // Builds a row view from the adapter so the item-click listener receives a view at that
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static void longPressGroup(GroupListFragment page, String title) {
        AbsListView list = shownList(page);
        int position = indexOf(page, title);
        // Calls the long-click listener directly with a null view, so only the position reaches
        // it. The idle lets the options dialog show.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the item with the text in the list of the dialog on top. */
    private static void tapOption(String text) {
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Compares each item's toString with the text.
            if (text.equals(options.getAdapter().getItem(i).toString())) {
                options.performItemClick(null, i, 0);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure lists the screen's texts to show what was offered instead.
        throw new AssertionError("no option '" + text + "' in " + Screen.texts());
    }

    /** A D-pad key pressed while the view has the focus. */
    private static void pressOn(MainActivity home, View view, KeyEvent key) {
        // The key goes through the activity's dispatch to the focused view, so focus has to be on
        // this view first.
        assertTrue(view.requestFocus());
        home.dispatchKeyEvent(key);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static ChannelListActivity openGroup(MainActivity home, String title, int count) throws Exception {
        // Opens the group from the channels page, then waits for its count so callers can read
        // rows at once.
        tapGroup(page(home, 0), title);
        ChannelListActivity list = (ChannelListActivity) Screen.follow(home).get();
        waitFor(() -> list.adapter.getCount() == count);
        return list;
    }

    private static void reload(MainActivity home) throws Exception {
        home.loadGroups();
        // Treats a null working value as finished, the same as false.
        waitFor(() -> !Boolean.TRUE.equals(page(home, 0).viewModel.working.getValue()));
    }

    @Test
    public void browsingListsTheGroupsAndAGroupItsChannelsWhichPlay() throws Exception {
        // an M3U playlist of two groups, served and loaded by the playlist loader
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Three entries in two groups, whose streams point at port 1.
        byte[] m3u = ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1:1/one.ts\n"
                + "#EXTINF:-1 group-title=\"News\",Two\nhttp://127.0.0.1:1/two.ts\n"
                + "#EXTINF:-1 group-title=\"Sport\",Ball\nhttp://127.0.0.1:1/ball.ts\n").getBytes();
        server.createContext("/list.m3u", exchange -> {
            exchange.sendResponseHeaders(200, m3u.length);
            exchange.getResponseBody().write(m3u);
            exchange.close();
        });
        server.start();
        try {
            // Stores the playlist empty, with no login and no channels; the loader below fills it
            // from the served file.
            store("http://127.0.0.1:" + server.getAddress().getPort() + "/list.m3u", "");
            inBackground(() -> {
                PlaylistLoader.update(RuntimeEnvironment.getApplication(), 1);
                return null;
            });
        } finally {
            // The server stops once the loader has returned and before home opens, so the pages
            // come from the database.
            server.stop(0);
        }
        MainActivity home = openHome(Screen.unlock());
        // All comes first, then the playlist's groups in order.
        assertEquals(List.of("All", "News", "Sport"), groups(page(home, 0)));
        // Group rows show their channel counts beside their titles: 2 for News and 1 for Sport.
        assertTrue(Screen.texts().containsAll(List.of("News", "2", "Sport", "1")));

        ChannelListActivity list = openGroup(home, "News", 2);
        assertEquals("News", list.getTitle().toString());
        assertTrue(Screen.texts().containsAll(List.of("One", "Two")));
        // the toolbar's search filters by name
        list.onQueryTextChange("TW");
        waitFor(() -> list.adapter.getCount() == 1);
        list.listView.performItemClick(null, 0, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ChannelDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Two", ActivePlaylist.getChannel().getName());
        assertEquals("News", ActivePlaylist.getGroup().getName());
        // The active playlist gets the whole group's 2 channels, not only the filtered one.
        assertEquals(2, ActivePlaylist.channels.size());
    }

    @Test
    public void channelRowsShowTheProgrammeOnNowWithItsProgress() throws Exception {
        // Only One carries an EPG channel id; Two has to be matched by its name, and Three has
        // neither.
        store(M3U, "", item("One", "News", 0).toBuilder().epgChannelId("one.tv").build(), item("Two", "News", 0),
                item("Three", "News", 0));
        MainActivity home = openHome(Screen.unlock());
        // Programme times are stored in seconds, so now is the current time in seconds.
        long now = System.currentTimeMillis() / 1000;
        inBackground(() -> {
            EpgDatabase epg = EpgDatabase.getInstance(RuntimeEnvironment.getApplication());
            epg.epgSourceDao().insert(EpgSource.builder().epgUrl("http://127.0.0.1/epg.xml").build());
            long source = epg.epgSourceDao().getIdByUrl("http://127.0.0.1/epg.xml");
            // Two EPG channels: one.tv with an icon, and second with the extra name "two", which
            // the link below ties to channel Two.
            epg.channelDao().insertAll(List.of(new ChannelEntry("one.tv", source, "http://127.0.0.1/one.png", List.of()),
                    new ChannelEntry("second", source, "", List.of("two"))));
            List<Long> ids = epg.channelDao().findIdsByNames(List.of("one.tv", "second"));
            epg.programmeDao().insertLinks(List.of(new ChannelProgrammeLink(ids.get(1), "two")));
            // Morning news runs from now - 900 to now + 2700 and Weather starts after it, so only
            // Morning news is on now. Quiz is on now for Two, from now - 60 to now + 60.
            epg.programmeEpgDao().insertAll(List.of(
                    new ProgrammeEntry(0, ids.get(0), now - 900, now + 2700, "Morning news", null, 0),
                    new ProgrammeEntry(0, ids.get(0), now + 2700, now + 3600, "Weather", null, 0),
                    new ProgrammeEntry(0, ids.get(1), now - 60, now + 60, "Quiz", "", 0)));
            return null;
        });
        ChannelListActivity list = openGroup(home, "News", 3);
        // the rows' programmes load in the background after their rows are drawn
        waitFor(() -> Screen.texts().containsAll(List.of("Morning news", "Quiz")));
        assertFalse(Screen.texts().contains("Weather"));
        Channel one = (Channel) list.adapter.getItem(0);
        assertEquals("http://127.0.0.1/one.png", one.getImage());
        // The row keeps the end of the programme on now, now + 2700.
        assertEquals(now + 2700, one.getBroadcastEnd());
        // the channel found by its name keeps the name as its EPG id; the one without a programme shows none
        assertEquals("Two", ((Channel) list.adapter.getItem(1)).getEpgChannelId());
        assertEquals("", ((Channel) list.adapter.getItem(2)).getBroadcastName());
        View row = list.listView.getChildAt(0);
        View progress = row.findViewById(R.id.epgBroadcastProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // a quarter of the programme has run
        assertEquals(row.getWidth() / 4, progress.getLayoutParams().width, 2);
        assertEquals(list.getResources().getColor(R.color.teal_200),
                ((TextView) row.findViewById(R.id.epg_description_box_broadcast_description)).getCurrentTextColor());
        // Three's bar is INVISIBLE rather than GONE, so its row keeps the same layout.
        assertEquals(View.INVISIBLE, list.listView.getChildAt(2).findViewById(R.id.epgBroadcastProgress).getVisibility());
    }

    @Test
    public void anUpdateOfTheActivePlaylistReloadsThePageButNotWhileThePlayerIsOpen() throws Exception {
        storeM3u();
        ActivityController<? extends Activity> controller = Screen.unlock();
        MainActivity home = (MainActivity) controller.get();
        waitFor(() -> page(home, 0) != null && page(home, 0).adapter != null && page(home, 0).adapter.getCount() == 3);
        // Adds the Kids group to playlist 1 behind home's back; the page only sees it after the
        // broadcast below.
        inBackground(() -> {
            PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication()).channelRepository()
                    .insertAll(List.of(item("Toon", "Kids", 0).toBuilder().playlistId(1).build()));
            return null;
        });
        // An update broadcast for playlist 1 that reports success; home reloads the page when it
        // receives one.
        Intent update = new Intent("playlist_update_action").putExtra("playlist_update_id", 1L)
                .putExtra("playlist_update_successful", true);
        LocalBroadcastManager.getInstance(home).sendBroadcast(update);
        // The new group comes last, after the existing ones.
        waitFor(() -> groups(page(home, 0)).equals(List.of("All", "News", "Sport", "Kids")));

        // with the player in front the page is cleared and waits, with no loading shown, for home's return
        ActivePlaylist.setPlayerOpen(true);
        LocalBroadcastManager.getInstance(home).sendBroadcast(update);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, page(home, 0).adapter.getCount());
        assertEquals(View.GONE, page(home, 0).binding.loadingFrame.getVisibility());
        ActivePlaylist.setPlayerOpen(false);
        // Pausing and resuming home brings it back to the front, which reloads the waiting page
        // with its 4 groups.
        controller.pause().resume();
        waitFor(() -> page(home, 0).adapter.getCount() == 4);
    }

    @Test
    public void theViewModeSwitchesBetweenListAndGrid() throws Exception {
        storeM3u();
        MainActivity home = openHome(Screen.unlock());
        shadowOf(home).clickMenuItem(R.id.action_view_grid);
        waitFor(() -> page(home, 0).adapter != null && page(home, 0).adapter.getCount() == 3);
        assertEquals(View.VISIBLE, page(home, 0).binding.gridView.getVisibility());
        assertEquals(View.GONE, page(home, 0).binding.listView.getVisibility());
        // View mode 1 is the grid, and it is kept as a setting, not only on screen.
        assertEquals(1, ActivePlaylist.getViewMode(home));
        // a group opens from the grid too
        openGroup(home, "Sport", 1);

        shadowOf(home).clickMenuItem(R.id.action_view_list);
        waitFor(() -> page(home, 0).adapter != null && page(home, 0).adapter.getCount() == 3);
        assertEquals(View.VISIBLE, page(home, 0).binding.listView.getVisibility());
        assertEquals(View.GONE, page(home, 0).binding.gridView.getVisibility());
    }

    @Test
    public void homesSearchFiltersTheGroupsAndNoMatchShowsTheEmptyText() throws Exception {
        storeM3u();
        MainActivity home = openHome(Screen.unlock());
        // The search button shows home's search view. The idle lets it appear before a query is
        // set.
        page(home, 0).binding.searchButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Submitting false checks that the filtering follows the text as it is typed. "spo" keeps
        // Sport only and drops All as well.
        home.searchView.setQuery("spo", false);
        waitFor(() -> groups(page(home, 0)).equals(List.of("Sport")));
        home.searchView.setQuery("nothing like it", false);
        waitFor(() -> page(home, 0).adapter.getCount() == 0);
        assertEquals(View.VISIBLE, page(home, 0).binding.emptyText.getVisibility());
        assertEquals("No groups", page(home, 0).binding.emptyText.getText().toString());
        // An empty query brings back all 3 groups.
        home.searchView.setQuery("", false);
        waitFor(() -> page(home, 0).adapter.getCount() == 3);
    }

    @Test
    public void aFavouriteIsListedInTheFavouritesGroupAndDrawnInTeal() throws Exception {
        storeM3u();
        MainActivity home = openHome(Screen.unlock());
        ChannelListActivity news = openGroup(home, "News", 2);
        AccountSettings.setFavourite((Channel) news.adapter.getItem(0), true);
        // Redraws after marking, so the row below is built with the favourite flag.
        news.adapter.notifyDataSetChanged();
        View row = news.adapter.getView(0, null, news.listView);
        assertEquals(news.getResources().getColor(R.color.teal_200), ((TextView) row.findViewById(R.id.channelTitle)).getCurrentTextColor());
        View other = news.adapter.getView(1, null, news.listView);
        // The other, unmarked row keeps opaque white text.
        assertEquals(0xFFFFFFFF, ((TextView) other.findViewById(R.id.channelTitle)).getCurrentTextColor());

        // After a reload a Favourites group appears right after All.
        reload(home);
        assertEquals(List.of("All", "Favourites", "News", "Sport"), groups(page(home, 0)));
        ChannelListActivity favourites = openGroup(home, "Favourites", 1);
        assertEquals("One", ((Channel) favourites.adapter.getItem(0)).getName());
        // A favourite row shows its playlist's name in brackets after its own.
        assertTrue(Screen.texts().contains("One (Home)"));

        AccountSettings.setFavourite((Channel) favourites.adapter.getItem(0), false);
        // Unmarking the last favourite removes the group at the next reload.
        reload(home);
        assertEquals(List.of("All", "News", "Sport"), groups(page(home, 0)));
    }

    @Test
    public void groupOptionsHideAGroupAndLockItOnlyWithPremium() throws Exception {
        storeM3u();
        MainActivity home = openHome(Screen.unlock());
        // the built-in groups have no options
        longPressGroup(page(home, 0), "All");
        // No dialog is open after the long press; a leftover dialog passes only if it is no longer
        // showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        longPressGroup(page(home, 0), "Sport");
        assertTrue(Screen.texts().containsAll(List.of("Sport", "Hide group", "Lock group")));
        tapOption("Lock group");
        assertEquals("This feature is available only in the premium version", ShadowToast.getTextOfLatestToast());
        // Lock state 0 for Sport means the refused lock left nothing stored. Hiding below stores
        // 2, and the premium test's lock stores 1.
        assertEquals(0, CategoryLockSettings.getLockState(M3U, "Sport", 0));

        longPressGroup(page(home, 0), "Sport");
        tapOption("Hide group");
        waitFor(() -> groups(page(home, 0)).equals(List.of("All", "News")));
        // The hidden group is gone from the page but its state is kept under the playlist source.
        assertEquals(2, CategoryLockSettings.getLockState(M3U, "Sport", 0));
    }

    @Test
    public void withPremiumALockedGroupOffersUnlockAndHidesWithHideBlockedGroups() throws Exception {
        storeM3u();
        BillingClient.testPurchase("fullscreen");
        ActivityController<? extends Activity> controller = Screen.unlock();
        MainActivity home = (MainActivity) controller.get();
        // Waits for the billing response and for home's premium menu item, which buyPremium
        // clicks.
        waitFor(() -> BillingManager.instance.responseCode != -1 && home.premiumItem != null);
        buyPremium(controller);
        waitFor(() -> page(home, 0).adapter.getCount() == 3);

        longPressGroup(page(home, 0), "News");
        tapOption("Lock group");
        waitFor(() -> CategoryLockSettings.getLockState(M3U, "News", 0) == 1);
        // a locked group still shows; its options offer the unlock
        waitFor(() -> groups(page(home, 0)).contains("News"));
        longPressGroup(page(home, 0), "News");
        assertTrue(Screen.texts().contains("Unlock group"));
        ShadowDialog.getLatestDialog().dismiss();

        // hidden while parental control is on, from All too
        AccountSettings.setParentalControlEnabled(true);
        MmkvStores.sharedPreferencesStore.putBoolean("HideBlockedGroups", true);
        reload(home);
        assertEquals(List.of("All", "Sport"), groups(page(home, 0)));
        // All's count drops to 1 because News's 2 channels are hidden along with the group.
        assertEquals(1, page(home, 0).adapter.getItem(0).getChannelCount());
        assertEquals("Ball", ((Channel) openGroup(home, "All", 1).adapter.getItem(0)).getName());
        // parental control turned off in its settings shows it again
        shadowOf(home).clickMenuItem(R.id.action_settings);
        Activity settings = Screen.follow(home).get();
        Screen.tap(settings, "More settings");
        Activity more = Screen.follow(settings).get();
        Screen.tap(more, "Parental control");
        Screen.tap(Screen.follow(more).get(), "Parental control");
        reload(home);
        assertEquals(List.of("All", "News", "Sport"), groups(page(home, 0)));
        longPressGroup(page(home, 0), "News");
        // Unlocking returns the state to 0.
        tapOption("Unlock group");
        waitFor(() -> CategoryLockSettings.getLockState(M3U, "News", 0) == 0);
    }

    @Test
    public void multipleSelectionHidesTheChosenGroupsAndShowsThemAgainPreselected() throws Exception {
        store(M3U, "", item("One", "News", 0), item("Ball", "Sport", 0), item("Film", "Cinema", 0));
        MainActivity home = openHome(Screen.unlock());
        shadowOf(home).clickMenuItem(R.id.action_multiple_selection);
        // The page lists 4 groups in selection mode: All plus the three stored groups.
        waitFor(() -> page(home, 0).adapter.multiSelect && page(home, 0).adapter.getCount() == 4);
        // built-in groups can't be selected
        tapGroup(page(home, 0), "All");
        tapGroup(page(home, 0), "News");
        tapGroup(page(home, 0), "Sport");
        tapGroup(page(home, 0), "Cinema");
        tapGroup(page(home, 0), "Cinema");
        // All can't be selected and the second tap on Cinema clears it, leaving News and Sport.
        assertEquals(2, page(home, 0).adapter.getSelectedIds().size());
        // no options and no channel list while selecting
        longPressGroup(page(home, 0), "Cinema");
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Back in selection mode asks whether to hide the selection; Yes hides News and Sport and
        // ends the mode.
        home.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screen.answer("Yes");
        waitFor(() -> groups(page(home, 0)).equals(List.of("All", "Cinema")));
        assertFalse(page(home, 0).adapter.multiSelect);

        // selecting again shows the hidden groups selected; cancelling keeps them hidden
        shadowOf(home).clickMenuItem(R.id.action_multiple_selection);
        waitFor(() -> page(home, 0).adapter.getCount() == 4);
        // The hidden groups come back listed and preselected, still 2.
        assertEquals(2, page(home, 0).adapter.getSelectedIds().size());
        home.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Cancel leaves the mode and keeps both groups hidden.
        Screen.answer("Cancel");
        waitFor(() -> groups(page(home, 0)).equals(List.of("All", "Cinema")));
    }

    @Test
    public void xcTabsListTheirCategoriesWithTheBuiltInGroupsTheSettingsEnable() throws Exception {
        // A non-empty login makes this an account playlist, with one live channel, one movie (type
        // 1) and two series (type 2).
        store("http://127.0.0.1/xc/", "user", item("One", "News", 0), item("Film", "Drama", 1), item("Show", "Comedy", 2),
                item("Watched", "Comedy", 2));
        MmkvStores.defaultStore.putBoolean("ShowAllSeriesGroup", true);
        MmkvStores.defaultStore.putBoolean("ShowRecentlyAddedGroup", true);
        // getByGroup(1, 2, "Comedy") reads Comedy's series in playlist 1, and the item at index 1
        // is marked recently watched.
        inBackground(() -> {
            AccountSettings.addRecentlyWatched(PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication())
                    .channelRepository().getByGroup(1, 2, "Comedy").get(1));
            return null;
        });
        MainActivity home = openHome(Screen.unlock());
        // The channels page lists all and recently watched but no recently-added group; the series
        // page below has all three.
        assertEquals(List.of("televizo-all", "televizo-recently-watched", "News"), names(page(home, 0)));
        // D-pad right pages to movies, then series; at the last page it stays
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Touch mode off lets the list views take focus from requestFocus, as D-pad navigation
        // needs.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        pressOn(home, page(home, 0).binding.listView, right);
// One press right moves the pager from the channels page to the movies page.
assertEquals(1, ((ViewPager2) home.binding.viewPager).getCurrentItem());
        assertEquals(List.of("televizo-recently-watched", "televizo-recently-added", "Drama"), names(page(home, 1)));
        pressOn(home, page(home, 1).binding.listView, right);
        waitFor(() -> page(home, 2) != null && page(home, 2).adapter != null && page(home, 2).adapter.getCount() > 0);
        assertEquals(List.of("televizo-all", "televizo-recently-watched", "televizo-recently-added", "Comedy"),
                names(page(home, 2)));
        pressOn(home, page(home, 2).binding.listView, right);
        // Right on the last page leaves the pager at 2.
        assertEquals(2, ((ViewPager2) home.binding.viewPager).getCurrentItem());

        // the recently added list has the last stored first
        tapGroup(page(home, 2), "Recently added");
        ChannelListActivity added = (ChannelListActivity) Screen.follow(home).get();
        waitFor(() -> added.adapter.getCount() == 2);
        // Watched was stored after Show, and it is listed first.
        assertEquals("Watched", ((Channel) added.adapter.getItem(0)).getName());

        // the global search opens a series in its group's list with ForceOpenSeasonFragment: its seasons open
        ActivePlaylist.setGroup(page(home, 2).adapter.getItem(3));
        ActivePlaylist.setChannel((Channel) added.adapter.getItem(1));
        ChannelListActivity comedy = Robolectric.buildActivity(ChannelListActivity.class,
                new Intent(home, ChannelListActivity.class).putExtra("ForceOpenSeasonFragment", true)).setup().get();
        waitFor(() -> comedy.getSupportFragmentManager().findFragmentByTag("fragment-season") != null);
        // The seasons open over the list without starting the player.
        assertEquals(null, shadowOf(comedy).getNextStartedActivity());
        assertEquals("Show", ActivePlaylist.getChannel().getName());
        assertEquals("Comedy", ActivePlaylist.getGroup().getName());
    }
}
