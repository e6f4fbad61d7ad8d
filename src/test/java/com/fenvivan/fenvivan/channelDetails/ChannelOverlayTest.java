/*
 * Drives the player's channel overlay end to end through real screens: each test stores a
 * playlist, unlocks the app, opens a group and a channel from home to reach the player, then opens
 * the overlay from the player's controls and checks what it lists, titles and plays. Groups load
 * asynchronously, so after each switch the tests wait with waitLoaded until the adapter, the
 * loading flag and the group list have settled before reading rows. Helpers drive the overlay
 * through its binding, toolbar menu and dialog, and idle the main looper after each action so
 * posted work has finished. The playing channel and group are read back from ActivePlaylist, and
 * the stream from AppConstants.player.
 */
package com.fenvivan.fenvivan.channelDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;

import com.android.billingclient.api.BillingClient;
import com.fenvivan.fenvivan.AppTest;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.Screen;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.channeldetails.ChannelDetailsDialog;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;

/**
 * The player's channel overlay as a user runs it: home, a group, a channel, the player, then the
 * overlay from the channel list button of the player's controls.
 */
public class ChannelOverlayTest extends AppTest {
    /**
     * Playlist address that storeM3u hands to store as the source of the six-channel list.
     */
    private static final String M3U = "http://127.0.0.1/list.m3u";

    /** News: One, Two, Three; Sport: Golf, Ball, Chess (in this order in the playlist). */
    private static void storeM3u() throws Exception {
        // Every item here gets 0 as its last argument; the Xtream test below lists items given 1
        // under movies and 2 under series.
        store(M3U, "", item("One", "News", 0), item("Two", "News", 0), item("Three", "News", 0),
                item("Golf", "Sport", 0), item("Ball", "Sport", 0), item("Chess", "Sport", 0));
    }

