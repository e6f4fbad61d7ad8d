package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channeldetails2.ChannelAdapter;

/**
 * Leaves a gap above every channel header of the search results (view types 1 and 2) except the
 * first row, so each channel's programmes read as one block.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    public final ChannelAdapter adapter;

    public SeparatorDecoration(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first, so a row that returns early gets no gap.
        outRect.setEmpty();
        int position = parent.getChildAdapterPosition(view);
        // The first row never gets a gap, and positions outside the adapter are skipped.
        if (position <= 0 || position >= adapter.getItemCount()) {
            return;
        }
        int viewType = adapter.getItemViewType(position);
        if (viewType == 1 || viewType == 2) {
            // 12 dp in pixels; at density 3 that is 36 px.
            outRect.top = Math.round(12 * view.getResources().getDisplayMetrics().density);
        }
    }
}
