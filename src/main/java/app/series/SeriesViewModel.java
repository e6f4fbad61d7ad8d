package app.series;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import java.util.List;

/**
 * The seasons of a series, each an array of its episodes, for the season and episode lists.
 */
public class SeriesViewModel extends AndroidViewModel {

    /**
     * Null until the first load finishes, and null again after a failed one.
     */
    public final MutableLiveData<List<XCSeriesEpisode[]>> episodes = new MutableLiveData<>();

    // True from the start of a load; the observers set it back when the result is shown
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Held by the ViewModel, so a load survives a configuration change, but SeasonFragment
     * disposes it in onDestroyView.
     */
    public final SeriesRepository repository = new SeriesRepository();

    public SeriesViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<XCSeriesEpisode[]>> getEpisodes() {
        return episodes;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void loadEpisodes(Channel channel) {
        // setValue must run on the main thread, so loadEpisodes may only be called from there.
        loading.setValue(Boolean.TRUE);
        repository.loadSeasons(getApplication(), channel, episodes);
    }
}
