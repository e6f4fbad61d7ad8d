/*
 * Backs an AbsListView of channels and fills each row from a cached ViewHolder. setChannels stores
 * one list as both the full and the visible list, and ChannelFilter narrows the visible list by a
 * case-insensitive title match. Each bound row starts a delayed background EPG load whose
 * ChannelEpgObserver adds its disposable to epgLoads, updates the channel and row on the main
 * thread, and sends channelLoadedIntent once per list through loadedNotified. cancelLoads drops
 * pending loads and keeps the container usable, while disposeLoads ends it. restorePosition
 * reselects the active channel after a list is shown.
 */
package com.fenvivan.fenvivan.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppSettings;
import app.util.AppUtils;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

import androidx.core.content.ContextCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.ui.MmkvStores;

import io.reactivex.rxjava3.schedulers.Schedulers;


/**
 * ArrayAdapter is built with no items of its own; getCount, getItem and clear are overridden so
 * every lookup goes through getVisibleChannels instead.
 */
public class ChannelAdapter extends ArrayAdapter {
    /**
     * Sent by setChannels when the new list is empty, and otherwise by the first row whose EPG
     * load finishes.
     */
    public final Intent channelLoadedIntent = new Intent("channel_item_loaded_action");

    /**
     * Holds the views of one row, stored in the row's tag. getView touches the xc rating views
     * only in layout modes 2 and 3, and the broadcast and star views only in the other modes.
     */
    public class ViewHolder {
        /**
         * Gives ChannelEpgObserver access to epgLoads, layoutMode and loadedNotified through the
         * holder alone.
         */
        public final ChannelAdapter adapter = ChannelAdapter.this;
        public View root;
        public LinearLayout container;
        public TextView title;
        public ImageView logo;
        public ImageView catchupIcon;

        public TextView broadcastText;
        public View broadcastProgress;
        public ProgressBar loadingSpinner;
        public FrameLayout background;

        public LinearLayout ratingLayout;
        public ImageView ratingStar1;
        public ImageView ratingStar2;
        public ImageView ratingStar3;
        public ImageView ratingStar4;
        public ImageView ratingStar5;
        public TextView ratingText;

        public LinearLayout xcRatingLayout;
        public TextView xcRatingText;

        /**
         * Posted with a 500 ms delay in getView and removed by the observer when the load ends, so
         * a fast load never shows the spinner.
         */
        public Runnable showSpinnerRunnable;
        /**
         * Id of the channel last bound to this row, and -1 before any binding; the observer drops
         * a result whose channel no longer matches, which happens when the row was recycled.
         */
        public long channelId;

        public ViewHolder(View view) {
            this.channelId = -1;
            // Shows the spinner only when loading takes longer than the posting delay
            this.showSpinnerRunnable = () -> loadingSpinner.setVisibility(View.VISIBLE);

            this.root = view;
            this.container = view.findViewById(R.id.container);
            this.title = view.findViewById(R.id.channelTitle);
            this.logo = view.findViewById(R.id.channelLogo);
            this.catchupIcon = view.findViewById(R.id.catchupIcon);

            this.broadcastText = view.findViewById(R.id.epg_description_box_broadcast_description);
            this.broadcastProgress = view.findViewById(R.id.epgBroadcastProgress);
            this.loadingSpinner = view.findViewById(R.id.loadingSpinner);
            this.background = view.findViewById(R.id.channel_item_root);

            this.ratingLayout = view.findViewById(R.id.rating_layout);
            this.ratingStar1 = view.findViewById(R.id.star_1);
            this.ratingStar2 = view.findViewById(R.id.star_2);
            this.ratingStar3 = view.findViewById(R.id.star_3);
            this.ratingStar4 = view.findViewById(R.id.star_4);
            this.ratingStar5 = view.findViewById(R.id.star_5);
            this.ratingText = view.findViewById(R.id.ratingText);

            this.xcRatingLayout = view.findViewById(R.id.xc_rating_layout);
            this.xcRatingText = view.findViewById(R.id.xcRatingText);
        }
    }

