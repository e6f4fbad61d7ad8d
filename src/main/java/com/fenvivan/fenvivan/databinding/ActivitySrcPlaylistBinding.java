package com.fenvivan.fenvivan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.fenvivan.fenvivan.R;

/**
 * The views of the M3U playlist editor (activity_src_playlist).
 */
public final class ActivitySrcPlaylistBinding {
    private final LinearLayout rootView;
    public final Button cancelButton;
    public final Button deleteButton;
    public final EditText extraInput;
    public final EditText fileNameInput;
    public final PlaylistSwitchRowBinding inputSwitchRow;
    public final EditText nameInput;
    /** The save button, where the focus goes after the last field. */
    public final Button nextFocusView;
    public final ScrollView scrollView;
    public final PlaylistFileSectionBinding section;
    public final PlaylistSwitchRowBinding sectionSwitchRow;
    public final PlaylistSwitchRowBinding toggleRow;
    public final Toolbar toolbar;
    public final EditText urlInput;

    private ActivitySrcPlaylistBinding(LinearLayout rootView, Button cancelButton, Button deleteButton,
            EditText extraInput, EditText fileNameInput, PlaylistSwitchRowBinding inputSwitchRow, EditText nameInput,
            Button nextFocusView, ScrollView scrollView, PlaylistFileSectionBinding section,
            PlaylistSwitchRowBinding sectionSwitchRow, PlaylistSwitchRowBinding toggleRow, Toolbar toolbar,
            EditText urlInput) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.extraInput = extraInput;
        this.fileNameInput = fileNameInput;
        this.inputSwitchRow = inputSwitchRow;
        this.nameInput = nameInput;
        this.nextFocusView = nextFocusView;
        this.scrollView = scrollView;
        this.section = section;
        this.sectionSwitchRow = sectionSwitchRow;
        this.toggleRow = toggleRow;
        this.toolbar = toolbar;
        this.urlInput = urlInput;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySrcPlaylistBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_src_playlist, null, false));
    }

    public static ActivitySrcPlaylistBinding bind(View rootView) {
        int id = R.id.playlist_cancel_button;
        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.playlist_delete_button;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton != null) {
                id = R.id.playlist_user_agent_input;
                EditText extraInput = ViewBindings.findChildViewById(rootView, id);
                if (extraInput != null) {
                    id = R.id.playlist_file_name_input;
                    EditText fileNameInput = ViewBindings.findChildViewById(rootView, id);
                    if (fileNameInput != null) {
                        id = R.id.playlist_user_agent_switch_row;
                        View inputSwitchRow = ViewBindings.findChildViewById(rootView, id);
                        if (inputSwitchRow != null) {
                            PlaylistSwitchRowBinding inputSwitchRowBinding = PlaylistSwitchRowBinding.bind(inputSwitchRow);
                            id = R.id.playlist_name_input;
                            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
                            if (nameInput != null) {
                                id = R.id.playlist_save_button;
                                Button nextFocusView = ViewBindings.findChildViewById(rootView, id);
                                if (nextFocusView != null) {
                                    id = R.id.playlist_editor_scroll;
                                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                    if (scrollView != null) {
                                        id = R.id.playlist_file_section;
                                        View section = ViewBindings.findChildViewById(rootView, id);
                                        if (section != null) {
                                            PlaylistFileSectionBinding sectionBinding = PlaylistFileSectionBinding.bind(section);
                                            id = R.id.playlist_source_switch_row;
                                            View sectionSwitchRow = ViewBindings.findChildViewById(rootView, id);
                                            if (sectionSwitchRow != null) {
                                                PlaylistSwitchRowBinding sectionSwitchRowBinding = PlaylistSwitchRowBinding.bind(sectionSwitchRow);
                                                id = R.id.playlist_enabled_row;
                                                View toggleRow = ViewBindings.findChildViewById(rootView, id);
                                                if (toggleRow != null) {
                                                    PlaylistSwitchRowBinding toggleRowBinding = PlaylistSwitchRowBinding.bind(toggleRow);
                                                    id = R.id.playlist_editor_toolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = R.id.playlist_url_input;
                                                        EditText urlInput = ViewBindings.findChildViewById(rootView, id);
                                                        if (urlInput != null) {
                                                            return new ActivitySrcPlaylistBinding((LinearLayout) rootView,
                                                                    cancelButton, deleteButton, extraInput, fileNameInput,
                                                                    inputSwitchRowBinding, nameInput, nextFocusView, scrollView,
                                                                    sectionBinding, sectionSwitchRowBinding, toggleRowBinding,
                                                                    toolbar, urlInput);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
