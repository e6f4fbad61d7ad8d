/*
 * Drives the home screen under Robolectric through the AppTest helpers. Each test stores playlists
 * with a background database call and unlocks the app with Screen.unlock. It then waits until the
 * playlist adapter has items or the empty-state text appears, and asserts on visible texts,
 * PagerConfig.tabCount and view visibility. Later steps change the active playlist or a setting
 * and call loadGroups again by hand, so each assertion depends on the steps before it in the same
 * test.
 */
package com.fenvivan.fenvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.playlists.Playlist;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.MmkvStores;
import pager.PagerConfig;

public class HomeTest extends AppTest {
    /**
     * Builds an unsaved playlist. The tests pass a non-empty xcLogin for XC sources and an empty
     * one otherwise, and the tab counts below follow that split.
     */
    private static Playlist playlist(String name, String source, String xcLogin) {
        Playlist playlist = new Playlist();
        playlist.setName(name);
        playlist.setSource(source);
        playlist.setXcLogin(xcLogin);
        return playlist;
    }

    /**
     * Every database call in these tests runs through inBackground rather than on the test thread.
     */
    private static void store(Playlist... playlists) throws Exception {
        inBackground(() -> {
            for (Playlist playlist : playlists) {
                PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication()).playlistDao().insert(playlist);
            }
            return null;
        });
    }

    /**
     * Waits for either outcome because, with no playlist stored, the adapter stays empty and only
     * the "No groups" text shows.
     */
    private static MainActivity openHome() throws Exception {
        MainActivity home = (MainActivity) Screen.unlock().get();
        waitFor(() -> home.playlistAdapter.getItemCount() > 0 || Screen.texts().contains("No groups"));
        return home;
    }

    @Test
    public void unlockingOpensHomeWithTheStoredXcPlaylistAndItsTabs() throws Exception {
        store(playlist("My TV", "http://tv.example/", "user"), playlist("Other", "http://other.example/", ""));
        MainActivity home = openHome();
        // The tabs appear only after the groups load, so the wait is on the last tab title rather
        // than on the playlist name.
        waitFor(() -> Screen.texts().contains("Series"));
        assertTrue(Screen.texts().contains("My TV"));
        assertTrue(Screen.texts().contains("http://tv.example/"));
        assertTrue(Screen.texts().containsAll(java.util.List.of("Channels", "Movies", "Series")));
        // Three tabs (Channels, Movies and Series), because this XC playlist hides none of its
        // kinds.
        assertEquals(3, PagerConfig.tabCount);
        assertEquals(View.VISIBLE, home.binding.tabLayout.getVisibility());
        // ads start through their stand-in and never fill; premium stays off
        waitFor(() -> home.rewardedAdHelper != null);
        assertEquals(null, home.rewardedAdHelper.interstitialAd);
        assertFalse(app.util.AccountSettings.isPremium());
    }

    @Test
    public void m3uHasOnePageAndXcOnlyTheKindsItShows() throws Exception {
        store(playlist("Local", "http://m3u.example/list.m3u", ""));
        MainActivity home = openHome();
        assertEquals(1, PagerConfig.tabCount);
        assertEquals(View.GONE, home.binding.tabLayout.getVisibility());

        Playlist xc = playlist("Xc", "http://xc.example/", "user");
        xc.setXcShowMovies(false);
        store(xc);
        // Makes the XC playlist with movies hidden the active one: clearActive first, then the
        // second row of getAll, which the test expects to be the XC entry stored after "Local".
        inBackground(() -> {
            PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication()).playlistDao().clearActive();
            return null;
        });
        app.util.ActivePlaylist.setPlaylist(inBackground(() -> PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication()).playlistDao().getAll().get(1)));
        // Rebuilds home from the newly active playlist.
        home.loadGroups();
        waitFor(() -> Screen.texts().contains("Series"));
        assertFalse(Screen.texts().contains("Movies"));
        // Two tabs remain, Channels and Series, once movies are turned off.
        assertEquals(2, PagerConfig.tabCount);
    }

    @Test
    public void theUrlLineAndTheDropDownFollowTheirRules() throws Exception {
        store(playlist("One", "http://one.example/", ""));
        MainActivity home = openHome();
        // With a single playlist there is nothing to choose, so the drop-down is hidden and the
        // source line is shown.
        assertEquals(View.GONE, home.binding.playlistDropDown.getVisibility());
        assertEquals(View.VISIBLE, home.playlistSourceView.getVisibility());

        store(playlist("Two", "http://two.example/", ""));
        // A second playlist together with the hidden-URL setting should show the drop-down with
        // names but no source URL.
        app.util.ActivePlaylist.setPlaylistUrlHidden(true);
        home.loadGroups();
        waitFor(() -> home.playlistAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, home.binding.playlistDropDown.getVisibility());
        assertTrue(Screen.texts().contains("One"));
        assertFalse(Screen.texts().contains("http://one.example/"));
    }

    @Test
    public void withoutAPlaylistHomeWarnsThatItOnlyPlaysAndOffersTheEditorsUntilTicked() throws Exception {
        MainActivity home = openHome();
        // This warning appears because no playlist was stored in this test.
        waitFor(() -> Screen.texts().contains("Only a player"));
        // Ticking the box before answering is what keeps the warning away after the reopen at the
        // end.
        Screen.find("Don't show again").performClick();
        Screen.answer("Details");
        // the next dialog's buttons open the M3U and the XC editors
        Screen.answer("OK");
        assertEquals(com.fenvivan.fenvivan.playlists.SrcPlaylistActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Screen.answer("Add a playlist");
        assertEquals(com.fenvivan.fenvivan.playlists.XCPlaylistActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Closes one unlocked home so that openHome builds a fresh one, where the ticked warning
        // must stay hidden.
        Screen.close(Screen.unlock());
        openHome();
        assertFalse(Screen.texts().contains("Only a player"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity home = openHome();
        // The first press only shows the toast and leaves the activity running.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Idling 2100 ms lets the two-second window lapse, so the next press counts as a first
        // press again. Only the press after that one, inside the new window, finishes the
        // activity.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void oldPreferencesMoveIntoTheStoresOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the three old sources: the default preferences, the "Settings" file and the
        // "ParentalControlPwd" file.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("TrustInvalidSSL", true).commit();
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("ShowClock", false).commit();
        context.getSharedPreferences("ParentalControlPwd", Context.MODE_PRIVATE).edit().putString("Pwd", "4321").commit();
        openHome();
        assertTrue(MmkvStores.sharedPreferencesStore.getBoolean("TrustInvalidSSL", false));
        assertFalse(MmkvStores.defaultStore.d("ShowClock", true));
        assertTrue(app.util.AccountSettings.isPinSet());
        // The default preferences are emptied after the move, so that source has nothing left to
        // copy later.
        assertTrue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getAll().isEmpty());

        // A later change to the old "Settings" file is not copied on the next unlock, which shows
        // the move runs once.
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("ShowClock", true).commit();
        Screen.unlock();
        assertFalse(MmkvStores.defaultStore.d("ShowClock", true));
    }
}
