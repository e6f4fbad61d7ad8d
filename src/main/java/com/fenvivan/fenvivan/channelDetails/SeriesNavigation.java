package com.fenvivan.fenvivan.channelDetails;

import android.view.View;

/**
 * The series panel of the player screen, which shows the episodes of a series beside the player.
 */
public class SeriesNavigation {
    /**
     * The panel view is held for the screen's life; every call below changes this one view.
     */
    public final View panel;

    public SeriesNavigation(View panel) {
        this.panel = panel;
    }

    /** Shows or hides the panel. */
    public void setPanelVisible(boolean visible) {
        // GONE frees the panel's space beside the player, where INVISIBLE would keep it.
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Opens or closes the panel; an opened panel takes the focus when focus is set. */
    public void setPanelState(boolean open, boolean focus) {
        setPanelVisible(open);
        // Focus is asked for only on opening, as a hidden panel cannot take it.
        if (open && focus) {
            panel.requestFocus();
        }
    }
}
