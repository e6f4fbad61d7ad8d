/*
 * Runnable that scrolls a RecyclerView to a stored position when it runs. Kind 0 also requests
 * focus for the list afterwards; any other kind only scrolls.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final int kind;
    public ScrollRunnable(RecyclerView recyclerView, int position, int kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
        this.position = position;
    }
    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                final RecyclerView recyclerView = this.recyclerView;
                final int position = this.position;
                // Focus is requested after the scroll, so the list gains focus with its new
                // position in place.
                recyclerView.scrollToPosition(position);
                recyclerView.requestFocus();
                break;

            default: this.recyclerView.scrollToPosition(this.position); break;
        }
    }
}