    public class ChannelFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Empty constraint returns the full list itself rather than a copy. Otherwise, for
            // example, "bbc" keeps "BBC One" because both sides are lowercased and matched as a
            // substring anywhere in the name.
            FilterResults results = new FilterResults();
            List<Channel> filteredChannels;
            String patternString = constraint.toString();

            if (patternString.isEmpty()) {
                filteredChannels = channels;
            } else {
                filteredChannels = new ArrayList<>();
                for (Channel channel: channels) {
                    String channelTitle = channel.getName().toLowerCase();
                    if (channelTitle.contains(patternString.toLowerCase())) filteredChannels.add(channel);
                }
            }

            results.values = filteredChannels;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Only the visible list is replaced; channels keeps every item, so an empty constraint
            // later brings all rows back. The list is then scrolled to its top.
            filteredChannels = (List<Channel>)filterResults.values;
            notifyDataSetChanged();

            listView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Created lazily by getFilter; the constructor calls getFilter, so it exists from the start.
     */
    public ChannelFilter filter;
    public final Activity activity;
    public final int layoutMode;
    public List<Channel> channels;
    public List<Channel> filteredChannels;
    public final String groupKey;
    public final boolean useCustomBackground;
    public final boolean showPlaylistNameInFavourites;
    public final boolean showPlaylistNameInRecent;
    public final boolean useHighlightColor;
    public final int highlightMode;
    public final boolean showNumber;
    public final boolean numbersOnlyInFavourites;
    public final boolean numbersFromOne;
    public final AbsListView listView;
    /**
     * When true, rows show the playlist name as in favourites, and the favourite lookup in getView
     * uses the first group found for the channel.
     */
    public boolean groupFavouriteMode;
    /**
     * Reset by setChannels and set by the first finished row load, so the loaded broadcast goes
     * out once per list.
     */
    public boolean loadedNotified;
    /**
     * Delay before each row's EPG load starts; an int field, so 0 until set.
     */
    public int loadDelayMillis;

    /**
     * Holds the disposable of each row load, added in ChannelEpgObserver.onSubscribe.
     */
    public final CompositeDisposable epgLoads = new CompositeDisposable();

    /**
     * Disposing the container ends it for good; once isDisposed is true, both this method and
     * cancelLoads return without doing anything.
     */
    public void disposeLoads() {
        if (this.epgLoads.isDisposed()) {
            return;
        }
        this.epgLoads.dispose();
    }

    /**
     * Clearing disposes the current loads but leaves the container open, so rows bound later can
     * still register loads.
     */
    public void cancelLoads() {
        if (this.epgLoads.isDisposed()) {
            return;
        }
        this.epgLoads.clear();
    }

    /**
     * Settings are read once here, so later changes apply only to a new adapter. Layout modes 2
     * and 3 also draw the list selector on top of the rows.
     */
    public ChannelAdapter(Activity activity, String groupKey, int layoutMode, AbsListView listView) {
        super(activity, 0);
        this.channels = new ArrayList<>();
        this.filteredChannels = new ArrayList<>();
        this.activity = activity;
        this.layoutMode = layoutMode;
        this.groupKey = groupKey;
        this.useCustomBackground = AccountSettings.useCustomBackground();
        this.showPlaylistNameInFavourites = AppSettings.showPlaylistNameInFavourites();
        this.showPlaylistNameInRecent = AppSettings.showPlaylistNameInRecent();
        this.useHighlightColor = ActivePlaylist.isHighlightColorEnabled();
        this.highlightMode = AccountSettings.getHighlightMode();
        this.showNumber = AppSettings.isChannelNumbersShown(this.activity);
        this.numbersOnlyInFavourites = AppSettings.isNumbersOnlyInFavourites(this.activity);
        this.numbersFromOne = AppSettings.isNumbersFromOne(this.activity);
        this.listView = listView;
        this.groupFavouriteMode = false;
        this.loadedNotified = false;

        listView.setOnKeyListener(new ChannelListKeyListener(this, layoutMode));

        if (layoutMode == 3 || layoutMode == 2) listView.setDrawSelectorOnTop(true);

        getFilter();
    }

