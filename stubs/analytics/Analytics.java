// Stands for the analytics SDK that the app reports to: events are only recorded here.
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Analytics {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /** Called before an EPG file is parsed. */
    public static void start(Context context) {
        events.add("start");
    }

    /** Called when a dialog opens over the player. */
    public static void trackScreen() {
        events.add("screen");
    }

    /** Called when that dialog is dismissed. */
    public static void trackDismiss(Context context) {
        events.add("dismiss");
    }
}
