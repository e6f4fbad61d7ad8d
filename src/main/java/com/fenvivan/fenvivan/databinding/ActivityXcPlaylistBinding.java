/*
 * Holds the views of the Xtream Codes playlist editor as typed fields. inflate builds the layout
 * and hands its root to bind. bind looks up every required view by id, one after another, and
 * wraps the channels, movies, series and enabled rows in switch-row bindings. If any lookup
 * returns null, bind stops there and throws a NullPointerException naming that view's resource.
 */
package com.fenvivan.fenvivan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.fenvivan.fenvivan.R;

/**
 * The views of the Xtream Codes playlist editor (activity_xc_playlist).
 */
public final class ActivityXcPlaylistBinding {
    /**
     * The root view, cast to LinearLayout in bind, so the layout root must be one.
     */
    private final LinearLayout rootView;
    public final Button cancelButton;
    /**
     * channelsRow, moviesRow, seriesRow and enabledRow have the same binding type; each is bound
     * to the included row found under its own id.
     */
    public final PlaylistSwitchRowBinding channelsRow;
    public final Button deleteButton;
    public final EditText loginInput;
    public final PlaylistSwitchRowBinding moviesRow;
    public final EditText nameInput;
    public final EditText passwordInput;
    public final Button saveButton;
    public final PlaylistSwitchRowBinding seriesRow;
    public final EditText serverInput;
    public final PlaylistSwitchRowBinding enabledRow;
    public final Toolbar toolbar;

    /**
     * Private: only bind creates an instance, once all twelve lookups succeeded.
     */
    private ActivityXcPlaylistBinding(LinearLayout rootView, Button cancelButton, PlaylistSwitchRowBinding channelsRow,
            Button deleteButton, EditText loginInput, PlaylistSwitchRowBinding moviesRow, EditText nameInput,
            EditText passwordInput, Button saveButton, PlaylistSwitchRowBinding seriesRow, EditText serverInput,
            PlaylistSwitchRowBinding enabledRow, Toolbar toolbar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.channelsRow = channelsRow;
        this.deleteButton = deleteButton;
        this.loginInput = loginInput;
        this.moviesRow = moviesRow;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.saveButton = saveButton;
        this.seriesRow = seriesRow;
        this.serverInput = serverInput;
        this.enabledRow = enabledRow;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller places the root itself.
     */
    public static ActivityXcPlaylistBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_xc_playlist, null, false));
    }

    /**
     * id is set before every lookup, so when the nested checks fall through it names the first
     * view, in this order, that was not found.
     */
    public static ActivityXcPlaylistBinding bind(View rootView) {
        int id = R.id.playlist_cancel_button;
        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.playlist_xc_channels_row;
            View channelsRow = ViewBindings.findChildViewById(rootView, id);
            if (channelsRow != null) {
                PlaylistSwitchRowBinding channelsRowBinding = PlaylistSwitchRowBinding.bind(channelsRow);
                id = R.id.playlist_delete_button;
                Button deleteButton = ViewBindings.findChildViewById(rootView, id);
                if (deleteButton != null) {
                    id = R.id.playlist_xc_login_input;
                    EditText loginInput = ViewBindings.findChildViewById(rootView, id);
                    if (loginInput != null) {
                        id = R.id.playlist_xc_movies_row;
                        View moviesRow = ViewBindings.findChildViewById(rootView, id);
                        if (moviesRow != null) {
                            PlaylistSwitchRowBinding moviesRowBinding = PlaylistSwitchRowBinding.bind(moviesRow);
                            // The cancel, delete, name, save, enabled-row and toolbar ids are the
                            // same ones the M3U editor binding looks up.
                            id = R.id.playlist_name_input;
                            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
                            if (nameInput != null) {
                                id = R.id.playlist_xc_password_input;
                                EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                                if (passwordInput != null) {
                                    id = R.id.playlist_save_button;
                                    Button saveButton = ViewBindings.findChildViewById(rootView, id);
                                    if (saveButton != null) {
                                        id = R.id.playlist_xc_series_row;
                                        View seriesRow = ViewBindings.findChildViewById(rootView, id);
                                        if (seriesRow != null) {
                                            PlaylistSwitchRowBinding seriesRowBinding = PlaylistSwitchRowBinding.bind(seriesRow);
                                            id = R.id.playlist_xc_server_input;
                                            EditText serverInput = ViewBindings.findChildViewById(rootView, id);
                                            if (serverInput != null) {
                                                id = R.id.playlist_enabled_row;
                                                View enabledRow = ViewBindings.findChildViewById(rootView, id);
                                                if (enabledRow != null) {
                                                    PlaylistSwitchRowBinding enabledRowBinding = PlaylistSwitchRowBinding.bind(enabledRow);
                                                    id = R.id.playlist_editor_toolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        // All lookups succeeded. The arguments must stay in
                                                        // constructor order, since swapping two parameters
                                                        // of one type, such as two of the four switch rows
                                                        // or two of the four text fields, would still
                                                        // compile.
                                                        return new ActivityXcPlaylistBinding((LinearLayout) rootView,
                                                                cancelButton, channelsRowBinding, deleteButton, loginInput,
                                                                moviesRowBinding, nameInput, passwordInput, saveButton,
                                                                seriesRowBinding, serverInput, enabledRowBinding, toolbar);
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
        // Only reached after a null lookup; getResourceName gives the full name of the missing id
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
