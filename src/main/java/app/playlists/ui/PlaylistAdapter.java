/*
 * Binds a list of playlists into a RecyclerView in one of two layouts chosen by layoutType: 0 for
 * the full card and any other value for the compact row. The full card shows name, source and an
 * update-status line, highlights the active playlist, and opens its editor on click through
 * PlaylistClickListener. The compact row shows or hides the source, marks the active playlist with
 * an icon and hands clicks to DispatchClickListener. PlaylistObserver refills the shared list
 * object in place and then calls notifyDataSetChanged.
 */
package app.playlists.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.playlists.Playlist;

import app.channeldetails2.DispatchClickListener;
import ui.DimensionUtils;
import app.util.ActivePlaylist;
import app.util.AppUtils;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter {
    /**
     * Keeps the given list by reference, so later changes to it appear after a notify call.
     */
    public PlaylistAdapter(Activity activity, List<Playlist> playlists, int layoutType) {
        this.playlists = playlists;
        this.activity = activity;
        this.layoutType = layoutType;
    }

    public final List<Playlist> playlists;
    public final Activity activity;
    /**
     * 0 selects the playlist_item layout and full binding; any other value selects
     * playlist_item_compact.
     */
    public final int layoutType;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any data arrives.
        return playlists == null ? 0 : playlists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        Playlist playlist = playlists.get(pos);

        TextView tvTitle;
        TextView tvValue;

        if (layoutType == 0) {
            tvTitle = holder.root.findViewById(R.id.tvListTitle);
            tvValue = holder.root.findViewById(R.id.tvListValue);
            TextView tvValueUpdate = holder.root.findViewById(R.id.tvListValue2);

            long updated = playlist.getLastUpdated();
            long cached = playlist.getCachedDate();
            boolean hasError = playlist.isUpdateFailed();

            // The active background needs three things: the playlist is enabled, its source is the
            // current one, and its last update did not fail. Every other case gets the normal
            // background.
            if (playlist.isEnabled()) {
                if (ActivePlaylist.isCurrent(activity, playlist.getSource()) && !hasError) {
                    holder.root.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_playlist_active));
                } else {
                    holder.root.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_playlist_normal));
                }
            } else {
                holder.root.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_playlist_normal));
            }

            String dateString;
            // The colour is reset on every bind because a recycled row may still carry the error
            // colour from a failed playlist.
            tvValueUpdate.setTextColor(activity.getResources().getColor(R.color.secondary_text));
            // The status line takes one case. A positive lastUpdated shows the update time.
            // Otherwise a failed update shows the cached time if it is positive, or a plain
            // failure message, in error colour. Otherwise the line is hidden and the source text
            // gets 8dp bottom padding in its place.
            if (updated > 0) {
                dateString = AppUtils.formatLongDateTime(activity, updated);
                tvValueUpdate.setVisibility(View.VISIBLE);
                tvValueUpdate.setText(activity.getString(R.string.playlist_updated, dateString));
                tvValue.setPaddingRelative(0, 0, 0, 0);
            } else if (hasError) {
                if (cached > 0) {
                    dateString = AppUtils.formatLongDateTime(activity, cached);
                    tvValueUpdate.setText(activity.getString(R.string.playlist_cached, dateString));
                } else {
                    tvValueUpdate.setText(activity.getString(R.string.playlist_update_failed));
                }
                tvValueUpdate.setVisibility(View.VISIBLE);
                tvValueUpdate.setTextColor(activity.getResources().getColor(R.color.error_text));
                tvValue.setPaddingRelative(0, 0, 0, 0);
            } else {
                tvValueUpdate.setVisibility(View.GONE);
                tvValue.setPaddingRelative(0, 0, 0, DimensionUtils.dpToPx(activity, 8));
            }

            holder.root.setOnClickListener(new PlaylistClickListener(this, playlist));
        } else {
            tvTitle = holder.root.findViewById(R.id.tvListTitle_list);
            tvValue = holder.root.findViewById(R.id.tvListValue_list);
            ImageView ivActive = holder.root.findViewById(R.id.ivActiveImage_list);

            // The margin is set in both branches because holders are reused. Hiding the source
            // moves 8dp of spacing under the title.
            if (ActivePlaylist.isPlaylistUrlHidden()) {
                tvValue.setVisibility(View.GONE);
                ((ConstraintLayout.LayoutParams)tvTitle.getLayoutParams()).bottomMargin = DimensionUtils.dpToPx(activity, 8);
            } else {
                tvValue.setVisibility(View.VISIBLE);
                ((ConstraintLayout.LayoutParams)tvTitle.getLayoutParams()).bottomMargin = 0;
            }

            // The active playlist is matched by both name and source here, not by id.
            if (ActivePlaylist.getPlaylist().getName().equals(playlist.getName()) &&
                    ActivePlaylist.getPlaylist().getSource().equals(playlist.getSource())) {
                ivActive.setVisibility(View.VISIBLE);
                ivActive.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_active));
            } else {
                ivActive.setVisibility(View.GONE);
            }

            holder.root.setOnClickListener(new DispatchClickListener(this, playlist));
        }

        // Title and source are filled for both layouts once the layout-specific views have been
        // found.
        tvTitle.setText(playlist.getName());
        tvValue.setText(playlist.getSource());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Inflates with the parent for layout params but does not attach, since RecyclerView adds
        // the view itself.
        if (layoutType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item_compact, parent, false);
        }

        return new ViewHolder(v);
    }

    /**
     * Keeps only the root view; child views are looked up again on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v){
            super(v);
            root = v;
        }

        public View root;
    }
}
