package com.fenvivan.fenvivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.RoomDatabase;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.groups.GroupListFragment;
import com.fenvivan.fenvivan.playlists.Playlist;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import pager.ListState;
import premium.BillingManager;

import com.android.billingclient.api.BillingClient;

/**
 * Base of the app's tests: each starts as a fresh install. Robolectric gives every test a new
 * application but keeps the classes, so the process-wide singletons are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void dropSingletons() throws Exception {
        // Each database is closed and its static instance cleared, so getInstance builds a new one
        // on the next test's application.
        for (Class<?> type : new Class<?>[]{PlaylistDatabase.class, EpgDatabase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            RoomDatabase database = (RoomDatabase) field.get(null);
            if (database != null) {
                database.close();
            }
            field.set(null, null);
        }
        EpgUpdater.instance = null;
        BillingManager.instance = null;
        // Clears the purchase set for a premium test, so the next test starts unbought.
        BillingClient.testPurchase(null);
        // the app's local broadcasts would still reach the receivers of this test's screens
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // The player is released before the reference is dropped.
        if (AppConstants.player != null) {
            AppConstants.player.release();
            AppConstants.player = null;
        }
        // Every static reference field of ActivePlaylist is cleared. Primitive fields keep their
        // values, so the open-player flag is reset through its setter.
        for (Field field : ActivePlaylist.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        ActivePlaylist.setPlayerOpen(false);
    }

    /** Runs database work off the main thread, as the app does. */
    public static <T> T inBackground(Callable<T> work) throws Exception {
        // get() blocks until the work is done and rethrows its failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Lets the main looper and the background work run until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms real sleep make the 10 s. Each round also moves the main looper's
        // clock by 100 ms, so posted delays of up to 40 s run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Checked once more after the last round; the error lists the screen's texts.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met; screen shows " + Screen.texts());
        }
    }

    /** Stores a playlist named Home and its items; M3U when xcLogin is empty. */
    public static void store(String source, String xcLogin, Channel... channels) throws Exception {
        inBackground(() -> {
            PlaylistDatabase db = PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication());
            Playlist playlist = new Playlist();
            playlist.setName("Home");
            playlist.setSource(source);
            playlist.setXcLogin(xcLogin);
            // The new row's id ties the items to this playlist.
            long id = db.playlistDao().insert(playlist);
            List<Channel> items = new ArrayList<>();
            for (Channel channel : channels) {
                items.add(channel.toBuilder().playlistId(id).playlistName("Home").playlistSource(source).build());
            }
            db.channelRepository().insertAll(items);
            return null;
        });
    }

    /** An item for {@link #store}: type 0 a channel, 1 a movie, 2 a series; its stream is on a port where nothing listens. */
    public static Channel item(String name, String group, int type) {
        // Port 1 makes any attempt to play the item fail to connect.
        return Channel.builder().name(name).groupName(group).itemType(type).source("http://127.0.0.1:1/" + name).build();
    }

    /** Home's page of groups at the position (0 channels, 1 movies, 2 series), or null while it is not made. */
    public static GroupListFragment page(MainActivity home, int position) {
        for (GroupListFragment page : ListState.getFragments(home.getSupportFragmentManager())) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    /** Home, once its first page lists its groups. */
    public static MainActivity openHome(ActivityController<? extends Activity> controller) throws InterruptedException {
        MainActivity home = (MainActivity) controller.get();
        waitFor(() -> page(home, 0) != null && page(home, 0).adapter != null && page(home, 0).adapter.getCount() > 0);
        return home;
    }

    /**
     * Buys premium in home's premium dialog, which home shows when it comes to the front with the flag set; the
     * test's purchase (BillingClient.testPurchase) was set before home started.
     */
    public static void buyPremium(ActivityController<? extends Activity> home) throws InterruptedException {
        // The response code is -1 until the billing manager has heard from the billing client.
        waitFor(() -> BillingManager.instance.responseCode != -1);
        // home's premium item, tapped by a user who isn't premium, offers the purchase dialog
        org.robolectric.Shadows.shadowOf(home.get()).clickMenuItem(com.fenvivan.fenvivan.R.id.action_premium);
        // The purchase dialog is ready once it shows the price button.
        waitFor(() -> Screen.texts().contains("Buy for $1.00"));
        Screen.answer("Buy for $1.00");
        waitFor(AccountSettings::isPremium);
    }
}
