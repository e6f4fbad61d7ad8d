package com.fenvivan.fenvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import com.fenvivan.fenvivan.playlists.Playlist;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ui.MmkvStores;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.CategoryLockSettings;
import pager.ListState;
import pager.PagerConfig;

public class GroupsTest extends AppTest {
    private static final String M3U = "http://127.0.0.1/list.m3u";

    /** Stores a playlist and its items; M3U when xcLogin is empty. */
    private static void store(String source, String xcLogin, Channel... channels) throws Exception {
        inBackground(() -> {
            PlaylistDatabase db = PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication());
            Playlist playlist = new Playlist();
            playlist.setName("Home");
            playlist.setSource(source);
            playlist.setXcLogin(xcLogin);
            long id = db.playlistDao().insert(playlist);
            List<Channel> items = new ArrayList<>();
            for (Channel channel : channels) {
                items.add(channel.toBuilder().playlistId(id).playlistName("Home").playlistSource(source).build());
            }
            db.channelRepository().insertAll(items);
            return null;
        });
    }

    /** An M3U playlist with the groups News (One, Two) and Sport (Ball). */
    private static void storeM3u() throws Exception {
        store(M3U, "", item("One", "News", 0), item("Two", "News", 0), item("Ball", "Sport", 0));
    }

    private static Channel item(String name, String group, int type) {
        return Channel.builder().name(name).groupName(group).itemType(type).source("http://127.0.0.1/" + name).build();
    }

    private static MainActivity openHome() throws Exception {
        MainActivity home = (MainActivity) Screen.unlock().get();
        waitFor(() -> page(home, 0) != null && page(home, 0).adapter != null && page(home, 0).adapter.getCount() > 0);
        return home;
    }

    private static GroupListFragment page(MainActivity home, int position) {
        for (GroupListFragment page : ListState.getFragments(home.getSupportFragmentManager())) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    /** The titles of the groups that the page lists. */
    private static List<String> groups(GroupListFragment page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.adapter.getCount(); i++) {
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
        return groups(page).indexOf(title);
    }

    private static AbsListView shownList(GroupListFragment page) {
        return page.binding.listView.getVisibility() == View.VISIBLE ? page.binding.listView : page.binding.gridView;
    }

    private static void tapGroup(GroupListFragment page, String title) {
        AbsListView list = shownList(page);
        int position = indexOf(page, title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static void longPressGroup(GroupListFragment page, String title) {
        AbsListView list = shownList(page);
        int position = indexOf(page, title);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the item with the text in the list of the dialog on top. */
    private static void tapOption(String text) {
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (text.equals(options.getAdapter().getItem(i).toString())) {
                options.performItemClick(null, i, 0);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no option '" + text + "' in " + Screen.texts());
    }

    /** A D-pad key pressed while the view has the focus. */
    private static void pressOn(MainActivity home, View view, KeyEvent key) {
        assertTrue(view.requestFocus());
        home.dispatchKeyEvent(key);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static ChannelListActivity openGroup(MainActivity home, String title, int count) throws Exception {
        tapGroup(page(home, 0), title);
        ChannelListActivity list = (ChannelListActivity) Screen.follow(home).get();
        waitFor(() -> list.adapter.getCount() == count);
        return list;
    }

    private static void reload(MainActivity home) throws Exception {
        home.loadGroups();
        waitFor(() -> !Boolean.TRUE.equals(page(home, 0).viewModel.working.getValue()));
    }

    @Test
    public void browsingListsTheGroupsAndAGroupItsChannelsWhichPlay() throws Exception {
        storeM3u();
        MainActivity home = openHome();
        assertEquals(List.of("All", "News", "Sport"), groups(page(home, 0)));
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
        assertEquals(2, ActivePlaylist.channels.size());
    }

    @Test
    public void theViewModeSwitchesBetweenListAndGrid() throws Exception {
        storeM3u();
        MainActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_view_grid);
        waitFor(() -> page(home, 0).adapter != null && page(home, 0).adapter.getCount() == 3);
        assertEquals(View.VISIBLE, page(home, 0).binding.gridView.getVisibility());
        assertEquals(View.GONE, page(home, 0).binding.listView.getVisibility());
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
        MainActivity home = openHome();
        page(home, 0).binding.searchButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.searchView.setQuery("spo", false);
        waitFor(() -> groups(page(home, 0)).equals(List.of("Sport")));
        home.searchView.setQuery("nothing like it", false);
        waitFor(() -> page(home, 0).adapter.getCount() == 0);
        assertEquals(View.VISIBLE, page(home, 0).binding.emptyText.getVisibility());
        assertEquals("No groups", page(home, 0).binding.emptyText.getText().toString());
        home.searchView.setQuery("", false);
        waitFor(() -> page(home, 0).adapter.getCount() == 3);
    }

    @Test
    public void aFavouriteIsListedInTheFavouritesGroupAndDrawnInTeal() throws Exception {
        storeM3u();
        MainActivity home = openHome();
        ChannelListActivity news = openGroup(home, "News", 2);
        AccountSettings.setFavourite((Channel) news.adapter.getItem(0), true);
        news.adapter.notifyDataSetChanged();
        View row = news.adapter.getView(0, null, news.listView);
        assertEquals(news.getResources().getColor(R.color.teal_200), ((TextView) row.findViewById(R.id.channelTitle)).getCurrentTextColor());
        View other = news.adapter.getView(1, null, news.listView);
        assertEquals(0xFFFFFFFF, ((TextView) other.findViewById(R.id.channelTitle)).getCurrentTextColor());

        reload(home);
        assertEquals(List.of("All", "Favourites", "News", "Sport"), groups(page(home, 0)));
        ChannelListActivity favourites = openGroup(home, "Favourites", 1);
        assertEquals("One", ((Channel) favourites.adapter.getItem(0)).getName());
        assertTrue(Screen.texts().contains("One (Home)"));

        AccountSettings.setFavourite((Channel) favourites.adapter.getItem(0), false);
        reload(home);
        assertEquals(List.of("All", "News", "Sport"), groups(page(home, 0)));
    }

    @Test
    public void groupOptionsHideAGroupAndLockItOnlyWithPremium() throws Exception {
        storeM3u();
        MainActivity home = openHome();
        // the built-in groups have no options
        longPressGroup(page(home, 0), "All");
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        longPressGroup(page(home, 0), "Sport");
        assertTrue(Screen.texts().containsAll(List.of("Sport", "Hide group", "Lock group")));
        tapOption("Lock group");
        assertEquals("This feature is available only in the premium version", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CategoryLockSettings.getLockState(M3U, "Sport", 0));

        longPressGroup(page(home, 0), "Sport");
        tapOption("Hide group");
        waitFor(() -> groups(page(home, 0)).equals(List.of("All", "News")));
        assertEquals(2, CategoryLockSettings.getLockState(M3U, "Sport", 0));
    }

    @Test
    public void withPremiumALockedGroupOffersUnlockAndHidesWithHideBlockedGroups() throws Exception {
        storeM3u();
        BillingClient.testPurchase("fullscreen");
        try {
            MainActivity home = openHome();
            waitFor(AccountSettings::isPremium);
            longPressGroup(page(home, 0), "News");
            tapOption("Lock group");
            waitFor(() -> CategoryLockSettings.getLockState(M3U, "News", 0) == 1);
            // a locked group still shows and opens; its options offer the unlock
            waitFor(() -> groups(page(home, 0)).contains("News"));
            longPressGroup(page(home, 0), "News");
            assertTrue(Screen.texts().contains("Unlock group"));
            ShadowDialog.getLatestDialog().dismiss();

            MmkvStores.sharedPreferencesStore.putBoolean("HideBlockedGroups", true);
            reload(home);
            assertEquals(List.of("All", "Sport"), groups(page(home, 0)));
            MmkvStores.sharedPreferencesStore.putBoolean("HideBlockedGroups", false);
            reload(home);
            longPressGroup(page(home, 0), "News");
            tapOption("Unlock group");
            waitFor(() -> CategoryLockSettings.getLockState(M3U, "News", 0) == 0);
        } finally {
            BillingClient.testPurchase(null);
        }
    }

    @Test
    public void multipleSelectionHidesTheChosenGroupsAndShowsThemAgainPreselected() throws Exception {
        store(M3U, "", item("One", "News", 0), item("Ball", "Sport", 0), item("Film", "Cinema", 0));
        MainActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_multiple_selection);
        waitFor(() -> page(home, 0).adapter.multiSelect && page(home, 0).adapter.getCount() == 4);
        // built-in groups can't be selected
        tapGroup(page(home, 0), "All");
        tapGroup(page(home, 0), "News");
        tapGroup(page(home, 0), "Sport");
        tapGroup(page(home, 0), "Cinema");
        tapGroup(page(home, 0), "Cinema");
        assertEquals(2, page(home, 0).adapter.getSelectedIds().size());
        // no options and no channel list while selecting
        longPressGroup(page(home, 0), "Cinema");
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screen.answer("Yes");
        waitFor(() -> groups(page(home, 0)).equals(List.of("All", "Cinema")));
        assertFalse(page(home, 0).adapter.multiSelect);

        // selecting again shows the hidden groups selected; cancelling keeps them hidden
        shadowOf(home).clickMenuItem(R.id.action_multiple_selection);
        waitFor(() -> page(home, 0).adapter.getCount() == 4);
        assertEquals(2, page(home, 0).adapter.getSelectedIds().size());
        home.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screen.answer("Cancel");
        waitFor(() -> groups(page(home, 0)).equals(List.of("All", "Cinema")));
    }

    @Test
    public void xcTabsListTheirCategoriesWithTheBuiltInGroupsTheSettingsEnable() throws Exception {
        store("http://127.0.0.1/xc/", "user", item("One", "News", 0), item("Film", "Drama", 1), item("Show", "Comedy", 2),
                item("Watched", "Comedy", 2));
        MmkvStores.defaultStore.putBoolean("ShowAllSeriesGroup", true);
        MmkvStores.defaultStore.putBoolean("ShowRecentlyAddedGroup", true);
        inBackground(() -> {
            AccountSettings.addRecentlyWatched(PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication())
                    .channelRepository().getByGroup(1, 2, "Comedy").get(1));
            return null;
        });
        MainActivity home = openHome();
        assertEquals(List.of("televizo-all", "News"), names(page(home, 0)));
        // D-pad right pages to movies, then series; at the last page it stays
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        pressOn(home, page(home, 0).binding.listView, right);
assertEquals(1, ((ViewPager2) home.binding.viewPager).getCurrentItem());
        assertEquals(List.of("televizo-recently-added", "Drama"), names(page(home, 1)));
        pressOn(home, page(home, 1).binding.listView, right);
        waitFor(() -> page(home, 2) != null && page(home, 2).adapter != null && page(home, 2).adapter.getCount() > 0);
        assertEquals(List.of("televizo-all", "televizo-recently-watched", "televizo-recently-added", "Comedy"),
                names(page(home, 2)));
        pressOn(home, page(home, 2).binding.listView, right);
        assertEquals(2, ((ViewPager2) home.binding.viewPager).getCurrentItem());

        // the recently added list has the last stored first
        tapGroup(page(home, 2), "Recently added");
        ChannelListActivity added = (ChannelListActivity) Screen.follow(home).get();
        waitFor(() -> added.adapter.getCount() == 2);
        assertEquals("Watched", ((Channel) added.adapter.getItem(0)).getName());
    }
}
