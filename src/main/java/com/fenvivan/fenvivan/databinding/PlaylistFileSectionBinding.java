/*
 * Holds the two views of the file picker section, a button and a text showing the picked file, for
 * the section the M3U editor includes.
 */
package com.fenvivan.fenvivan.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenvivan.fenvivan.R;

/**
 * The views of the local file section of the M3U editor (playlist_file_section).
 */
public final class PlaylistFileSectionBinding {
    private final LinearLayout rootView;
    public final Button pickFileButton;
    public final TextView pickedFile;

    private PlaylistFileSectionBinding(LinearLayout rootView, Button pickFileButton, TextView pickedFile) {
        this.rootView = rootView;
        this.pickFileButton = pickFileButton;
        this.pickedFile = pickedFile;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only binds an existing view, as the M3U editor binding does for its included section. The
     * root must be a LinearLayout, and the picked file lookup runs only if the button was found.
     */
    public static PlaylistFileSectionBinding bind(View rootView) {
        int id = R.id.playlist_pick_file_button;
        Button pickFileButton = ViewBindings.findChildViewById(rootView, id);
        if (pickFileButton != null) {
            id = R.id.playlist_picked_file;
            TextView pickedFile = ViewBindings.findChildViewById(rootView, id);
            if (pickedFile != null) {
                return new PlaylistFileSectionBinding((LinearLayout) rootView, pickFileButton, pickedFile);
            }
        }
        // id names whichever of the two views was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
