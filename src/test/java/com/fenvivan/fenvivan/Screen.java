package com.fenvivan.fenvivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does and sees: the app started from its launcher entry, the windows on screen, their texts, taps and swipes. */
public final class Screen {
    /**
     * Only static helpers; never instantiated.
     */
    private Screen() {
    }

    /** Starts the app as the launcher does: the activity that answers MAIN/LAUNCHER for this package. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest has no MAIN/LAUNCHER activity, and then getComponent throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the first screen is on
        // display as after a real launch.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Starts the app from its launcher and passes the password gate as a user does; returns the screen behind it. */
    public static ActivityController<? extends Activity> unlock() throws Exception {
        // commit() rather than apply(): the gate reads the preference as soon as it starts, on the
        // next line, and finds a double MD5 of "1234", the text typed below.
        RuntimeEnvironment.getApplication().getSharedPreferences("ru.example.password_preferences", android.content.Context.MODE_PRIVATE)
                .edit().putString("password", md5(md5("1234"))).commit();
        Activity gate = launch().get();
        answer("Готово", "1234");
        // On success the gate starts the next screen; follow builds it.
        return follow(gate);
    }

    /** The MD5 of the text in hex; the password gate stores the MD5 of the password's MD5. */
    public static String md5(String text) throws Exception {
        // BigInteger(1, ...) reads the digest as positive; toString(16) drops leading zeros, so a
        // digest starting 0x0a gives 31 hex digits, not 32.
        return new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(text.getBytes())).toString(16);
    }

    /** Follows the activity that {@code from} started, as Android would. */
    public static ActivityController<? extends Activity> follow(Activity from) throws ClassNotFoundException {
        // Null if nothing was started, and then the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> next =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(next, intent).setup();
    }

    /** Leaves the app as a user does, to start it again: its dialogs go with its screens. */
    public static void close(ActivityController<? extends Activity> controller) {
        // Dialogs go first, so that none of them is still listed when the app starts again.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // The lifecycle in the order Android runs it when a user leaves for good.
        controller.pause().stop().destroy();
    }

    /** The root views of all windows on screen, bottom first. */
    public static List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            // Attached but hidden roots are left out, so a dismissed dialog's window does not
            // count.
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        // TYPE_BASE_APPLICATION (1), an activity's window, sorts before TYPE_APPLICATION (2), a
        // dialog's; List.sort is stable, so windows of one type keep WindowManagerGlobal's order.
        roots.sort(java.util.Comparator.comparingInt(root -> ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type));
        return roots;
    }

    /** The texts shown in every window (an empty text field shows its hint). */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    /** The texts that the activity's own window shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the window on top. */
    public static List<String> onTop() {
        List<View> windows = windows();
        List<String> texts = new ArrayList<>();
        // Throws on an empty screen.
        collect(windows.get(windows.size() - 1), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only an empty EditText falls back to its hint; a plain TextView with no text adds
            // nothing.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Types into the text fields of the dialog on top, in order, then taps the button that shows {@code button}. */
    public static void answer(String button, String... fields) {
        // Only the latest dialog is searched; a button on the activity's own window is never found
        // here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), found);
        int field = 0;
        Button target = null;
        for (View view : found) {
            // Fields are filled in tree order; further EditTexts stay as they are, and surplus
            // strings are ignored.
            if (view instanceof EditText && field < fields.length) {
                ((EditText) view).setText(fields[field++]);
            } else if (view instanceof Button && button.contentEquals(((Button) view).getText())) {
                target = (Button) view;
            }
        }
        if (target == null) {
            throw new AssertionError("no button '" + button + "' in " + texts());
        }
        target.performClick();
        // Runs what the click posted before returning, so the next read sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that shows the text, in the windows from the top one down; null if none does. */
    public static View find(String text) {
        List<View> windows = windows();
        // From the top window down, so a dialog's text wins over the same text on the screen
        // behind it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view in the window (or below the view) that shows the text; null if none does. */
    public static View find(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, found);
        for (View view : found) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    /** The clickable view (a row or a button) that holds the text, in the windows from the top one down. */
    public static View row(String text) {
        View view = find(text);
        // The text must be shown: a null from find, or a climb past the root with no clickable
        // ancestor, makes this throw.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row or button that shows the text, in the windows from the top one down. */
    public static void tap(String text) {
        tap(find(text), text);
    }

    /** Taps the row or button that shows the text in the activity's window. */
    public static void tap(Activity screen, String text) {
        tap(find(screen.getWindow().getDecorView(), text), text);
    }

    private static void tap(View view, String text) {
        if (view == null) {
            throw new AssertionError("no '" + text + "' in " + texts());
        }
        View row = view;
        // Climbs to the direct child of a ListView or RecyclerView, or to the window's root if
        // there is none.
        while (row.getParent() instanceof View && !(row.getParent() instanceof ListView || row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // A ListView reports taps through its OnItemClickListener, which the row's own
        // performClick does not reach; a RecyclerView row carries its own listener, so the row is
        // tapped; anywhere else the view that shows the text is.
        if (row.getParent() instanceof ListView) {
            ListView list = (ListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            (row.getParent() instanceof RecyclerView ? row : view).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger event at the point of the view (fractions of its size), sent to its window as the screen would. */
    public static void touch(View view, int action, float x, float y, long downTime) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives window coordinates, as the root view expects: x 0.5 on a 200
        // px view at window x 40 lands at 140.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() * x, at[1] + view.getHeight() * y, 0);
        view.getRootView().dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool; it is not used after dispatch.
        event.recycle();
    }

    /** A finger put down on the view and moved across it (fractions of its size) in ten steps of 16 ms. */
    public static void swipe(View view, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x1, y1, down);
        for (int step = 1; step <= 10; step++) {
            // Advancing the paused clock 16 ms per step gives the gesture real timing: ten steps
            // make a 160 ms swipe.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // From 0.9 to 0.1, step 5 lands at 0.9 + (−0.8) × 5 / 10 = 0.5.
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10, down);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2, down);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void find(View view, List<View> found) {
        // Hidden subtrees are left out, so a hidden button can never be matched or tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), found);
            }
        }
    }
}
