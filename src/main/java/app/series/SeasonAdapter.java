/*
 * Lists a series' seasons, where each item is the array of that season's episodes, and highlights
 * the row of the season that is playing. SeasonObserver fills seasons and selectedSeriesId
 * directly and then refreshes the adapter. The view holder derives each row's label, count and
 * background from its array.
 */
package app.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import app.util.ActivePlaylist;
import app.util.AppConstants;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SeasonAdapter extends ArrayAdapter<XCSeriesEpisode[]> {

    public List<XCSeriesEpisode[]> seasons;
    /**
     * Compared with the active channel's series id, so only rows of the same series can be
     * highlighted. clear resets it to 0.
     */
    public int selectedSeriesId;

    public SeasonAdapter(@NonNull Context context) {
        super(context, 0);
        this.seasons = new ArrayList<>();
    }

    @NonNull
    public List<XCSeriesEpisode[]> getSeasons() {
        return seasons == null ? new ArrayList<>() : seasons;
    }

    @Override
    public void clear() {
        seasons = new ArrayList<>();
        selectedSeriesId = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getSeasons().size();
    }

    @Override
    public XCSeriesEpisode[] getItem(int pos) {
        return getSeasons().get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_row_season,
                    parent, false);
            convertView.setTag(new SeasonViewHolder(convertView));
        }

        SeasonViewHolder viewHolder = (SeasonViewHolder) convertView.getTag();
        XCSeriesEpisode[] episodes = getSeasons().get(position);
        // A null entry skips binding, so a recycled row keeps the texts it was last bound to.
        if (episodes != null) {
            viewHolder.bind(episodes, selectedSeriesId);
        }

        return convertView;
    }

    public static class SeasonViewHolder {
        public final View view;
        public final TextView title;
        public final TextView count;
        public final FrameLayout background;

        SeasonViewHolder(View v) {
            this.view = v;
            title = v.findViewById(R.id.content_title);
            count = v.findViewById(R.id.content_count);
            background = v.findViewById(R.id.content_bg);
        }

        void bind(@NonNull XCSeriesEpisode[] episodes, int seriesId) {
            // Only the first episode is read for the season number. An empty array shows season 0
            // and a count of 0.
            int season = episodes.length > 0 ? episodes[0].getSeason() : 0;
            String title = view.getContext().getString(
                    R.string.content_season_y, String.valueOf(season));
            this.title.setText(title);
            this.count.setText(String.valueOf(episodes.length));

            // Example: with a player present and the active channel at series 42, season 2, a row
            // bound for series 42 whose first episode is in season 2 gets the active background.
            // Every other row gets the plain one, and so does every row when there is no player.
            // Both branches set a background because a recycled row may still carry the other one.
            if (AppConstants.player != null &&
                    ActivePlaylist.getChannel().getXcSeriesId() == seriesId &&
                    ActivePlaylist.getChannel().getXcSeriesSeason() == season) {
                background.setBackground(
                        ContextCompat.getDrawable(
                                view.getContext(),
                                R.drawable.drawable_content_details_active));
            } else {
                background.setBackground(
                        ContextCompat.getDrawable(
                                view.getContext(),
                                R.drawable.drawable_content_details));
            }
        }
    }
}
