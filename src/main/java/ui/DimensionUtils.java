package ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels of the context's display.
 */
public class DimensionUtils {
    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
