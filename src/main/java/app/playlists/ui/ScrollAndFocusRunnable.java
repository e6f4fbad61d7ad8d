/*
 * Scrolls the source-playlist form to the bottom and then moves focus to the source switch row
 * (kind 1) or the file section (any other kind). It is posted to the scroll view, so it runs after
 * the visibility change made just before has been applied.
 */
package app.playlists.ui;

import android.view.View;

import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;

public final class ScrollAndFocusRunnable implements Runnable {
    public final int kind;
    public final SrcPlaylistActivity activity;

    public ScrollAndFocusRunnable(SrcPlaylistActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The scroll comes before the focus request.
                activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                activity.binding.sourceSwitchRow.getRoot().requestFocus();
                return;
            }
            default: {
                activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                activity.binding.fileSection.getRoot().requestFocus();
            }
        }
    }
}
