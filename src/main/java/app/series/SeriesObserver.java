/*
 * Routes LiveData deliveries to SeriesDetailsFragment: type 0 goes to onEpisodesChanged and any
 * other type goes to onLoadingChanged, with an unchecked cast, so a value of the wrong kind throws
 * ClassCastException.
 */
package app.series;

import androidx.lifecycle.Observer;

import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import java.util.List;

public final class SeriesObserver implements Observer {
    public final int type;
    public final SeriesDetailsFragment owner;

    public SeriesObserver(SeriesDetailsFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                owner.onEpisodesChanged((List<XCSeriesEpisode[]>) obj);
                break;
            default:
                owner.onLoadingChanged((Boolean) obj);
                break;
        }
    }
}
