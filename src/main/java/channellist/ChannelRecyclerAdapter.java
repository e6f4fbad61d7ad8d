/*
 * Shows a group's channels as sortable rows and reorders them in its own items list, which
 * getItems hands out without a copy. setItems copies the given list, so moves never reorder the
 * caller's list, then redraws all rows and sends the local broadcast "channel_item_loaded_action".
 * A touch on a row's handle goes to the item listener; a key goes first to the key listener and,
 * if that one leaves it, the up and down keys move an activated row one place. After release both
 * listeners are null, and the rows stop reporting to them.
 */
package channellist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Intent;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;

import java.util.ArrayList;
import java.util.List;

import dragsort.ItemKeyListener;

/**
 * The rows of a group's manual order: each row's handle starts a drag, and while a row is moved
 * (activated) the up and down keys move it further.
 */
public class ChannelRecyclerAdapter extends RecyclerView.Adapter<ChannelRecyclerAdapter.ViewHolder> {

    /** Starts the drag of a row whose handle is touched. */
    public interface ItemListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View handle;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.sort_item_name);
            handle = view.findViewById(R.id.sort_item_handle);
        }
    }

    public final Activity activity;
    public final String groupName;
    /**
     * Replaced, not cleared in place, by setItems and clear, so a list taken earlier from getItems
     * no longer follows the adapter.
     */
    public List<Channel> items = new ArrayList<>();
    public ItemListener itemListener;
    public ItemKeyListener itemKeyListener;

    public ChannelRecyclerAdapter(Activity activity, String groupName, ItemListener itemListener, ItemKeyListener itemKeyListener) {
        this.activity = activity;
        this.groupName = groupName;
        this.itemListener = itemListener;
        this.itemKeyListener = itemKeyListener;
    }

    public List<Channel> getItems() {
        return items;
    }

    /** Shows the channels, then tells the screen that the list is loaded, as the channel lists do. */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Channel> channels) {
        items = new ArrayList<>(channels);
        notifyDataSetChanged();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("channel_item_loaded_action"));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /** Lets go of the screen: the rows no longer report drags and keys to it. */
    public void release() {
        itemListener = null;
        itemKeyListener = null;
    }

    /**
     * Ignores moves out of range, such as the top row moved up (to -1) or the bottom row moved
     * down (to size). Removing then inserting shifts the rows between: in [A, B, C], a move from 0
     * to 2 removes A and adds it at 2, giving [B, C, A].
     */
    public void moveItem(int from, int to) {
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_sort, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        holder.handle.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && itemListener != null) {
                itemListener.onStartDrag(holder);
            }
            return false;
        });
        holder.itemView.setOnKeyListener((view, keyCode, event) -> {
            if (itemKeyListener != null && itemKeyListener.onItemKeyEvent(keyCode, event, holder)) {
                return true;
            }
            // The position is read when the key arrives, not taken from bind time, because moves
            // change it without binding the row again.
            int from = holder.getBindingAdapterPosition();
            // Only ACTION_DOWN of the up or down key moves the row, and only while the row is
            // activated; other keys and key-up events fall through as not handled.
            if (view.isActivated() && event.getAction() == KeyEvent.ACTION_DOWN
                    && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                moveItem(from, keyCode == KeyEvent.KEYCODE_DPAD_UP ? from - 1 : from + 1);
                return true;
            }
            return false;
        });
    }
}
