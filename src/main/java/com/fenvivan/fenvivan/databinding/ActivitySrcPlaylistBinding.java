/*
 * Holds the views of the M3U playlist editor layout as typed fields. inflate builds the layout and
 * passes its root to bind. bind looks up each required view by id in a fixed order and wraps the
 * included switch rows and file section in their own bindings. An instance exists only when every
 * lookup succeeded. The first view not found stops the lookups and raises a NullPointerException
 * naming its resource.
 */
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
    /**
     * Root of the layout; bind casts the view it gets to LinearLayout, so a different root type
     * fails with a ClassCastException.
     */
    private final LinearLayout rootView;
    public final Button cancelButton;
    public final Button deleteButton;
    public final EditText userAgentInput;
    public final EditText fileNameInput;
    /**
     * userAgentSwitchRow, sourceSwitchRow and enabledRow share one binding type, but each wraps a
     * different included row, chosen by its own id.
     */
    public final PlaylistSwitchRowBinding userAgentSwitchRow;
    public final EditText nameInput;
    /** The save button, where the focus goes after the last field. */
    public final Button saveButton;
    public final ScrollView scrollView;
    /**
     * Binding of the included file section, which needs both the pick button and the picked file
     * view.
     */
    public final PlaylistFileSectionBinding fileSection;
    public final PlaylistSwitchRowBinding sourceSwitchRow;
    public final PlaylistSwitchRowBinding enabledRow;
    public final Toolbar toolbar;
    public final EditText urlInput;

    /**
     * Private: instances come only from bind, after every view has been checked for null.
     */
    private ActivitySrcPlaylistBinding(LinearLayout rootView, Button cancelButton, Button deleteButton,
            EditText userAgentInput, EditText fileNameInput, PlaylistSwitchRowBinding userAgentSwitchRow, EditText nameInput,
            Button saveButton, ScrollView scrollView, PlaylistFileSectionBinding fileSection,
            PlaylistSwitchRowBinding sourceSwitchRow, PlaylistSwitchRowBinding enabledRow, Toolbar toolbar,
            EditText urlInput) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.userAgentInput = userAgentInput;
        this.fileNameInput = fileNameInput;
        this.userAgentSwitchRow = userAgentSwitchRow;
        this.nameInput = nameInput;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.fileSection = fileSection;
        this.sourceSwitchRow = sourceSwitchRow;
        this.enabledRow = enabledRow;
        this.toolbar = toolbar;
        this.urlInput = urlInput;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent and the caller places the root itself.
     */
    public static ActivitySrcPlaylistBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_src_playlist, null, false));
    }

    /**
     * Each step stores the id it looks up in id before searching. When a lookup returns null, the
     * nested checks fall through with id naming that view. Views are searched as descendants of
     * rootView, and the order of the checks decides which missing view is reported when several
     * are absent.
     */
    public static ActivitySrcPlaylistBinding bind(View rootView) {
        int id = R.id.playlist_cancel_button;
        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.playlist_delete_button;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton != null) {
                id = R.id.playlist_user_agent_input;
                EditText userAgentInput = ViewBindings.findChildViewById(rootView, id);
                if (userAgentInput != null) {
                    id = R.id.playlist_file_name_input;
                    EditText fileNameInput = ViewBindings.findChildViewById(rootView, id);
                    if (fileNameInput != null) {
                        id = R.id.playlist_user_agent_switch_row;
                        View userAgentSwitchRow = ViewBindings.findChildViewById(rootView, id);
                        if (userAgentSwitchRow != null) {
                            PlaylistSwitchRowBinding userAgentSwitchRowBinding = PlaylistSwitchRowBinding.bind(userAgentSwitchRow);
                            id = R.id.playlist_name_input;
                            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
                            if (nameInput != null) {
                                id = R.id.playlist_save_button;
                                Button saveButton = ViewBindings.findChildViewById(rootView, id);
                                if (saveButton != null) {
                                    id = R.id.playlist_editor_scroll;
                                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                    if (scrollView != null) {
                                        id = R.id.playlist_file_section;
                                        View fileSection = ViewBindings.findChildViewById(rootView, id);
                                        if (fileSection != null) {
                                            // PlaylistFileSectionBinding.bind throws its own
                                            // NullPointerException if the section lacks the pick
                                            // button or the picked file view, before the lookups
                                            // that follow.
                                            PlaylistFileSectionBinding fileSectionBinding = PlaylistFileSectionBinding.bind(fileSection);
                                            id = R.id.playlist_source_switch_row;
                                            View sourceSwitchRow = ViewBindings.findChildViewById(rootView, id);
                                            if (sourceSwitchRow != null) {
                                                PlaylistSwitchRowBinding sourceSwitchRowBinding = PlaylistSwitchRowBinding.bind(sourceSwitchRow);
                                                id = R.id.playlist_enabled_row;
                                                View enabledRow = ViewBindings.findChildViewById(rootView, id);
                                                if (enabledRow != null) {
                                                    PlaylistSwitchRowBinding enabledRowBinding = PlaylistSwitchRowBinding.bind(enabledRow);
                                                    id = R.id.playlist_editor_toolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = R.id.playlist_url_input;
                                                        EditText urlInput = ViewBindings.findChildViewById(rootView, id);
                                                        if (urlInput != null) {
                                                            // Reached only after all thirteen lookups found
                                                            // their view. The arguments must follow the
                                                            // constructor order, since several parameters share
                                                            // a type and swapping two of them would still
                                                            // compile.
                                                            return new ActivitySrcPlaylistBinding((LinearLayout) rootView,
                                                                    cancelButton, deleteButton, userAgentInput, fileNameInput,
                                                                    userAgentSwitchRowBinding, nameInput, saveButton, scrollView,
                                                                    fileSectionBinding, sourceSwitchRowBinding, enabledRowBinding,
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
        // getResourceName turns the id into its full resource name for the message; id still holds
        // the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
