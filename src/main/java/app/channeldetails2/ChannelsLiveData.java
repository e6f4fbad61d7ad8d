/*
 * LiveData of search results that also keeps the running search's subscription, so a new query or
 * the dialog's teardown can dispose it.
 */
package app.channeldetails2;

import androidx.lifecycle.LiveData;

import com.fenvivan.fenvivan.channel.Channel;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

public class ChannelsLiveData extends LiveData<List<Channel>> {

    public static final int STATE_INITIAL = 0;
    public Disposable loadDisposable;

    // Lets the search result consumers publish values
    @Override
    public void setValue(List<Channel> value) {
        super.setValue(value);
    }
}
