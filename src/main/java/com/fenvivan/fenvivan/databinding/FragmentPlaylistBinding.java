/*
 * Holds the views of the playlist list screen: an add button, an empty-state text, the list and a
 * progress bar, all found by id under a FrameLayout root. bind throws a NullPointerException
 * naming the first one missing.
 */
package com.fenvivan.fenvivan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenvivan.fenvivan.R;

/**
 * The views of the playlist list (fragment_playlist).
 */
public final class FragmentPlaylistBinding {
    private final FrameLayout rootView;
    public final Button addButton;
    public final TextView emptyView;
    public final RecyclerView listView;
    public final ProgressBar progressView;

    private FragmentPlaylistBinding(FrameLayout rootView, Button addButton, TextView emptyView, RecyclerView listView,
            ProgressBar progressView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.emptyView = emptyView;
        this.listView = listView;
        this.progressView = progressView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates with attachToRoot false, so the parent only supplies layout params, then
     * adds the root by hand when attachToParent is set. parent must then be non-null, or addView
     * fails.
     */
    public static FragmentPlaylistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the four views in field order; id keeps the last looked-up id, so the message names
     * the first absent view.
     */
    public static FragmentPlaylistBinding bind(View rootView) {
        int id = R.id.playlist_add_button;
        Button addButton = ViewBindings.findChildViewById(rootView, id);
        if (addButton != null) {
            id = R.id.playlist_empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = R.id.playlist_list_view;
                RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    id = R.id.playlist_progress_view;
                    ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
                    if (progressView != null) {
                        return new FragmentPlaylistBinding((FrameLayout) rootView, addButton, emptyView, listView, progressView);
                    }
                }
            }
        }
        // getResourceName expands the id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
