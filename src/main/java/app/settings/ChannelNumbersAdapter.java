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

import app.channeldetails2.DispatchClickListener;
import app.playlists.ui.PlaylistClickListener;
import app.ui.MmkvStores;
import app.util.AppConstants;

/**
 * The switches of an options screen; optionsType is the screen's OptionsType. 11: the player's
 * clock (ShowClock, and the clock with the info panel); otherwise the channel numbers. The rows
 * after the first one follow the first: they are enabled only while it is on.
 */
public class ChannelNumbersAdapter extends RecyclerView.Adapter<ChannelNumbersAdapter.ViewHolder> {
    public final Context context;
    public final List<ChannelSetting> settings;
    public final int optionsType;
    /** In a list of selectable rows: the ids of the selected rows (optionsType 17: for an M3U playlist). */
    public Set<Integer> selectedIds = new HashSet<>();

    public ChannelNumbersAdapter(Context context, List<ChannelSetting> settings, int optionsType) {
        this.context = context;
        this.settings = settings;
        this.optionsType = optionsType;
    }

    /** Redraws the rows after the given position. */
    public static void refreshRows(ChannelNumbersAdapter adapter, int position) {
        // With 3 rows and position 0, this redraws rows 1 and 2 (start 1, count 2), and the last
        // position gives count 0.
        adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount() - position - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_switch, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChannelSetting setting = settings.get(position);
        // On the clock screen, id 11 is the leading row and any other id is treated as the
        // info-panel clock row.
        if (optionsType == 11) {
            boolean clockShown = AppConstants.isClockVisible();
            holder.titleView.setText(setting.title);
            if (setting.id == 11) {
                holder.switchView.setChecked(clockShown);
            } else {
                holder.switchView.setChecked(MmkvStores.defaultStore.d("ClockShowWithInfoPanel", false));
                // Disabling both the row and its switch keeps the dependent row from reacting
                // while the clock is hidden.
                holder.itemView.setEnabled(clockShown);
                holder.switchView.setEnabled(clockShown);
            }
            // The clock screen uses a different click listener from the channel-number rows.
            holder.itemView.setOnClickListener(new DispatchClickListener(holder, setting));
            return;
        }
        // Id 0 is the leading row. Id 1 reads ShowNumbersOnlyInFavourites, and every other id
        // reads StartNumbersFromOne, all off by default.
        boolean numbersShown = MmkvStores.defaultStore.d("DisplayChannelNumbers", false);
        holder.titleView.setText(setting.title);
        if (setting.id == 0) {
            holder.switchView.setChecked(numbersShown);
        } else {
            holder.switchView.setChecked(MmkvStores.defaultStore.d(setting.id == 1 ? "ShowNumbersOnlyInFavourites" : "StartNumbersFromOne", false));
            // The dependent rows are enabled only while channel numbers are shown. They are
            // redrawn after the first row changes, through refreshRows.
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
