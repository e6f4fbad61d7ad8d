package com.fenvivan.fenvivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The README's start command, not a test: starts the app from its launcher entry under Robolectric, prints the texts
 * on screen and saves target/screen.png. With -Dpassword=... it types the password into the gate's dialog and
 * confirms it, as a user would (on a first start it creates that password first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Screen.launch().get();
        // Without -Dpassword the gate stays on screen and only it is printed.
        String password = System.getProperty("password", "");
        if (!password.isEmpty()) {
            // That field shows only on a first start: the password is typed twice to create it,
            // then once more to unlock.
            if (Screen.texts().contains("Новый пароль")) {
                Screen.answer("Готово", password, password);
            }
            Screen.answer("Готово", password);
            // A wrong password starts nothing, and then the gate itself is printed.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                activity = Screen.follow(activity).get();
            }
        }
        // Two seconds of posted work run, so delayed loads show in the output.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : Screen.texts()) {
            System.out.println("  " + text);
        }
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot(Screen.windows()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /** The windows drawn over each other as the screen shows them; a dialog is centred and dims what lies below. */
    private static Bitmap screenshot(List<View> windows) {
        // The bottom window sets the picture's size; Screen.windows() must not be empty.
        View bottom = windows.get(0);
        Bitmap screen = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (View window : windows) {
            // Windows are centred, which places dialogs; a full-size window lands at 0, 0.
            int left = (screen.getWidth() - window.getWidth()) / 2;
            int top = (screen.getHeight() - window.getHeight()) / 2;
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim goes on before the window is drawn, so it darkens only what lies below.
                canvas.drawColor(Color.argb(150, 0, 0, 0));
            }
            // save/restore undoes the translate, so each window is placed from the top-left again.
            canvas.save();
            canvas.translate(left, top);
            window.draw(canvas);
            canvas.restore();
        }
        return screen;
    }
}