    /** Home's group row, then the channel's row in the group's list: the player. */
    private static ChannelDetailsActivity play(MainActivity home, String group, String channel) throws Exception {
        // Page 0 of home is the group list; its adapter is searched by name and each matching row
        // is clicked.
        GroupListFragment page = page(home, 0);
        AbsListView groups = page.binding.listView;
        for (int i = 0; i < page.adapter.getCount(); i++) {
            if (page.adapter.getItem(i).getName().equals(group)) {
                // The click needs a row view, so one is built from the adapter for position i
                // rather than taken from the list's children.
                groups.performItemClick(groups.getAdapter().getView(i, null, groups), i, 0);
            }
        }
        // The group click starts the channel list activity; follow builds it from the intent that
        // home recorded as started.
        ChannelListActivity list = (ChannelListActivity) Screen.follow(home).get();
        // The list is searched only once it holds channels; on an empty adapter the loop would
        // click nothing and follow would find no started player.
        waitFor(() -> list.adapter.getCount() > 0);
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (((Channel) list.adapter.getItem(i)).getName().equals(channel)) {
                // The click passes no view, only the position of the matching channel; the
                // activity it starts is the player.
                list.listView.performItemClick(null, i, 0);
            }
        }
        return (ChannelDetailsActivity) Screen.follow(list).get();
    }

    public static ChannelDetailsActivity play(String group, String channel) throws Exception {
        return play(openHome(Screen.unlock()), group, channel);
    }

    /** The channel list button of the player's controls opens the overlay. */
    private static ChannelDetailsDialog openOverlay(ChannelDetailsActivity player) throws Exception {
        player.binding.playerView.showController();
        player.binding.playerView.findViewById(R.id.channel_list_button).performClick();
        // The click leaves the overlay in the player's programDialog field, so it is read from
        // there and then waited on until its first group has loaded.
        ChannelDetailsDialog overlay = player.programDialog;
        waitLoaded(overlay);
        return overlay;
    }

    private static void waitLoaded(ChannelDetailsDialog overlay) throws InterruptedException {
        // A null loading value counts as not loading, since only Boolean.TRUE blocks; all three
        // conditions must hold at the same check.
        waitFor(() -> overlay.channelAdapter != null && !Boolean.TRUE.equals(overlay.viewModel.loading.getValue())
                && overlay.groups != null);
    }

    /** The names of the channels that the overlay lists. */
    private static List<String> shown(ChannelDetailsDialog overlay) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's visible channels, so a search filter or a sort shows here as on
        // screen; tapRow and longPressRow use this order as list positions.
        for (Channel channel : overlay.channelAdapter.getVisibleChannels()) {
            names.add(channel.getName());
        }
        return names;
    }

    private static String title(ChannelDetailsDialog overlay) {
        return overlay.binding.toolbar.getTitle().toString();
    }

    /** Taps the toolbar's menu item (in its submenu too). */
    private static void menu(ChannelDetailsDialog overlay, int id) {
        overlay.binding.toolbar.getMenu().performIdentifierAction(id, 0);
        // Idling lets work that the menu action posted finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(ChannelDetailsDialog overlay, String name) {
        // A name not shown gives -1, passed on unchanged as the position; in News (One, Two,
        // Three) "Three" gives position 2.
        int position = shown(overlay).indexOf(name);
        overlay.binding.listView.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPressRow(ChannelDetailsDialog overlay, String name) {
        int position = shown(overlay).indexOf(name);
        // The long-click listener is called directly with a null view and id 0, so only the list
        // and the position identify the row; in Sport (Golf, Ball, Chess) "Ball" is position 1.
        overlay.binding.listView.getOnItemLongClickListener().onItemLongClick(overlay.binding.listView, null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void key(ChannelDetailsDialog overlay, int keyCode) {
        // A whole key press, down then up, goes through the overlay's dialog; idling afterwards
        // runs what the press posted.
        overlay.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        overlay.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOverlayListsTheGroupWithThePlayingChannelSelected() throws Exception {
        storeM3u();
        ChannelDetailsActivity player = play("News", "Two");
        ChannelDetailsDialog overlay = openOverlay(player);
        assertTrue(player.dialogOpen);
        assertEquals("News", title(overlay));
        assertEquals(List.of("One", "Two", "Three"), shown(overlay));
        assertTrue(Screen.texts().containsAll(List.of("One", "Two", "Three")));
        // Two is the second row of One, Two, Three, so the playing channel's selected position is
        // 1.
        assertEquals(1, overlay.binding.listView.getSelectedItemPosition());
        // the overlay's window is the one that the brightness and the system bars follow
        assertEquals(overlay.dialog, player.playerDialog);

        // a tap beside the list closes it; the player plays on
        overlay.binding.panel.performClick();
        // Idling lets the dismissal started by the panel click finish before the flags are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.dialogOpen);
        assertFalse(overlay.dialog.isShowing());
        // Closing the overlay leaves ActivePlaylist on the channel that was playing.
        assertEquals("Two", ActivePlaylist.getChannel().getName());
        // opened again, it lists the group again
        assertEquals(List.of("One", "Two", "Three"), shown(openOverlay(player)));
    }

    @Test
    public void arrowsSwipesAndKeysStepThroughTheGroupsAndWrapAtBothEnds() throws Exception {
        storeM3u();
        ChannelDetailsDialog overlay = openOverlay(play("News", "Two"));
        // the groups are All, Recently watched (the channel played), News and Sport
        overlay.binding.rightButton.performClick();
        // With groups All, Recently watched, News and Sport, one step right from News lands on
        // Sport.
        waitLoaded(overlay);
        assertEquals("Sport", title(overlay));
        assertEquals(List.of("Golf", "Ball", "Chess"), shown(overlay));
        // Right from Sport, the last group, wraps round to All with all six channels; left from
        // All wraps back to Sport.
        overlay.binding.rightButton.performClick();
        waitLoaded(overlay);
        assertEquals("All", title(overlay));
        assertEquals(6, shown(overlay).size());
        overlay.binding.leftButton.performClick();
        waitLoaded(overlay);
        assertEquals("Sport", title(overlay));

        // a swipe to the left on the list goes on, one to the right goes back; so do the keys
        Screen.swipe(overlay.binding.listView, 0.9f, 0.5f, 0.1f, 0.5f);
        // The swipe just made runs from 0.9 to 0.1 of the list's width at mid height, in ten
        // moves, and steps on to All; the reverse swipe steps back to Sport.
        waitLoaded(overlay);
        assertEquals("All", title(overlay));
        Screen.swipe(overlay.binding.listView, 0.1f, 0.5f, 0.9f, 0.5f);
        waitLoaded(overlay);
        assertEquals("Sport", title(overlay));
        // DPAD_LEFT steps back like the left arrow: Sport to News, then News to Recently watched,
        // and the overlay stays open throughout.
        key(overlay, KeyEvent.KEYCODE_DPAD_LEFT);
        waitLoaded(overlay);
        assertEquals("News", title(overlay));
        key(overlay, KeyEvent.KEYCODE_DPAD_LEFT);
        waitLoaded(overlay);
        assertEquals("Recently watched", title(overlay));
        assertTrue(overlay.dialog.isShowing());
    }

    @Test
    public void aChannelPickedPlaysAndThePlayerZapsThroughItsGroupRoundBothEnds() throws Exception {
        storeM3u();
        ChannelDetailsActivity player = play("News", "Two");
        ChannelDetailsDialog overlay = openOverlay(player);
        // Right from News opens Sport, where Chess is tapped; the tap plays it, closes the overlay
        // and makes Sport the active group.
        overlay.binding.rightButton.performClick();
        waitLoaded(overlay);
        tapRow(overlay, "Chess");
        assertFalse(overlay.dialog.isShowing());
        assertFalse(player.dialogOpen);
        assertEquals("Chess", ActivePlaylist.getChannel().getName());
        assertEquals("Sport", ActivePlaylist.getGroup().getName());
        // The media item's URI is checked too, so the pick reaches the player and not only
        // ActivePlaylist.
        assertEquals("http://127.0.0.1:1/Chess", AppConstants.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(Screen.texts().contains("Chess"));

        // swipes up and down on the player step through Sport: past its last channel to its first and back
        Screen.swipe(player.binding.playerView, 0.8f, 0.55f, 0.8f, 0.05f);
        // The swipe just made moves up the player's right side, from 0.55 to 0.05 of its height;
        // from Chess, Sport's last channel, it wraps to Golf, its first.
        assertEquals("Golf", ActivePlaylist.getChannel().getName());
        // A downward swipe steps back: Golf to Chess wraps the other way, then Chess to Ball is a
        // plain step.
        Screen.swipe(player.binding.playerView, 0.8f, 0.05f, 0.8f, 0.55f);
        assertEquals("Chess", ActivePlaylist.getChannel().getName());
        Screen.swipe(player.binding.playerView, 0.8f, 0.05f, 0.8f, 0.55f);
        assertEquals("Ball", ActivePlaylist.getChannel().getName());
        assertEquals("http://127.0.0.1:1/Ball", AppConstants.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void sortModesOrderTheGroupAndEachGroupKeepsItsOwn() throws Exception {
        storeM3u();
        ChannelDetailsActivity player = play("Sport", "Golf");
        ChannelDetailsDialog overlay = openOverlay(player);
        // Sport opens in playlist order; sorting by name gives Ball, Chess, Golf.
        assertEquals(List.of("Golf", "Ball", "Chess"), shown(overlay));
        menu(overlay, R.id.sort_name);
        waitLoaded(overlay);
        assertEquals(List.of("Ball", "Chess", "Golf"), shown(overlay));
        // the playing channel stays selected in the new order
        assertEquals(2, overlay.binding.listView.getSelectedItemPosition());
        // Golf is last by name, so its selection moved to 2; edit_groups restores the playlist
        // order, and the second sort_name sets the name order again for the checks below.
        menu(overlay, R.id.edit_groups);
        waitLoaded(overlay);
        assertEquals(List.of("Golf", "Ball", "Chess"), shown(overlay));
        menu(overlay, R.id.sort_name);
        waitLoaded(overlay);

        // another group keeps the playlist's order; Sport keeps its own, also when opened again
        overlay.binding.leftButton.performClick();
        // Left from Sport is News, never sorted, so it keeps One, Two, Three; right again shows
        // Sport by name.
        waitLoaded(overlay);
        assertEquals(List.of("One", "Two", "Three"), shown(overlay));
        overlay.binding.rightButton.performClick();
        waitLoaded(overlay);
        assertEquals(List.of("Ball", "Chess", "Golf"), shown(overlay));
        overlay.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ball", "Chess", "Golf"), shown(openOverlay(player)));
        // the player steps through the order that the overlay showed
        assertEquals(List.of("Ball", "Chess", "Golf"), List.of(ActivePlaylist.channels.get(0).getName(),
                ActivePlaylist.channels.get(1).getName(), ActivePlaylist.channels.get(2).getName()));

        // the manual order needs premium
        ChannelDetailsDialog again = player.programDialog;
        // The dialog is read again from programDialog because the overlay was reopened; without
        // premium the manual-order item shows a toast and sortingMode stays false.
        menu(again, R.id.edit_group);
        assertEquals("Available in the premium version", ShadowToast.getTextOfLatestToast());
        assertFalse(again.sortingMode);
    }

    @Test
    public void withPremiumTheManualOrderIsEditedWithTheKeysAndKept() throws Exception {
        storeM3u();
        // The purchase is set up before unlocking, and buyPremium runs on the home controller
        // before the player is opened.
        BillingClient.testPurchase("fullscreen");
        ActivityController<? extends Activity> controller = Screen.unlock();
        MainActivity home = openHome(controller);
        buyPremium(controller);

        ChannelDetailsActivity player = play(home, "Sport", "Golf");
        ChannelDetailsDialog overlay = openOverlay(player);
        menu(overlay, R.id.edit_group);
        // Choosing the manual order asks for confirmation; answer taps Yes in the dialog on top.
        Screen.answer("Yes");
        assertTrue(overlay.sortingMode);
        // The edit list is a RecyclerView shown in place of the list view; the wait holds until it
        // has one child per Sport channel, three.
        waitFor(() -> overlay.binding.recyclerView.getVisibility() == View.VISIBLE && overlay.binding.recyclerView.getChildCount() == 3);
        // select picks Golf up, down moves it below Ball, select puts it down
        View golf = overlay.binding.recyclerView.getChildAt(0);
        // Golf is child 0 because the manual order starts from the playlist's order; focus makes
        // the select key act on it.
        golf.requestFocus();
        key(overlay, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(golf.isActivated());
        key(overlay, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down moves Golf one place, below Ball, and the second select drops it there, clearing
        // its activated state.
        key(overlay, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(golf.isActivated());
        // group_reload leaves the sorting mode; the list view returns with Ball, Golf, Chess, and
        // that order survives a dismiss and reopen.
        menu(overlay, R.id.group_reload);
        waitFor(() -> !overlay.sortingMode);
        waitLoaded(overlay);
        assertEquals(List.of("Ball", "Golf", "Chess"), shown(overlay));
        assertEquals(View.VISIBLE, overlay.binding.listView.getVisibility());

        overlay.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ball", "Golf", "Chess"), shown(openOverlay(player)));
    }

    @Test
    public void aFavouriteMarkedInTheOverlayIsListedInTheFavouritesGroupUntilUnmarked() throws Exception {
        storeM3u();
        ChannelDetailsDialog overlay = openOverlay(play("Sport", "Golf"));
        // without a favourite there is no favourites group to switch to
        assertFalse(overlay.binding.toolbar.getMenu().findItem(R.id.option_menu_favorites_group).isVisible());
        // With no favourite the item is hidden, and tapping it leaves the title on Sport.
        menu(overlay, R.id.option_menu_favorites_group);
        assertEquals("Sport", title(overlay));

        longPressRow(overlay, "Ball");
        // Ball is item 1 of the adapter in the order Golf, Ball, Chess.
        assertTrue(AccountSettings.isFavourite((Channel) overlay.channelAdapter.getItem(1)));
        // The groups reload with a favourites group named televizo-fav, after which the toggle
        // shows and switches to it, titled Favourites.
        waitFor(() -> overlay.groups != null && overlay.groups.stream().anyMatch(group -> group.getName().equals("televizo-fav")));
        assertTrue(overlay.binding.toolbar.getMenu().findItem(R.id.option_menu_favorites_group).isVisible());
        menu(overlay, R.id.option_menu_favorites_group);
        waitLoaded(overlay);
        assertEquals("Favourites", title(overlay));
        assertEquals(List.of("Ball"), shown(overlay));

        // unmarked, it goes from the favourites; the toggle leads back to Sport
        longPressRow(overlay, "Ball");
        // The long press just made unmarks Ball in the favourites group; it reloads empty, the
        // screen shows the empty-group text, and the toggle leads back to Sport.
        waitLoaded(overlay);
        assertEquals(List.of(), shown(overlay));
        assertTrue(Screen.texts().contains("No channels in this group"));
        assertFalse(ActivePlaylist.hasFavourites());
        menu(overlay, R.id.option_menu_favorites_group);
        waitLoaded(overlay);
        assertEquals("Sport", title(overlay));
    }

    @Test
    public void unmarkingOneOfTwoFavouritesKeepsTheOtherListed() throws Exception {
        storeM3u();
        ChannelDetailsDialog overlay = openOverlay(play("Sport", "Golf"));
        // The second favourite, Chess, is at position 2 of Sport.
        longPressRow(overlay, "Ball");
        longPressRow(overlay, "Chess");
        waitFor(() -> overlay.groups != null && overlay.binding.toolbar.getMenu().findItem(R.id.option_menu_favorites_group).isVisible());
        menu(overlay, R.id.option_menu_favorites_group);
        waitLoaded(overlay);
        assertEquals(2, shown(overlay).size());
        // Unmarking Ball reloads the favourites with Chess alone; unlike the empty case, the list
        // stays visible and the progress view gone.
        longPressRow(overlay, "Ball");
        waitLoaded(overlay);
        assertEquals(List.of("Chess"), shown(overlay));
        assertEquals(View.VISIBLE, overlay.binding.listView.getVisibility());
        assertEquals(View.GONE, overlay.binding.progressView.getVisibility());
    }

    @Test
    public void theFilterKeepsTheChannelsWhoseNameHasTheText() throws Exception {
        storeM3u();
        ChannelDetailsDialog overlay = openOverlay(play("News", "One"));
        // The search field is the action view of menu_hide, so it is expanded before searchView
        // takes a query; each query is applied without submitting.
        overlay.binding.toolbar.getMenu().findItem(R.id.menu_hide).expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        overlay.searchView.setQuery("T", false);
        shadowOf(Looper.getMainLooper()).idle();
        // "T" keeps Two and Three, which hold the letter, and drops One; "hr" then keeps only
        // Three.
        assertEquals(List.of("Two", "Three"), shown(overlay));
        overlay.searchView.setQuery("hr", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Three"), shown(overlay));
        // the next group starts unfiltered
        overlay.binding.rightButton.performClick();
        // After a step right to Sport the filter no longer applies and all three show.
        waitLoaded(overlay);
        assertEquals(List.of("Golf", "Ball", "Chess"), shown(overlay));
    }

    @Test
    public void aSeriesPickedShowsItsSeasonsAndTheArrowsStepThroughTheSeriesRoundBothEnds() throws Exception {
        // the Xtream server answers each series' info with no seasons
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets this same body, with empty info and episodes; its length is sent up
        // front as the content length.
        byte[] info = "{\"info\":{},\"episodes\":{}}".getBytes();
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, info.length);
            exchange.getResponseBody().write(info);
            exchange.close();
        });
        // Port 0 lets the system pick a free port, which seasons reads back into the playlist
        // address; finally stops the server with no delay even when an assertion fails.
        server.start();
        try {
            seasons(server);
        } finally {
            server.stop(0);
        }
    }

    private void seasons(HttpServer server) throws Exception {
        // The playlist points at the local server; Show A to C are in Comedy with 2 as their last
        // argument.
        store("http://127.0.0.1:" + server.getAddress().getPort() + "/", "user", item("One", "News", 0),
                item("Show A", "Comedy", 2), item("Show B", "Comedy", 2), item("Show C", "Comedy", 2));
        ChannelDetailsDialog overlay = openOverlay(play("News", "One"));
        // Switching to series opens Recently watched first; one step right reaches Comedy.
        menu(overlay, R.id.all_channels_series);
        waitFor(() -> "Recently watched".equals(title(overlay)));
        overlay.binding.rightButton.performClick();
        waitFor(() -> "Comedy".equals(title(overlay)));
        waitLoaded(overlay);
        // Tapping a series keeps the overlay open, titles it with the series and shows its season
        // fragment, while the list turns invisible rather than gone.
        tapRow(overlay, "Show C");
        assertTrue(overlay.dialog.isShowing());
        assertEquals("Show C", title(overlay));
        assertTrue(overlay.isFragmentShown(overlay.seasonFragment));
        assertEquals(View.INVISIBLE, overlay.binding.listView.getVisibility());
        // the arrows go on to the next series, from the last to the first, and back
        overlay.binding.rightButton.performClick();
        // Right from Show C, the last series, wraps to Show A and the fragment's channel follows;
        // left wraps back to Show C, then steps to Show B.
        assertEquals("Show A", title(overlay));
        assertEquals("Show A", overlay.seasonFragment.channel.getName());
        overlay.binding.leftButton.performClick();
        assertEquals("Show C", title(overlay));
        overlay.binding.leftButton.performClick();
        assertEquals("Show B", title(overlay));
        // back returns to the list
        key(overlay, KeyEvent.KEYCODE_BACK);
        // Back closes only the season view: the overlay stays, the title returns to the group,
        // seasonFragment is cleared and the list shows again.
        assertTrue(overlay.dialog.isShowing());
        assertEquals("Comedy", title(overlay));
        assertNull(overlay.seasonFragment);
        assertEquals(View.VISIBLE, overlay.binding.listView.getVisibility());
    }

    @Test
    public void anXtreamPlaylistSwitchesBetweenChannelsMoviesAndSeries() throws Exception {
        // One item per content type, 0, 1 and 2, in separate groups; the content-type menu is
        // visible for this playlist.
        store("http://127.0.0.1/xc/", "user", item("One", "News", 0), item("Film", "Drama", 1), item("Show", "Comedy", 2));
        ChannelDetailsDialog overlay = openOverlay(play("News", "One"));
        assertEquals(List.of("One"), shown(overlay));
        assertTrue(overlay.binding.toolbar.getMenu().findItem(R.id.menu_content_type).isVisible());
        // a switch of type opens its recently watched group first: the channel played is only in the TV's
        menu(overlay, R.id.all_channels_movies);
        // Each type opens on Recently watched, empty for movies and series since only One was
        // played; waitFor polls until title and rows both match after the load.
        waitLoaded(overlay);
        waitFor(() -> "Recently watched".equals(title(overlay)) && shown(overlay).isEmpty());
        overlay.binding.rightButton.performClick();
        waitLoaded(overlay);
        waitFor(() -> "Drama".equals(title(overlay)) && List.of("Film").equals(shown(overlay)));
        menu(overlay, R.id.all_channels_series);
        waitLoaded(overlay);
        waitFor(() -> "Recently watched".equals(title(overlay)) && shown(overlay).isEmpty());
        overlay.binding.rightButton.performClick();
        waitLoaded(overlay);
        waitFor(() -> "Comedy".equals(title(overlay)) && List.of("Show").equals(shown(overlay)));
        // Back on TV, Recently watched lists One.
        menu(overlay, R.id.all_channels_tv);
        waitLoaded(overlay);
        waitFor(() -> "Recently watched".equals(title(overlay)) && List.of("One").equals(shown(overlay)));
    }
}
