package ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dimensions for views.
 */
public final class DimensionUtils {
    /** dp to whole pixels for the context's display. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
