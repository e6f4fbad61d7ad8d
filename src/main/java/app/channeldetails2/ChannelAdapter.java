/*
 * Shows channel search results in a RecyclerView, drawing section rows (view types 1 and 2) as
 * channel name-and-logo rows and every other row as a programme entry with a coloured time bar and
 * a time label. Results arrive through setChannels, and each Channel's own view type decides which
 * layout and holder a row gets. The context is captured when the adapter is attached and is later
 * used for inflation, colours and drawables. Click, long-click and key listeners receive the
 * holder, whose adapter field leads back to host. Appearance settings are read once when the
 * adapter is built.
 */
package app.channeldetails2;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;

import input.KeyListener;
import navigation.KeyNavigation;
import text.TextJoiner;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements KeyNavigation.Callback {

    // Receives item clicks; the listeners cast it to ChannelSearchDialogFragment.
    public interface ChannelAdapterHost {
    }

    public final ChannelAdapterHost host;
    /**
     * setChannels stores the caller's list reference as is, and null is allowed because every read
     * goes through getChannels.
     */
    public List<Channel> channels = new ArrayList<>();

    /**
     * Read once at construction, like the two fields below, so a settings change reaches only
     * adapters built after it.
     */
    public final boolean useCustomBackground = AccountSettings.useCustomBackground();

    public final int highlightMode = AccountSettings.getHighlightMode();

    public final boolean useHighlightColor = ActivePlaylist.isHighlightColorEnabled();

    /**
     * Recomputed on each setChannels call from the search-in-all-playlists setting.
     */
    public boolean showPlaylistName;

    /**
     * Null until onAttachedToRecyclerView runs; inflation and every colour or drawable lookup in
     * binding depend on it.
     */
    public Context context;

    public ChannelAdapter( ChannelAdapterHost host) {
        this.host = host;
    }

    public List<Channel> getChannels() {
        // A null list maps to a new empty list that is not stored, so getItemCount returns 0
        // instead of throwing.
        return (channels == null) ? new ArrayList<>() : channels;
    }

    public boolean isSeparatorType(int pos) {
        // True only for plain sections (type 1); selectable sections (type 2) do not count.
        return getItemViewType(pos) == 1;
    }

    /**
     * Every view property is set in both branches because RecyclerView reuses rows, and a reused
     * row would otherwise keep the previous channel's state; onBindViewHolder always passes
     * isPlaying as false.
     */
    public final void bindChannelView( Channel channel, View view, boolean isPlaying) {
        TextView nameText = view.findViewById(R.id.channel_name);
        ImageView logoImage = view.findViewById(R.id.channel_logo);
        TextView playlistText = view.findViewById(R.id.playlist_name);
        View currentLine = view.findViewById(R.id.current_line);
        if (isPlaying) {
            currentLine.setVisibility(View.VISIBLE);
        } else {
            currentLine.setVisibility(View.GONE);
        }
        ActivePlaylist.loadImage(logoImage, channel.getImage());
        nameText.setText(channel.getName());
        // Sea green needs both the playlist's highlight colour and the channel being a favourite;
        // any other case resets the name to white.
        if (useHighlightColor && AccountSettings.isFavourite(channel)) {
            nameText.setTextColor(context.getResources().getColor(R.color.sea_green));
        } else {
            nameText.setTextColor(Color.WHITE);
        }
        if (showPlaylistName) {
            playlistText.setVisibility(View.VISIBLE);
            playlistText.setText(channel.getPlaylistName());
        } else {
            playlistText.setVisibility(View.GONE);
        }
        // The highlighted selector is used only when custom backgrounds are on and the channel is
        // highlighted under highlightMode; every other case gets the plain selector.
        if (useCustomBackground) {
            if (AccountSettings.isHighlighted(channel, highlightMode)) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.item_video_highlighted_selector));
            } else {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.item_video_selector));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.item_video_selector));
        }
    }

    public void setChannels( List<Channel> channels) {
        // Clears the shared key-navigation selection so an index from the old list never points
        // into the new one.
        KeyNavigation.selectedPosition = -1;
        showPlaylistName = AccountSettings.isSearchInAllPlaylists();
        this.channels = channels;
        // The whole list is redrawn because the new list can differ from the old one in length and
        // in view types.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getChannels().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data: 1 and 2 become section holders and any other value becomes
        // a programme holder, as set in onCreateViewHolder.
        return getChannels().get(position).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Captured here so that onCreateViewHolder, which runs after attachment, can inflate with
        // it.
        context = recyclerView.getContext();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder horder, int position) {
        // These casts rely on onCreateViewHolder building SeparatorViewHolder for types 1 and 2
        // and ChannelViewHolder for everything else.
        if ((getItemViewType(position) == 1) || (getItemViewType(position) == 2)) {
            SeparatorViewHolder viewHolder = (SeparatorViewHolder) horder;
            Channel channel = viewHolder.adapter.getChannels().get(position);
            viewHolder.adapter.bindChannelView(channel, viewHolder.rootView, false);
            // Only selectable sections get listeners; RecyclerView pools holders by view type, so
            // a type 1 row never receives a holder that was given listeners as type 2.
            if (channel.getViewType() == 2) {
                viewHolder.rootView.setOnClickListener(new ToggleClickListener(viewHolder, channel));
                // The position is fixed at bind time, so a row that moves without being rebound
                // still reports its old position.
                viewHolder.rootView.setOnKeyListener(new KeyListener(viewHolder, position));
                // Long press opens the channel only for item types 1 and 2; otherwise the listener
                // is cleared so a reused row cannot open the previous channel.
                if ((channel.getItemType() == 2) || (channel.getItemType() == 1)) {
                    viewHolder.rootView.setOnLongClickListener(new SeparatorLongClickListener(viewHolder, channel));
                } else {
                    viewHolder.rootView.setOnLongClickListener(null);
                }
            }
        } else {
            ChannelViewHolder viewHolder = (ChannelViewHolder) horder;
            Channel channel = viewHolder.adapter.getChannels().get(position);
            // An empty broadcast name shows the teal no-EPG placeholder in place of a title.
            if (channel.getBroadcastName().isEmpty()) {
                viewHolder.nameText.setTextColor(viewHolder.adapter.context.getResources().getColor(R.color.teal));
                viewHolder.nameText.setText(R.string.no_epg_found);
            } else {
                viewHolder.nameText.setTextColor(Color.WHITE);
                viewHolder.nameText.setText(channel.getBroadcastName());
            }
            SpannableString ss;
            String start = AppUtils.formatTime(viewHolder.adapter.context, channel.getBroadcastStart());
            String end = AppUtils.formatTime(viewHolder.adapter.context, channel.getBroadcastEnd());
            String day = AppUtils.formatDayLabel(channel.getBroadcastStart());
            // The bar is made visible every time and only its colour changes: gray when finished,
            // red while live, and transparent for a programme that has not started.
            viewHolder.timeBar.setVisibility(View.VISIBLE);
            if (ActivePlaylist.isBroadcastFinished(channel.getBroadcastEnd())) {
                viewHolder.timeBar.setBackgroundColor(viewHolder.adapter.context.getResources().getColor(R.color.gray));
            } else if (ActivePlaylist.isBroadcastLive(channel.getBroadcastStart(), channel.getBroadcastEnd())) {
                viewHolder.timeBar.setBackgroundColor(viewHolder.adapter.context.getResources().getColor(R.color.red));
            } else {
                viewHolder.timeBar.setBackgroundColor(Color.TRANSPARENT);
            }
            // Label choice, for example: a live programme on a channel with catchupDays 3 gets the
            // recorded label, one ending today gets the today label, and a later one gets the day
            // label derived from its start time.
            if (ActivePlaylist.isBroadcastLive(channel.getBroadcastStart(), channel.getBroadcastEnd())) {
                String live;
                if (channel.getCatchupDays() > 0) {
                    live = viewHolder.adapter.context.getResources().getString(R.string.timeline_recorded);
                } else {
                    live = viewHolder.adapter.context.getResources().getString(R.string.timeline_live);
                }
                // Produces "label / start – end", with non-breaking spaces on both sides of the
                // dash so the time range stays together.
                ss = new SpannableString(TextJoiner.join(live, " / ", start, "\u00A0\uFF0D\u00A0", end));
            } else if (AppUtils.isToday(channel.getBroadcastEnd())) {
                String today = viewHolder.adapter.context.getResources().getString(R.string.timeline_today);
                ss = new SpannableString(TextJoiner.join(today, " / ", start, "\u00A0\uFF0D\u00A0", end));
            } else {
                ss = new SpannableString(TextJoiner.join(day, " / ", start, "\u00A0\uFF0D\u00A0", end));
            }
            viewHolder.timeText.setText(ss);
            // Same highlight rule as bindChannelView, but using the programme-row selectors.
            if (viewHolder.adapter.useCustomBackground) {
                if (AccountSettings.isHighlighted(channel, viewHolder.adapter.highlightMode)) {
                    viewHolder.rootView.setBackground(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.item_epg_highlighted_selector));
                } else {
                    viewHolder.rootView.setBackground(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.item_epg_selector));
                }
            } else {
                viewHolder.rootView.setBackground(ContextCompat.getDrawable(viewHolder.adapter.context, R.drawable.item_epg_selector));
            }
            // New listeners are attached on every bind so they carry the channel and position
            // currently shown in the row.
            viewHolder.rootView.setOnClickListener(new DispatchClickListener(viewHolder, channel));
            viewHolder.rootView.setOnLongClickListener(new ChannelLongClickListener(viewHolder, channel));
            viewHolder.rootView.setOnKeyListener(new KeyListener(viewHolder, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 1 inflates the plain section layout, type 2 the selectable one, and any other value
        // the programme layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_section, parent, false);
            return new SeparatorViewHolder(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_section_selectable, parent, false);
            return new SeparatorViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_channel_epg, parent, false);
            return new ChannelViewHolder(view);
        }
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        // The adapter that created this holder, used by the click listeners.
        final ChannelAdapter adapter = ChannelAdapter.this;

        public View rootView;

        public TextView nameText;

        public View timeBar;

        public TextView timeText;

        /**
         * Child views are looked up once here so that binding does not repeat findViewById.
         */
        public ChannelViewHolder( View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = itemView.findViewById(R.id.epg_title);
            timeBar = itemView.findViewById(R.id.time_bar);
            timeText = itemView.findViewById(R.id.time_epg);
        }
    }

    public class SeparatorViewHolder extends RecyclerView.ViewHolder {

        // The adapter that created this holder, used by the click listeners.
        final ChannelAdapter adapter = ChannelAdapter.this;

        public View rootView;

        public SeparatorViewHolder( View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
