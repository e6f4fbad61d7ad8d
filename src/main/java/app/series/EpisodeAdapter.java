/*
 * Lists the episodes of one season as rows in an Android list view. It keeps its own public
 * episode list instead of the base adapter's storage: callers assign that list and then call
 * notifyDataSetChanged. Each row shows the episode number and its season. When a player exists and
 * the row's episode is the active playlist channel's episode, the season text is prefixed with a
 * playback status. A watched mark is looked up in a key-value store.
 */
package app.series;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.SeriesWatched;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;
import com.google.android.exoplayer2.ExoPlayer;

import app.ui.MmkvStores;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends ArrayAdapter {

    /**
     * SeriesDetailsFragment assigns this list directly. getCount, getItem and getView all read it
     * through getEpisodes, so the base ArrayAdapter's own item list is never filled here.
     */
    public List<XCSeriesEpisode> episodes;

    public EpisodeAdapter(@NonNull Context context) {
        super(context, 0);
        this.episodes = new ArrayList<>();
    }

    @NonNull
    public List<XCSeriesEpisode> getEpisodes() {
        // A null field yields a fresh empty list that is not stored, so adding to the returned
        // list changes nothing.
        return episodes == null ? new ArrayList<>() : episodes;
    }

    public XCSeriesEpisode getEpisodeAt(int position) {
        // Throws IndexOutOfBoundsException past the end; callers looking one row ahead check the
        // count first.
        return getEpisodes().get(position);
    }

    @Override
    public void clear() {
        // Swaps in a new list instead of emptying the old one in place, so a list that a caller
        // assigned earlier stays as it was.
        episodes = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getEpisodes().size();
    }

    @Override
    public Object getItem(int pos) {
        return getEpisodes().get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_row_episode,
                    parent, false);
            // The holder is built once per inflated row and is reused through the tag whenever the
            // list recycles the view.
            convertView.setTag(new EpisodeViewHolder(convertView));
        }

        EpisodeViewHolder viewHolder = (EpisodeViewHolder) convertView.getTag();

        XCSeriesEpisode episode = getEpisodes().get(position);
        if (episode != null) {

            String title = viewHolder.view.getContext().getString(
                    R.string.content_episode_x,
                    String.valueOf(episode.getEpisodeNumber()));
            viewHolder.title.setText(title);
            String subtitle = viewHolder.view.getContext().getString(
                    R.string.content_season_y,
                    String.valueOf(episode.getSeason()));

            // The trimmed id must be non-empty to match, so an episode without an id never shows a
            // status, even when the active channel's episode id is also empty.
            String episodeId = AppUtils.trimOrEmpty(episode.getId());
            ExoPlayer detailsHolder = AppConstants.player;
            if (detailsHolder != null && !episodeId.isEmpty() &&
                    ActivePlaylist.getChannel().getXcSeriesEpisodeId()
                            .equals(episodeId)) {
                ExoPlayer details = detailsHolder;
                // Playback state 2 is ExoPlayer's buffering state, so a row that is still loading
                // counts as playing. An idle player, a ready but paused player or an ended player
                // shows the stopped text.
                String status = details.isPlaying() || details.getPlaybackState() == 2
                        ? getContext().getResources().getString(R.string.status_playing)
                        : getContext().getResources().getString(R.string.status_stopped);

                // only the playback status is highlighted
                final SpannableString text = new SpannableString(status + " / " + subtitle);
                // The span runs from character 0 to the status length. With a 7-character status,
                // only those 7 characters get the active style; the " / " and the season text keep
                // the normal look.
                text.setSpan(
                        new TextAppearanceSpan(getContext(),
                                R.style.KtPlayer_TextAppearance_Line3_Action_Active),
                        0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.subtitle.setText(text);
            } else {
                viewHolder.subtitle.setText(subtitle);
            }

            // The store key is the serialized SeriesWatched of season, raw id and episode number,
            // so all three must equal what was saved when the episode was marked watched. A
            // missing key reads as false and hides the icon.
            SeriesWatched episodeWatched = new SeriesWatched(
                    episode.getSeason(), episode.getId(), episode.getEpisodeNumber());
            String episodeWatchedKey = AccountSettings.json.toJson(
                    episodeWatched, SeriesWatched.class);
            if (MmkvStores.seriesWatchedStore.getBoolean(episodeWatchedKey, false)) {
                viewHolder.watchedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.watchedIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class EpisodeViewHolder {
        public final View view;
        public final TextView title;
        public final TextView subtitle;
        public final ImageView watchedIcon;

        EpisodeViewHolder(View v) {
            this.view = v;
            title = v.findViewById(R.id.content_title);
            subtitle = v.findViewById(R.id.content_subtitle);
            watchedIcon = v.findViewById(R.id.watched_icon);
        }
    }
}
