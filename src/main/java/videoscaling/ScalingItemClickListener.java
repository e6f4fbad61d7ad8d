/*
 * Handles row clicks for two lists, and which list depends on the constructor used: type 0 for a
 * scaling-mode row and type 1 for a channel-setting row. The holder and item are stored as Object
 * and cast back in onClick according to that type. A mode-row click marks the row selected, stores
 * the mode's value under four JSON keys built from the active channel, and applies the mode to the
 * adapter's player view. A channel-setting click toggles the item's id in the adapter's selection
 * set and publishes that set to a playlist activity's static field.
 */
package videoscaling;

import android.view.View;

import app.settings.ChannelNumbersAdapter;
import app.settings.ChannelSetting;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.ui.MmkvStores;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.videoScaling.VideoScaling;
import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;
import com.fenvivan.fenvivan.playlists.XCPlaylistActivity;
import com.tencent.mmkv.MMKV;

import com.google.gson.Gson;

public final class ScalingItemClickListener implements View.OnClickListener {
  /**
   * Set only by the constructors, and onClick depends on it to cast holder and item to matching
   * types.
   */
  public final int type;
  public final Object holder;
  public final Object item;

  public ScalingItemClickListener(ChannelNumbersAdapter.ItemViewHolder holder, ChannelSetting item) {
    this.type = 1;
    this.holder = holder;
    this.item = item;
  }


  public ScalingItemClickListener(ScalingModeAdapter.ScalingModeViewHolder holder, VideoScalingMode item) {
    this.type = 0;
    this.holder = holder;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    switch (this.type) {
      default:
        ChannelNumbersAdapter.ItemViewHolder holder = (ChannelNumbersAdapter.ItemViewHolder) this.holder;
        ChannelSetting item = (ChannelSetting) this.item;
        // The icon's visibility is the selection state read here, so the toggle follows what the
        // row currently shows.
        if (holder.selectedIcon.getVisibility() == View.VISIBLE) {
          holder.adapter.selectedIds.remove(item.id);
          holder.selectedIcon.setVisibility(View.GONE);
        } else {
          holder.adapter.selectedIds.add(item.id);
          holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        // Rebinds the row so it redraws with the changed selection.
        holder.adapter.notifyItemChanged(holder.getBindingAdapterPosition());

        // The adapter's set itself is assigned, so afterwards the activity field and the adapter
        // share one set object. An optionsType of 17 goes to SrcPlaylistActivity and any other
        // value goes to XCPlaylistActivity.
        if (holder.adapter.optionsType == 17)
          SrcPlaylistActivity.selectedIds = holder.adapter.selectedIds;
        else
          XCPlaylistActivity.selectedIds = holder.adapter.selectedIds;
        break;
      case 0:
        ScalingModeAdapter.ScalingModeViewHolder holder0 = (ScalingModeAdapter.ScalingModeViewHolder) this.holder;
        VideoScalingMode item0 = (VideoScalingMode) this.item;
        holder0.checkIcon.setVisibility(View.VISIBLE);

        // Clicking the row that is already selected does nothing more. Otherwise the old row is
        // notified first, so its check hides when it rebinds, and then selectedPosition moves to
        // this row.
        if (holder0.adapter.selectedPosition != holder0.getBindingAdapterPosition()) {
          holder0.adapter.notifyItemChanged(holder0.adapter.selectedPosition);
          holder0.adapter.selectedPosition = holder0.getBindingAdapterPosition();
          
          Channel channel = ActivePlaylist.getChannel();
          int orientation = holder0.itemView.getResources().getConfiguration().orientation;
          boolean codeFormatMode = AppConstants.isTvMode();
          int value = item0.mode;

          // Save the chosen mode for the channel, its group, its source id, and its name plus source id
          VideoScaling channelScaling = VideoScaling.builder()
                  .playlistSource(channel.getPlaylistSource())
                  .channelName(channel.getName())
                  .orientation(orientation)
                  .codeFormatMode(codeFormatMode)
                  .build();
          VideoScaling groupScaling = VideoScaling.builder()
                  .playlistSource(channel.getPlaylistSource())
                  .groupName(channel.getGroupName())
                  .group(true)
                  .orientation(orientation)
                  .codeFormatMode(codeFormatMode)
                  .build();
          VideoScaling sourceScaling = VideoScaling.builder()
                  .playlistSource(channel.getPlaylistSource())
                  .sourceOrSeriesId(channel.getSourceOrSeriesId())
                  .orientation(orientation)
                  .codeFormatMode(codeFormatMode)
                  .build();
          VideoScaling channelSourceScaling = VideoScaling.builder()
                  .playlistSource(channel.getPlaylistSource())
                  .channelName(channel.getName())
                  .sourceOrSeriesId(channel.getSourceOrSeriesId())
                  .orientation(orientation)
                  .codeFormatMode(codeFormatMode)
                  .build();

          // The JSON text of each VideoScaling object serves as its key in the store.
          Gson serializer = AccountSettings.json;
          String channelKey = serializer.toJson(channelScaling, VideoScaling.class);
          String groupKey = serializer.toJson(groupScaling, VideoScaling.class);
          String sourceKey = serializer.toJson(sourceScaling, VideoScaling.class);
          String channelSourceKey = serializer.toJson(channelSourceScaling, VideoScaling.class);

          MMKV store = MmkvStores.videoScalingModeStore;
          store.k(channelKey, value);
          store.k(groupKey, value);
          store.k(sourceKey, value);
          store.k(channelSourceKey, value);
          // Applies the mode right away, and later rebinds pick it up through getResizeMode.
          holder0.adapter.playerView.setResizeMode(item0.mode);
        }
    }
  }
}
