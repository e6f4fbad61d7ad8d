/*
 * Keeps the search results and the loading flag across configuration changes; both start null and
 * the dialog fragment creates them on first use.
 */
package app.channeldetails2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ChannelSearchViewModel extends AndroidViewModel {

    public ChannelsLiveData channelsLiveData;
    public MutableLiveData<Boolean> loadingState;

    public ChannelSearchViewModel(Application application) {
        super(application);
    }
}
