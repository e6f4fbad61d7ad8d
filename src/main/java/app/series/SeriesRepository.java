package app.series;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import app.dispatch.TaggedCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Reads the seasons of a series from its Xtream Codes server (get_series_info) in the background.
 */
public class SeriesRepository {

    // The load in progress
    public Disposable disposable;

    /**
     * Posts the series' episodes, one array per season, on the main thread; a newer call replaces a
     * load still in progress, and a failed load posts null.
     */
    public void loadSeasons(Context context, Channel channel, MutableLiveData<List<XCSeriesEpisode[]>> episodes) {
        // The earlier load is disposed first so that its late result cannot overwrite the newer
        // one.
        if (disposable != null) {
            disposable.dispose();
        }
        SingleOnSubscribe<List<XCSeriesEpisode[]>> seasons = new TaggedCallback(context, channel);
        // The fetch runs on an io thread, and results come back on the main thread, which setValue
        // requires.
        disposable = Single.create(seasons)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(episodes::setValue, error -> {
                    error.printStackTrace();
                    // Posting null on failure still wakes the observers, so they can end the
                    // loading state.
                    episodes.setValue(null);
                });
    }
}
