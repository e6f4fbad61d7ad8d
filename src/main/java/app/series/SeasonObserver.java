/*
 * Handles view model deliveries for SeasonFragment: type 0 receives the list of seasons, and any
 * other type receives the loading flag. A new list goes into the fragment's SeasonAdapter. The
 * list view then takes focus and selects the season holding the active playlist source. Finally
 * loading is set false, which reaches the loading branch when that flag is observed with this
 * class too.
 */
package app.series;

import android.view.View;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import app.util.ActivePlaylist;
import app.util.AppUtils;

import java.util.Collections;
import java.util.List;

public final class SeasonObserver implements Observer {
    public final int type;
    public final SeasonFragment owner;

    public SeasonObserver(SeasonFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0: {
                List list = (List) obj;
                owner.binding.emptyText.setText(R.string.empty_list);
                if (list != null) {
                    owner.binding.emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    SeasonAdapter seasonAdapter = owner.seasonAdapter;
                    int xcSeriesId = owner.channel.getXcSeriesId();
                    seasonAdapter.seasons = list;
                    seasonAdapter.selectedSeriesId = xcSeriesId;
                    seasonAdapter.notifyDataSetChanged();
                    ListView listView = (ListView) owner.binding.list;
                    listView.requestFocus();
                    // select the season that contains the active source
                    String source = ActivePlaylist.getChannel().getSource();
                    int selection = 0;
                    int index = 0;
                    // The labelled break leaves both loops at the first match. index counts every
                    // season entry, null ones included, so it equals the adapter position.
                    // Example: for series 42, an active source made of "42", the separator and "b"
                    // selects index 1 when the second season holds an episode whose trimmed source
                    // is "b". An empty active source matches nothing, so the first season stays
                    // selected.
                    search:
                    for (XCSeriesEpisode[] episodes : owner.seasonAdapter.getSeasons()) {
                        if (episodes != null) {
                            for (XCSeriesEpisode episode : episodes) {
                                if (!source.isEmpty() && Integer.toString(xcSeriesId).concat("%!{amen}!%").concat(AppUtils.trimOrEmpty(episode.getSource())).equals(source)) {
                                    selection = index;
                                    break search;
                                }
                            }
                        }
                        index++;
                    }
                    listView.setSelection(selection);
                } else {
                    owner.binding.emptyText.setVisibility(View.VISIBLE);
                    SeasonAdapter seasonAdapter = owner.seasonAdapter;
                    // An immutable empty list, so nothing may be added to the adapter's seasons
                    // until a new list is assigned.
                    seasonAdapter.seasons = Collections.emptyList();
                    seasonAdapter.selectedSeriesId = 0;
                    seasonAdapter.notifyDataSetChanged();
                }
                if (owner.viewModel.loading != null) {
                    owner.viewModel.loading.setValue(Boolean.FALSE);
                }
                break;
            }
            default: {
                Boolean result = (Boolean) obj;
                if (result != null) {
                    if (result) {
                        // The loader appears only if loading lasts past 500 ms, so a fast load
                        // never flashes it. Meanwhile the empty text is blanked, shown and given
                        // focus.
                        owner.mainHandler.postDelayed(owner.showLoaderTask, 500L);
                        owner.binding.emptyText.setText("");
                        owner.binding.emptyText.setVisibility(View.VISIBLE);
                        owner.binding.emptyText.requestFocus();
                    } else {
                        // Cancelling the pending task first means a load that ends within 500 ms
                        // never shows the loader at all.
                        owner.mainHandler.removeCallbacks(owner.showLoaderTask);
                        owner.binding.loader.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }
}
