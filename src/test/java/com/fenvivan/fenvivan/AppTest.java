package com.fenvivan.fenvivan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.RoomDatabase;

import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.util.ActivePlaylist;
import app.util.AppConstants;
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
        BillingClient.testPurchase(null);
        // the app's local broadcasts would still reach the receivers of this test's screens
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        if (AppConstants.player != null) {
            AppConstants.player.release();
            AppConstants.player = null;
        }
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
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Lets the main looper and the background work run until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met; screen shows " + Screen.texts());
        }
    }
}
