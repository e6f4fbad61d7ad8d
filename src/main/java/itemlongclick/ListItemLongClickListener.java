package itemlongclick;

import android.view.View;
import android.widget.AdapterView;

import com.fenvivan.fenvivan.channel.Channel;

import app.channeldetails.ChannelDetailsDialog;
import app.util.AccountSettings;

/**
 * A long press on a row of the channel overlay marks its channel as a favourite or unmarks it. The
 * favourites group is then listed again (it shows only while it holds a channel), and while it is
 * the group shown, its channels too.
 */
public final class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ChannelDetailsDialog dialog;

    public ListItemLongClickListener(ChannelDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Channel channel = (Channel) parent.getItemAtPosition(position);
        // Each long press flips the state, so a second one undoes the first.
        AccountSettings.setFavourite(channel, !AccountSettings.isFavourite(channel));
        // On the favourites group the channels are loaded again so an unmarked channel drops out;
        // elsewhere the rows are only redrawn to show the mark.
        if (dialog.currentGroup.getName().equals("televizo-fav")) {
            dialog.loadChannels(false);
        } else {
            dialog.channelAdapter.notifyDataSetChanged();
        }
        // The favourites group appears with the first favourite and goes with the last one.
        dialog.loadGroups();
        dialog.updateMenu();
        // True consumes the long press, so no item click follows it.
        return true;
    }
}
