package input;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channeldetails2.ChannelAdapter;
import app.channeldetails2.ChannelSearchDialogFragment;

import navigation.KeyNavigation;

/**
 * Key listener of a search result row: it records the row as the D-pad position and lets the
 * dialog adjust scrolling for it. It never consumes the key.
 */
public final class KeyListener implements View.OnKeyListener {

    public final RecyclerView.ViewHolder holder;

    public final int position;

    public KeyListener(RecyclerView.ViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The position is recorded before the adapter check, so it is set even for a row no longer
        // bound.
        KeyNavigation.selectedPosition = position;
        ChannelAdapter adapter = (ChannelAdapter) holder.getBindingAdapter();
        // The holder has no binding adapter once its row is unbound; the key is then left to
        // default handling.
        if (adapter == null) {
            return false;
        }
        // The adapter's host must be the search dialog, or the cast throws ClassCastException.
        return ((ChannelSearchDialogFragment) adapter.host).onKeyNavigate(keyCode, event, position);
    }
}
