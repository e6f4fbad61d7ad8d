package itemclick;

import android.view.View;
import android.widget.AdapterView;

import com.fenvivan.fenvivan.channel.Channel;

import app.channeldetails.ChannelDetailsDialog;

/**
 * A row of the channel overlay picked: a series shows its seasons over the list; anything else
 * plays in the player, and the overlay closes.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ChannelDetailsDialog dialog;

    public ListItemClickListener(ChannelDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Channel channel = (Channel) parent.getItemAtPosition(position);
        // A series (item type 2) opens its seasons inside the overlay, which stays open; the
        // return keeps it from being played.
        if (channel.getItemType() == 2) {
            dialog.showChannelFragment(channel, "fragment-season");
            return;
        }
        // The channel plays within the group shown in the overlay, and the player views are
        // updated before the overlay closes.
        dialog.activity.playChannel(channel, dialog.currentGroup, false);
        dialog.activity.updatePlayerViews();
        dialog.dismiss();
    }
}
