package com.fenvivan.fenvivan.playlists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivan.fenvivan.R;

/**
 * The playlist header of the home screen: the playlist's name and source, and an arrow that points
 * down while the playlist popup is closed and up while it is open.
 */
public class CustomDropDownButtonView extends ConstraintLayout {
    /**
     * Starts false to match the down arrow set in the constructor. refreshState only toggles, so
     * every open and every close must call it exactly once, or the arrow stays inverted.
     */
    private boolean open;

    public CustomDropDownButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view itself, so the layout's views are children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.playlist_drop_down, this, true);
        ((ImageView) findViewById(R.id.playlist_arrow)).setImageResource(R.drawable.ic_arrow_down);
    }

    /** Flips the arrow between the closed and the open state. */
    public void refreshState() {
        open = !open;
        ((ImageView) findViewById(R.id.playlist_arrow)).setImageResource(open ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
    }
}