    /**
     * A null visible list reads as empty, so getCount returns 0 instead of failing.
     */
    public List<Channel> getVisibleChannels() {
        if (this.filteredChannels == null) {
            return new ArrayList<>();
        }

        return this.filteredChannels;
    }

    /**
     * Assigns new lists rather than clearing, so a list passed earlier to setChannels is left
     * unchanged.
     */
    public void clear() {
        this.channels = new ArrayList<>();
        this.filteredChannels = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * With no filter active both fields point to the same list; the second remove then finds
     * nothing and has no effect.
     */
    public void removeChannel(final Channel channel) {
        channels.remove(channel);
        filteredChannels.remove(channel);
        notifyDataSetChanged();
    }

    /**
     * Picks the row to select by the active channel's id. Failing that, it matches by series id
     * for item type 2 and by source otherwise, and falls back to the first row. Example: active id
     * 42 at index 3 selects row 3.
     */
    public void restorePosition(Parcelable state) {
        long currentId = ActivePlaylist.getChannel().getId();
        int selectedIndex = 0;
        boolean found = false;

        // When nothing matches, the loop ends with selectedIndex equal to the list size, which is
        // why the later branches reset it.
        for (final Channel channelItem : getVisibleChannels()) {
            if (channelItem.getId() == currentId) {
                found = true;
                break;
            }
            selectedIndex++;
        }

        // Falls back to the series id or the source when the id is not in the list
        if (!found) {
            // Counting restarts for the second scan.
            selectedIndex = 0;
            if (ActivePlaylist.getChannel().getItemType() == 2) {
                int currentSeriesId = ActivePlaylist.getChannel().getXcSeriesId();
                // A series id of 0 means none, so the scan is skipped and selection falls back to
                // row 0.
                if (currentSeriesId != 0) {
                    for (final Channel channelItem : getVisibleChannels()) {
                        if (channelItem.getXcSeriesId() == currentSeriesId) {
                            found = true;
                            break;
                        }
                        selectedIndex++;
                    }
                }
            } else {
                String currentSource = ActivePlaylist.getChannel().getSource();
                if (!currentSource.isEmpty()) {
                    for (final Channel channelItem : getVisibleChannels()) {
                        if (channelItem.getSource().equals(currentSource)) {
                            found = true;
                            break;
                        }
                        selectedIndex++;
                    }
                }
            }

            // Neither fallback matched, so the leftover count, equal to the list size, is
            // discarded.
            if (!found) {
                selectedIndex = 0;
            }
        }

        // Saved list state takes priority over the computed row only when a state is given and the
        // stored flag is on.
        if (state != null && MmkvStores.defaultStore.getBoolean("CurrentChannelLayoutPosition", false)) {
            listView.onRestoreInstanceState(state);
        } else {
            listView.setSelection(selectedIndex);
        }
    }

    /**
     * Both fields take the caller's list without copying, so filtering later replaces only
     * filteredChannels.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
        this.filteredChannels = channels;
        // the rows of the new list send the loaded broadcast again (ChannelEpgObserver)
        this.loadedNotified = false;

        // An empty list binds no rows, so no observer would send the loaded broadcast; it is sent
        // here instead.
        if (channels.isEmpty()) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(channelLoadedIntent);
        }

        notifyDataSetChanged();
    }

    public int getCount() {
        return getVisibleChannels().size();
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new ChannelFilter();
        }

        return filter;
    }

    public Object getItem(int position) {
        return getVisibleChannels().get(position);
    }

    /**
     * Reuses convertView and its holder when given; otherwise inflates the layout for the mode (1,
     * 2, 3, or the default for any other value) and stores a new holder in the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;

        if (convertView != null) {
            view = convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (layoutMode) {
                case 1:
                    view = inflater.inflate(R.layout.channel_item_compact, parent, false);
                    break;

                case 2:
                    view = inflater.inflate(R.layout.channel_item_compact_vod, parent, false);
                    break;

                case 3:
                    view = inflater.inflate(R.layout.channel_item_detailed_vod, parent, false);
                    break;

                default:
                    view = inflater.inflate(R.layout.channel_item, parent, false);
                    break;
            }

            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        Channel channel = getVisibleChannels().get(position);

        if (channel != null) {
            // Set before the load starts so a result from an earlier binding of this recycled row
            // is ignored.
            holder.channelId = channel.getId();
            // Spinner hidden now and shown after 500 ms unless the load finishes first; the
            // container is shown here and hidden again by the observer.
            holder.loadingSpinner.setVisibility(View.INVISIBLE);
            holder.loadingSpinner.postDelayed(holder.showSpinnerRunnable, 500);
            holder.container.setVisibility(View.VISIBLE);

            String channelNameText = AppUtils.getChannelDisplayName(channel, groupKey, showNumber, numbersOnlyInFavourites, numbersFromOne);
            // Appends the playlist name in parentheses and grays it from the character before the
            // name. Example: "News" with playlist "Home" gives "News (Home)"; indexOf returns 6,
            // so coloring starts at 5, the "(".
            if (showPlaylistNameInFavourites && (groupKey.equals("televizo-fav") || groupFavouriteMode)) {
                channelNameText += " (" + channel.getPlaylistName() + ")";
                holder.title.setText(AppUtils.createColoredText(channelNameText, channelNameText.indexOf(channel.getPlaylistName()) - 1, channelNameText.length(), holder.root.getResources().getColor(R.color.gray)));
            } else if (showPlaylistNameInRecent && groupKey.equals("televizo-recently-watched")) {
                channelNameText += " (" + channel.getPlaylistName() + ")";
                holder.title.setText(AppUtils.createColoredText(channelNameText, channelNameText.indexOf(channel.getPlaylistName()) - 1, channelNameText.length(), holder.root.getResources().getColor(R.color.gray)));
            } else {
                holder.title.setText(channelNameText);
            }

            // Non-default layouts give the title 3 lines when a playlist name is appended in those
            // groups, else 2.
            if (layoutMode != 0) {
                if (showPlaylistNameInFavourites && groupKey.equals("televizo-fav")) {
                    holder.title.setLines(3);
                } else if (showPlaylistNameInRecent && groupKey.equals("televizo-recently-watched")) {
                    holder.title.setLines(3);
                } else {
                    holder.title.setLines(2);
                }
            }

            // Favourites are always white. Other rows look up a favourite by playlist source,
            // name, group and source, and are teal only when highlighting is enabled.
            if (holder.adapter.groupKey.equals("televizo-fav")) {
                holder.title.setTextColor(Color.WHITE);
            } else {
                Channel searchChannel = Channel.builder()
                        .playlistSource(channel.getPlaylistSource())
                        .name(channel.getName())
                        .groupName(channel.getGroupName())
                        .source(channel.getSource())
                        .build();

                // In group favourite mode a channel whose group is the favourites group is looked
                // up under its first real group instead.
                if (holder.adapter.groupFavouriteMode && channel.getGroupName().equals("televizo-fav") && !channel.getGroupNamesFoundForChannel().isEmpty()) {
                    searchChannel.setGroupName(channel.getGroupNamesFoundForChannel().get(0));
                }

                if (holder.adapter.useHighlightColor && AccountSettings.isFavourite(searchChannel)) {
                    holder.title.setTextColor(holder.root.getResources().getColor(R.color.teal_200));
                } else {
                    holder.title.setTextColor(Color.WHITE);
                }
            }

            // VOD layouts show the xc rating only for items with a non-zero type and a non-empty
            // rating.
            if (holder.adapter.layoutMode == 2 || holder.adapter.layoutMode == 3) {
                if (channel.getItemType() == 0) {
                    holder.xcRatingLayout.setVisibility(View.INVISIBLE);
                } else if (channel.getXcRating().isEmpty()) {
                    holder.xcRatingLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.xcRatingLayout.setVisibility(View.VISIBLE);
                    holder.xcRatingText.setText(channel.getXcRating());
                }
            } else {
                // Type 0 rows show the broadcast name, or a placeholder until the load fills it.
                // Other types show rating stars when rated, else a gray "no data" text.
                if (channel.getItemType() == 0) {
                    holder.broadcastText.setVisibility(View.VISIBLE);
                    holder.ratingLayout.setVisibility(View.INVISIBLE);

                    if (!channel.getBroadcastName().isEmpty()) {
                        holder.broadcastText.setText(channel.getBroadcastName());
                    } else {
                        holder.broadcastText.setText(R.string.empty_broadcast);
                    }
                } else {
                    if (channel.getXcRating().isEmpty()) {
                        holder.broadcastText.setVisibility(View.VISIBLE);
                        holder.ratingLayout.setVisibility(View.INVISIBLE);
                        holder.broadcastText.setText(R.string.no_data);
                        holder.broadcastText.setTextColor(holder.root.getContext().getResources().getColor(R.color.light_gray));
                    } else {
                        holder.broadcastText.setVisibility(View.INVISIBLE);
                        holder.ratingLayout.setVisibility(View.VISIBLE);
                        AppUtils.setRatingStars(holder.root.getContext(), channel.getXcRating5Based(), holder.ratingStar1, holder.ratingStar2, holder.ratingStar3, holder.ratingStar4, holder.ratingStar5);
                        holder.ratingText.setText("(" + channel.getXcRating() + ")");
                    }
                }

                // Hidden until the observer computes its width from the loaded broadcast times.
                holder.broadcastProgress.setVisibility(View.INVISIBLE);
            }

            if (holder.adapter.layoutMode == 3 || holder.adapter.layoutMode == 2) {
                holder.background.setForeground(null);
            }

            // On the details screen, the row matching the active channel is highlighted: same
            // name, plus either the same non-empty source or the same positive series id.
            if ((holder.adapter.activity instanceof ChannelDetailsActivity) && ActivePlaylist.getChannel().getName().equals(channel.getName()) &&
                    ((!ActivePlaylist.getChannel().getSource().isEmpty() && ActivePlaylist.getChannel().getSource().equals(channel.getSource())) || (ActivePlaylist.getChannel().getXcSeriesId() > 0 && ActivePlaylist.getChannel().getXcSeriesId() == channel.getXcSeriesId()))) {

                holder.background.setBackground(ContextCompat.getDrawable(holder.root.getContext(), R.drawable.list_item_background_highlighted));
            } else if (holder.adapter.useCustomBackground) {
                if (AccountSettings.isHighlighted(channel, holder.adapter.highlightMode)) {
                    holder.background.setBackground(ContextCompat.getDrawable(holder.root.getContext(), R.drawable.list_item_background_watched));
                } else {
                    holder.background.setBackground(ContextCompat.getDrawable(holder.root.getContext(), R.drawable.list_item_background));
                }
            } else {
                holder.background.setBackground(ContextCompat.getDrawable(holder.root.getContext(), R.drawable.list_item_background));
            }

            // Shown only for a positive number of catch-up days.
            if (channel.getCatchupDays() > 0) {
                holder.catchupIcon.setVisibility(View.VISIBLE);
            } else {
                holder.catchupIcon.setVisibility(View.INVISIBLE);
            }

            // Loads the current broadcast of the channel in the background
            final Single<Channel> observable = Single.create(emitter -> emitter.onSuccess(AppUtils.loadChannelEpg(activity, channel)));
            // The load runs on an io thread after loadDelayMillis, and the result reaches
            // ChannelEpgObserver on the main thread, which then updates views. Each call to
            // getView starts a new load, even when the row is rebound.
            Scheduler ioScheduler = Schedulers.io();
            observable.delay(holder.adapter.loadDelayMillis, TimeUnit.MILLISECONDS, ioScheduler).subscribeOn(ioScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChannelEpgObserver(holder, channel));
        }

        // Returned even when the channel is null; such a row keeps whatever its recycled view last
        // showed.
        return view;
    }
}
