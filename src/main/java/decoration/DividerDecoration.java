/*
 * Reserves space for a line after rows of a RecyclerView and paints that line in the space.
 * getItemOffsets and onDraw both ask hasDivider, so the gap and the line cover the same rows. size
 * is the thickness in pixels, fixed at construction from the screen density.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.R;

/**
 * A one-pixel divider between the rows of a list: below each row for a vertical list
 * (RecyclerView.VERTICAL), after each row for a horizontal one. With skipLast the last row gets none.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public final int orientation;
    public final boolean skipLast;
    public final int size;
    public final Paint paint = new Paint();

    public DividerDecoration(Context context, int orientation, boolean skipLast) {
        this.orientation = orientation;
        this.skipLast = skipLast;
        // Rounds the density to whole pixels: 0.75 gives 1 and 2.625 gives 3. Math.max keeps at
        // least 1 where rounding would give 0.
        this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(ContextCompat.getColor(context, R.color.search_divider));
    }

    /**
     * A row not bound to an adapter position gets no divider. With skipLast and 5 items, positions
     * 0 to 3 get one and position 4 does not. With no adapter, every row gets one.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return !skipLast || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The translation is added so the line moves with a row that is being animated.
                float top = child.getBottom() + child.getTranslationY();
                // The line spans the list's width inside its left and right padding.
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                float left = child.getRight() + child.getTranslationX();
                // Same for horizontal lists: the line lies just right of the row, inside the top
                // and bottom padding.
                canvas.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
