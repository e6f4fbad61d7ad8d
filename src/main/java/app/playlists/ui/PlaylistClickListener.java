/*
 * Handles row clicks for two different adapters, picked by constructor: kind 1 for a
 * channel-number settings row and kind 0 for a playlist row. A settings click flips the row's
 * switch and stores the new value in the default MMKV store. Rows other than id 0 change only when
 * the account is purchased with the matching code. A playlist click opens the editor that suits
 * the playlist and passes the playlist to it as JSON.
 */
package app.playlists.ui;

import android.content.Intent;
import android.view.View;

import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;
import com.fenvivan.fenvivan.playlists.XCPlaylistActivity;

import app.settings.ChannelNumbersAdapter;
import app.settings.ChannelSetting;
import app.ui.MmkvStores;
import app.util.AccountSettings;
import com.fenvivan.fenvivan.utils.Keys;
import com.google.gson.Gson;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Target and payload are held as Object and cast back in onClick according to kind.
     */
    public final Object target;
    public final Object payload;

    public PlaylistClickListener(ChannelNumbersAdapter.ViewHolder target, ChannelSetting payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    public PlaylistClickListener(PlaylistAdapter target, Playlist payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                ChannelNumbersAdapter.ViewHolder viewHolder = (ChannelNumbersAdapter.ViewHolder)target;
                ChannelSetting channelSetting = (ChannelSetting)payload;
                int position = viewHolder.getBindingAdapterPosition();
                // Row id 0 is open to everyone. Toggling it saves DisplayChannelNumbers and then
                // asks ChannelNumbersAdapter to refresh rows from the current adapter position.
                if (channelSetting.id == 0) {
                    viewHolder.switchView.setChecked(!viewHolder.switchView.isChecked());
                    MmkvStores.defaultStore.putBoolean("DisplayChannelNumbers", viewHolder.switchView.isChecked());
                    ChannelNumbersAdapter.refreshRows(viewHolder.adapter, position);
                } else {
                    // Rows other than 0 need a purchase whose code equals Keys.getSCPRC(); without
                    // it the click does nothing, not even a visual toggle. Ids 1 and 2 save their
                    // own keys, and any other id toggles the switch but saves nothing.
                    if (AccountSettings.isPurchased() && AccountSettings.getPurchaseCode().equals(Keys.getSCPRC())) {
                        viewHolder.switchView.setChecked(!viewHolder.switchView.isChecked());
                        if (channelSetting.id == 1) {
                            MmkvStores.defaultStore.putBoolean("ShowNumbersOnlyInFavourites", viewHolder.switchView.isChecked());
                        } else if (channelSetting.id == 2) {
                            MmkvStores.defaultStore.putBoolean("StartNumbersFromOne", viewHolder.switchView.isChecked());
                        }
                    }
                }
                return;
            }
            default: {
                PlaylistAdapter adapter = (PlaylistAdapter)target;
                Playlist playlist = (Playlist)payload;
                Intent intent;
                // Playlists without an XC login go to SrcPlaylistActivity; all others go to
                // XCPlaylistActivity.
                if (playlist.getXcLogin().isEmpty()) {
                    intent = new Intent(adapter.activity, SrcPlaylistActivity.class);
                } else {
                    intent = new Intent(adapter.activity, XCPlaylistActivity.class);
                }
                // The playlist is serialised with Gson under playlist_data, so the editor rebuilds
                // its own copy rather than sharing this instance.
                intent.putExtra("playlist_data", new Gson().toJson(playlist, Playlist.class));
                adapter.activity.startActivity(intent);
            }
        }
    }
}
