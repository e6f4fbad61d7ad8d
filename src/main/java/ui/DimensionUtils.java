package ui;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    /**
     * Converts density-independent pixels to pixels of the context's display, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
