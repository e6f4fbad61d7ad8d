/*
 * Wraps the switch row's inflated views so callers reach its switch and title directly; bind looks
 * up each required child by id and fails at once if one is absent.
 */
package com.fenvivan.fenvivan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvivan.fenvivan.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of a switch row of the playlist editors (playlist_switch_row).
 */
public final class PlaylistSwitchRowBinding {
    private final ConstraintLayout rootView;
    public final SwitchMaterial switchView;
    public final TextView titleView;

    private PlaylistSwitchRowBinding(ConstraintLayout rootView, SwitchMaterial switchView, TextView titleView) {
        this.rootView = rootView;
        this.switchView = switchView;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the switch first, then the title; id holds the last id tried, so the exception names
     * the view that was not found. The root is cast to ConstraintLayout, so a root of another type
     * throws ClassCastException.
     */
    public static PlaylistSwitchRowBinding bind(View rootView) {
        int id = R.id.playlist_switch;
        SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, id);
        if (switchView != null) {
            id = R.id.playlist_switch_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                return new PlaylistSwitchRowBinding((ConstraintLayout) rootView, switchView, titleView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
