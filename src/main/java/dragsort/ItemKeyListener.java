package dragsort;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives the keys pressed on a row of a drag-sortable list first; true when it handled the key.
 */
public interface ItemKeyListener {
    /**
     * Returning true consumes the key; holder is the row it was pressed on.
     */
    boolean onItemKeyEvent(int keyCode, KeyEvent event, RecyclerView.ViewHolder holder);
}
