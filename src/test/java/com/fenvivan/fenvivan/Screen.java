package com.fenvivan.fenvivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user does and sees: the app started from its launcher entry, the windows on screen and their texts. */
public final class Screen {
    private Screen() {
    }

    /** Starts the app as the launcher does: the activity that answers MAIN/LAUNCHER for this package. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Starts the app from its launcher and passes the password gate as a user does; returns the screen behind it. */
    public static ActivityController<? extends Activity> unlock() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ru.example.password_preferences", android.content.Context.MODE_PRIVATE)
                .edit().putString("password", md5(md5("1234"))).commit();
        Activity gate = launch().get();
        answer("Готово", "1234");
        return follow(gate);
    }

    private static String md5(String text) throws Exception {
        return new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(text.getBytes())).toString(16);
    }

    /** Follows the activity that {@code from} started, as Android would. */
    public static ActivityController<? extends Activity> follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> next =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(next, intent).setup();
    }

    /** Leaves the app as a user does, to start it again: its dialogs go with its screens. */
    public static void close(ActivityController<? extends Activity> controller) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        controller.pause().stop().destroy();
    }

    /** The root views of all windows on screen, bottom first. */
    public static List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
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

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), found);
        int field = 0;
        Button target = null;
        for (View view : found) {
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void find(View view, List<View> found) {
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
