package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's analytics wrapper (screen and dismiss events of dialogs shown over the
 * player). Events are only recorded.
 */
public final class Analytics {

    public static final List<String> events = new ArrayList<>();

    public static void trackScreen() {
        events.add("screen");
    }

    public static void trackDismiss(Context context) {
        events.add("dismiss");
    }
}
