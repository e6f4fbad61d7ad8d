package dragsort;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import channellist.ChannelRecyclerAdapter;

/**
 * Moves the rows of a drag-sortable list up and down. A drag starts from a row's handle or, with
 * the keys, from onSelectedChanged; the row being moved is activated until clearView.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    public ChannelRecyclerAdapter adapter;
    /** A row is being moved. */
    public boolean dragEnabled;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vertical drags only; 0 turns swiping off.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Every proposed move is applied to the adapter and accepted.
        adapter.moveItem(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press never starts a drag; drags must be started explicitly through
        // ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder is null when the state returns to idle. Only a drag start marks the row.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragEnabled = true;
            viewHolder.itemView.setActivated(true);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the interaction ends, so the flag and the row's highlight are always reset
        // together.
        super.clearView(recyclerView, viewHolder);
        dragEnabled = false;
        viewHolder.itemView.setActivated(false);
    }
}
