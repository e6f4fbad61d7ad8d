/*
 * Lists video scaling modes for selection and tracks which row matches the player view's current
 * resize mode. Binding treats a row whose mode equals the player's resize mode as selected, shows
 * its check icon and gives it focus. Clicks go to ScalingItemClickListener, which moves
 * selectedPosition and changes the player's mode.
 */
package videoscaling;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenvivan.fenvivan.R;

import java.util.List;

public class ScalingModeAdapter extends RecyclerView.Adapter<ScalingModeAdapter.ScalingModeViewHolder> {
    /**
     * Must be assigned before the list is laid out, because getItemCount reads its size directly.
     */
    public List<VideoScalingMode> modes;
    public final PlayerView playerView;
    /**
     * -1 means no row has been chosen yet. Binding and clicks update it.
     */
    public int selectedPosition = -1;

    public ScalingModeAdapter(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public void onBindViewHolder(ScalingModeViewHolder holder, int position) {
        VideoScalingMode mode = modes.get(position);
        holder.title.setText(mode.name);
        
        // Selection is taken from the player rather than from the last click, so a rebind follows
        // the mode actually applied.
        if (mode.mode == holder.adapter.playerView.getResizeMode())
        	holder.adapter.selectedPosition = holder.getBindingAdapterPosition();
        
        if (holder.adapter.selectedPosition == holder.getBindingAdapterPosition()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
         	holder.itemView.requestFocus();
        } else holder.checkIcon.setVisibility(View.GONE);
      
        holder.itemView.setOnClickListener(new ScalingItemClickListener(holder, mode));
    }

    @Override
    public ScalingModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624008, parent, false);
        return new ScalingModeViewHolder(view);
    }

    public class ScalingModeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the click listener access to the adapter's selection state and its player view.
         */
        public final ScalingModeAdapter adapter = ScalingModeAdapter.this;
        public final TextView title;
        public final ImageView checkIcon;

        public ScalingModeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            checkIcon = itemView.findViewById(R.id.checkIcon);
        }
    }
}
