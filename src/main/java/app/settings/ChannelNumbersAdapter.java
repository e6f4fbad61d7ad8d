package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.playlists.ui.PlaylistClickListener;
import app.ui.MmkvStores;

/**
 * The channel-number switches. The rows after the first one follow the first: they are enabled
 * only while channel numbers are shown.
 */
public class ChannelNumbersAdapter extends RecyclerView.Adapter<ChannelNumbersAdapter.ViewHolder> {
    public final Context context;
    public final List<ChannelSetting> settings;
    /** In a list of selectable rows: the ids of the selected rows, and the screen it selects for (17: an M3U playlist). */
    public Set<Integer> selectedIds = new HashSet<>();
    public int requestCode;

    public ChannelNumbersAdapter(Context context, List<ChannelSetting> settings) {
        this.context = context;
        this.settings = settings;
    }

    /** Redraws the rows after the given position. */
    public static void refreshRows(ChannelNumbersAdapter adapter, int position) {
        adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount() - position - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_switch, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChannelSetting setting = settings.get(position);
        boolean numbersShown = MmkvStores.defaultStore.d("DisplayChannelNumbers", false);
        holder.titleView.setText(setting.title);
        if (setting.id == 0) {
            holder.switchView.setChecked(numbersShown);
        } else {
            holder.switchView.setChecked(MmkvStores.defaultStore.d(setting.id == 1 ? "ShowNumbersOnlyInFavourites" : "StartNumbersFromOne", false));
            holder.itemView.setEnabled(numbersShown);
            holder.switchView.setEnabled(numbersShown);
        }
        holder.itemView.setOnClickListener(new PlaylistClickListener(holder, setting));
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ChannelNumbersAdapter adapter;
        public final TextView titleView;
        public final SwitchCompat switchView;

        public ViewHolder(View itemView, ChannelNumbersAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            this.titleView = itemView.findViewById(R.id.switch_title);
            this.switchView = itemView.findViewById(R.id.item_switch);
        }
    }

    /** A selectable row: its check icon shows whether it is selected. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ChannelNumbersAdapter adapter;
        public final View selectedIcon;

        public ItemViewHolder(View itemView, ChannelNumbersAdapter adapter, View selectedIcon) {
            super(itemView);
            this.adapter = adapter;
            this.selectedIcon = selectedIcon;
        }
    }
}
