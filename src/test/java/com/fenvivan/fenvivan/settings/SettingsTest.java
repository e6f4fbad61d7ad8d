/*
 * Drives the app's settings screens under Robolectric as a user would. Each test reaches settings
 * from home's menu, taps rows by their visible text and follows the activities those taps start.
 * The static helpers openSettings, switchOf, backTo and next are the shared steps. openSettings
 * waits first for home's list and then for settings' progress layout to hide, so each test starts
 * on settled rows. Each test then checks where its change lands: the player's clock, the display
 * scale, texts in another language, stored preferences, the PIN prompt, the database, or the
 * download count of a local HTTP server.
 */
package com.fenvivan.fenvivan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.AppTest;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.Screen;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelDetails.ChannelOverlayTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.ui.MmkvStores;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import com.fenvivan.fenvivan.playlists.PlaylistActivity;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {
    @Before
    public void lockedSession() {
        // Both flags are reset before every test, so each one starts with a locked session. The
        // parental test relies on this: its tap on "Playlists" must meet the PIN prompt rather
        // than an already accepted PIN.
        ActivePlaylist.setPinAccepted(false);
        ActivePlaylist.setSessionUnlocked(false);
    }

    /** Home menu → settings, once its rows are settled. */
    static SettingsActivity openSettings() throws Exception {
        return openSettings(false);
    }

    /**
     * Home menu → settings; with premium bought first through home's purchase dialog, which the
     * billing stand-in serves once the test made its store available.
     */
    static SettingsActivity openSettings(boolean buyPremium) throws Exception {
        // The purchase is queued before home starts, but it is only bought further down, once
        // home's list has settled.
        if (buyPremium) {
            com.android.billingclient.api.BillingClient.testPurchase("fullscreen");
        }
        ActivityController<? extends Activity> controller = Screen.unlock();
        MainActivity home = (MainActivity) controller.get();
        // Either result counts as settled. A test with an empty database sees "No groups", and one
        // with seeded playlists sees adapter items. Clicking the menu earlier would race home's
        // loading.
        waitFor(() -> home.playlistAdapter.getItemCount() > 0 || Screen.texts().contains("No groups"));
        if (buyPremium) {
            buyPremium(controller);
        }
        shadowOf(home).clickMenuItem(R.id.action_settings);
        // Screen.follow picks up the activity that the menu click started. Waiting until the
        // progress layout is GONE ensures the rows the tests tap by text exist.
        SettingsActivity settings = (SettingsActivity) Screen.follow(home).get();
        waitFor(() -> settings.binding.progressLayout.root.getVisibility() == View.GONE);
        return settings;
    }

    /** Whether the switch in the row that shows this text is on. */
    static boolean switchOf(Activity screen, String text) {
        // Finds the view showing the text, then climbs from its parent until the next parent is a
        // ListView, a RecyclerView or not a ViewGroup. The row reached is therefore the whole list
        // item, not just the label's own container. If the row holds no Checkable, the cast of
        // null ends in a NullPointerException.
        View view = Screen.find(screen.getWindow().getDecorView(), text);
        ViewGroup row = (ViewGroup) view.getParent();
        while (row.getParent() instanceof ViewGroup && !(row.getParent() instanceof ListView || row.getParent() instanceof RecyclerView)) {
            row = (ViewGroup) row.getParent();
        }
        return ((Checkable) findCheckable(row)).isChecked();
    }

    /**
     * Depth-first search in child order: the view itself, then each child's subtree in turn. The
     * first Checkable met wins, so a row with two switches reports the first one.
     */
    private static View findCheckable(View view) {
        if (view instanceof Checkable) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCheckable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Comes back to the screen, as when the one above it closes. */
    static void backTo(ActivityController<? extends Activity> screen) {
        // pause then resume runs onPause and onResume, as when the screen above finishes. Idling
        // the main looper then runs any work those callbacks posted before the test reads the
        // screen.
        screen.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Follows the screen that the activity started. */
    static Activity next(Activity from) throws Exception {
        return Screen.follow(from).get();
    }

    @Test
    public void theListShowsItsRowsAndTheClockSwitchIsKept() throws Exception {
        SettingsActivity settings = openSettings();
        // On an empty database only these rows show. The two update rows need a playlist and a
        // guide source, as the update test shows.
        assertTrue(Screen.texts().containsAll(java.util.List.of("Playlists", "TV guide", "Player title bar", "More settings")));
        assertFalse(Screen.texts().contains("Update the playlist now"));
        assertFalse(Screen.texts().contains("Update the TV guide now"));

        Screen.tap(settings, "Player title bar");
        Activity options = next(settings);
        // on since home's first start moved the old setting in
        assertTrue(switchOf(options, "Show the clock"));
        Screen.tap(options, "Show the clock");
        assertFalse(switchOf(options, "Show the clock"));
        // Finishing the options screen and tapping the row again opens a fresh instance. The
        // assertion below therefore reads the stored value, not the old switch.
        options.finish();

        Screen.tap(settings, "Player title bar");
        assertFalse(switchOf(next(settings), "Show the clock"));
    }

    @Test
    public void thePlayersClockShowsAsTheTitleBarSettingsSay() throws Exception {
        // Seeds a channel "One" in group "News", which play below opens.
        store("http://127.0.0.1/list.m3u", "", item("One", "News", 0));
        SettingsActivity settings = openSettings();
        Screen.tap(settings, "Player title bar");
        Activity options = next(settings);
        // The options screen stays open while the player runs, so each tap below must reach the
        // running player without reopening it.
        ChannelDetailsActivity player = ChannelOverlayTest.play("News", "One");
        // on: with the controls and without; with the info panel: only with them; off: never
        String[] taps = {null, "Show the clock with the info panel", "Show the clock"};
        // Row i gives the clock's visibility {with controls, without}. For example, at i = 1,
        // after the info-panel option is tapped, the clock is visible while showController is in
        // effect and hidden after hideController.
        boolean[][] shown = {{true, true}, {true, false}, {false, false}};
        for (int i = 0; i < taps.length; i++) {
            if (taps[i] != null) {
                Screen.tap(options, taps[i]);
            }
            player.binding.playerView.showController();
            assertEquals(shown[i][0], player.binding.titleBar.clock.getVisibility() == View.VISIBLE);
            player.binding.playerView.hideController();
            assertEquals(shown[i][1], player.binding.titleBar.clock.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void updateRowsShowOnlyWithDataAndRunAfterTheirConfirmation() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        java.util.concurrent.atomic.AtomicInteger downloads = new java.util.concurrent.atomic.AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back when building the source
        // URL.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            // Counts every request for the list, so the test can prove that confirming the update
            // downloads exactly once.
            downloads.incrementAndGet();
            byte[] body = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1:9/one\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String source = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.m3u";
        // Database work runs through inBackground, off the main thread. The guide source starts
        // with last_updated 1000, so a reset to 0 is visible later.
        inBackground(() -> {
            com.fenvivan.fenvivan.playlists.Playlist playlist = new com.fenvivan.fenvivan.playlists.Playlist();
            playlist.setName("One");
            playlist.setSource(source);
            com.fenvivan.fenvivan.database.PlaylistDatabase.getInstance(context).playlistDao().insert(playlist);
            com.fenvivan.fenvivan.database.EpgDatabase.getInstance(context).getOpenHelper().getWritableDatabase()
                    .execSQL("INSERT INTO epg_sources (url, name, last_updated, last_imported, update_frequency, pending, error)"
                            + " VALUES ('http://127.0.0.1:9/epg.xml', 'Guide', 1000, 1000, 1, 0, 0)");
            return null;
        });
        SettingsActivity settings = openSettings();
        java.util.List<String> texts = Screen.texts();
        // With data present, the playlist update row sits after "TV guide", and the guide update
        // row after the playlist one.
        assertTrue(texts.indexOf("Update the playlist now") > texts.indexOf("TV guide"));
        assertTrue(texts.indexOf("Update the TV guide now") > texts.indexOf("Update the playlist now"));

        Screen.tap(settings, "Update the TV guide now");
        assertTrue(Screen.texts().contains("Update the TV guide now?"));
        Screen.answer("Yes");
        // Confirming the guide update resets the source's last update to 0. The read runs in the
        // background, and its checked exception is rethrown unchecked so the lambda fits waitFor.
        waitFor(() -> {
            try {
                return inBackground(() -> com.fenvivan.fenvivan.database.EpgDatabase.getInstance(context)
                        .epgSourceDao().getAll().get(0).getEpgLastUpdated()) == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The guide update leaves settings open, unlike the playlist update below, which finishes
        // the screen.
        assertFalse(settings.isFinishing());

        int before = downloads.get();
        Screen.tap(settings, "Update the playlist now");
        assertTrue(Screen.texts().contains("Update the playlist now?"));
        Screen.answer("Yes");
        waitFor(settings::isFinishing);
        // Exactly one more request proves that the confirmed update fetched the list once.
        assertEquals(before + 1, downloads.get());
        server.stop(0);
        // the EPG pass ends before the next test starts
        waitFor(() -> !config.BuildFlags.epgUpdateEnabled);
    }

    @Test
    public void aLargerTextSizeRescalesTheScreens() throws Exception {
        SettingsActivity settings = openSettings();
        Screen.tap(settings, "More settings");
        ActivityController<? extends Activity> more = Screen.follow(settings);
        // The scale before any change. The list shows "100%" as the current size.
        float before = more.get().getResources().getDisplayMetrics().scaledDensity;
        assertTrue(Screen.texts().contains("100%"));

        Screen.tap(more.get(), "Text size");
        Activity options = next(more.get());
        Screen.tap(options, "134%");
        // Picking a size closes the options screen at once.
        assertTrue(options.isFinishing());
        backTo(more);
        // backTo lets the "more" screen pick up the new scale: for example, a scaledDensity of 1.0
        // becomes 1.34, with a tolerance of 0.01.
        assertEquals(before * 1.34f, more.get().getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertTrue(Screen.texts(more.get()).contains("134%"));
        // a screen opened next has the new size too
        Screen.tap(more.get(), "Parental control");
        // A screen started after the change opens at the same 1.34 scale.
        assertEquals(before * 1.34f, next(more.get()).getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void anotherLanguageChangesTheTexts() throws Exception {
        // Settings is opened by hand here so that its controller is kept: backTo(settings) further
        // down needs it, which the activity returned by openSettings would not give.
        MainActivity home = (MainActivity) Screen.unlock().get();
        waitFor(() -> Screen.texts().contains("No groups"));
        shadowOf(home).clickMenuItem(R.id.action_settings);
        ActivityController<? extends Activity> settings = Screen.follow(home);
        Screen.tap(settings.get(), "More settings");
        ActivityController<? extends Activity> more = Screen.follow(settings.get());
        Screen.tap(more.get(), "Language");
        Activity options = next(more.get());
        assertTrue(Screen.texts().containsAll(java.util.List.of("System", "English", "Русский")));
        Screen.tap(options, "Русский");
        // Resuming the "more" screen shows its labels in Russian after the choice.
        backTo(more);
        assertTrue(Screen.texts(more.get()).containsAll(java.util.List.of("Язык", "Русский", "Размер текста", "Родительский контроль")));
        // the settings list, back in front, opens its rows in the new language
        backTo(settings);
        // Tapping the row by its Russian label opens BackupActivity, which proves that the
        // settings list rebuilt its rows in the new language.
        Screen.tap(settings.get(), "Резервная копия");
        assertEquals(com.fenvivan.fenvivan.backup.BackupActivity.class.getName(),
                shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());

        Screen.tap(more.get(), "Язык");
        // Choosing the system entry brings back English, the locale this test environment reports.
        Screen.tap(next(more.get()), "Системный");
        backTo(more);
        assertTrue(Screen.texts(more.get()).containsAll(java.util.List.of("Language", "System")));
    }

    @Test
    public void parentalControlSetsAPinHidesLockedGroupsAndThenAsksForThePin() throws Exception {
        // Premium is needed: without it, the next test shows these parental rows being refused.
        SettingsActivity settings = openSettings(true);
        Screen.tap(settings, "More settings");
        ActivityController<? extends Activity> more = Screen.follow(settings);
        Screen.tap(more.get(), "Parental control");
        Activity parental = next(more.get());

        Screen.tap(parental, "Parental control");
        assertTrue(switchOf(parental, "Parental control"));
        Screen.tap(parental, "PIN");
        assertTrue(Screen.texts().contains("Set a new PIN"));
        // The dialog's text field takes the new PIN, and "OK" saves it.
        Screen.answer("OK", "1234");
        assertTrue(switchOf(parental, "PIN"));
        Screen.tap(parental, "Hide locked groups");
        assertTrue(switchOf(parental, "Hide locked groups"));
        // The hide option is stored under this preferences key.
        assertTrue(MmkvStores.sharedPreferencesStore.getBoolean("HideBlockedGroups", false));

        Screen.tap(settings, "Playlists");
        // With a PIN set, the locked "Playlists" row asks for it first.
        assertTrue(Screen.texts().contains("Enter the PIN"));
        Screen.answer("OK", "0000");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        // A wrong PIN shows a toast and starts nothing; the dialog stays up for the next answer.
        assertEquals(null, shadowOf(settings).peekNextStartedActivity());
        Screen.answer("OK", "1234");
        // The right PIN starts PlaylistActivity.
        assertEquals(PlaylistActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPremiumTheParentalRowsAndTheNumberOptionsAreRefused() throws Exception {
        SettingsActivity settings = openSettings();
        Screen.tap(settings, "More settings");
        ActivityController<? extends Activity> more = Screen.follow(settings);
        Screen.tap(more.get(), "Parental control");
        Activity parental = next(more.get());
        Screen.tap(parental, "Parental control");
        Screen.tap(parental, "PIN");
        // Without premium, both taps are refused: the switch stays off, the account setting stays
        // off, and no PIN dialog opens.
        assertFalse(switchOf(parental, "Parental control"));
        assertFalse(AccountSettings.isParentalControlEnabled());
        assertFalse(Screen.texts().contains("Set a new PIN"));

        Screen.tap(more.get(), "Channel numbers");
        Activity numbers = next(more.get());
        Screen.tap(numbers, "Show channel numbers");
        // "Show channel numbers" works without premium, but its "only in favourites" option stays
        // off.
        assertTrue(switchOf(numbers, "Show channel numbers"));
        Screen.tap(numbers, "Numbers only in favourites");
        assertFalse(switchOf(numbers, "Numbers only in favourites"));
    }

    @Test
    public void aBackupBringsThePlaylistsBackAfterTheDataIsDeleted() throws Exception {
        com.fenvivan.fenvivan.database.repository.PlaylistRepository playlists =
                com.fenvivan.fenvivan.database.PlaylistDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).playlistDao();
        inBackground(() -> {
            com.fenvivan.fenvivan.playlists.Playlist playlist = new com.fenvivan.fenvivan.playlists.Playlist();
            playlist.setName("One");
            playlist.setSource("http://127.0.0.1:9/list.m3u");
            return playlists.insert(playlist);
        });
        SettingsActivity settings = openSettings();
        Screen.tap(settings, "Backup");
        Activity backup = next(settings);
        Screen.tap(backup, "Back up the playlists");
        // String.valueOf turns a missing toast into "null", so startsWith can run before any toast
        // is shown.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Backup saved"));

        Screen.tap(settings, "Delete data");
        Activity deletion = next(settings);
        // The first "Delete" is the row on the deletion screen; the second confirms it in the
        // dialog.
        Screen.tap(deletion, "Delete");
        Screen.answer("Delete");
        waitFor(deletion::isFinishing);
        // After deletion, the playlist table is empty.
        assertTrue(inBackground(playlists::getAll).isEmpty());

        // The backup screen opened earlier is still alive, so its restore row can be tapped after
        // the deletion.
        Screen.tap(backup, "Restore the playlists");
        waitFor(() -> "Playlists restored: 1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("One", inBackground(playlists::getAll).get(0).getName());
    }
}
