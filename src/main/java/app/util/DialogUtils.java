package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Window set-up of the app's full-screen dialogs, so that they keep the look of the screen below.
 */
public class DialogUtils {

    /** Gives the dialog's window the system bar state of the activity below it. */
    public static void prepare(Activity activity, Dialog dialog) {
        Window window = dialog.getWindow();
        // Without an activity or a window there is nothing to copy from or to, so the dialog keeps
        // its own flags.
        if (activity == null || window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    /** Hides the status and navigation bars while the dialog shows. */
    public static void hideSystemBars(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // IMMERSIVE_STICKY hides the bars again after the user swipes them in. The LAYOUT flags
        // lay out the content as if the bars were hidden, so it doesn't shift when they show.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Moves the focus into the dialog's window. */
    public static void requestDialogFocus(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().requestFocus();
        }
    }
}
