/*
 * Starts a channel search each time a query is submitted and ignores text changes. Submitting
 * cancels the previous search's signal and disposes its load, marks the view model as loading,
 * then runs ChannelSearchTask on the computation scheduler. Results and errors reach
 * ChannelsLiveData on the main thread through ChannelsResultConsumer, and the new subscription is
 * stored on ChannelsLiveData so the next query or onDestroyView can stop it.
 */
package app.channeldetails2;

import android.app.Application;
import android.os.CancellationSignal;
import android.widget.SearchView;

import androidx.lifecycle.MutableLiveData;

import app.util.AppUtils;

import com.fenvivan.fenvivan.channel.Channel;

import searchtask.ChannelSearchTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final ChannelSearchDialogFragment fragment;

    public SearchQueryListener(ChannelSearchDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {

        // The old signal is cancelled before being replaced, so a search still running sees the
        // cancellation; a fresh signal is then made for this query.
        CancellationSignal signal = fragment.searchSignal;
        if (signal != null) {
            signal.cancel();
            fragment.searchSignal = null;
        }

        fragment.searchSignal = new CancellationSignal();

        // Only non-TV devices lose focus from the search view here; on TV, focus stays in the
        // field.
        if (!AppUtils.isTvDevice(fragment.dialog.getContext())) {
            fragment.binding.searchView.clearFocus();
        }

        //Search
        ChannelSearchViewModel viewModel = fragment.viewModel;
        CancellationSignal searchSignal = fragment.searchSignal;
        MutableLiveData<Boolean> loadingState = viewModel.loadingState;
        // If either LiveData is missing, no search starts, although the signal above has already
        // been replaced.
        if (loadingState != null && viewModel.channelsLiveData != null) {
            loadingState.setValue(Boolean.TRUE);
            ChannelsLiveData channels = viewModel.channelsLiveData;
            Disposable previous = channels.loadDisposable;
            // Disposing the earlier load keeps a slow older query from overwriting the results of
            // this one.
            if (previous != null && !previous.isDisposed()) {
                channels.loadDisposable.dispose();
            }
            ChannelsLiveData target = viewModel.channelsLiveData;
            Application application = viewModel.getApplication();
            Objects.requireNonNull(target);
            ChannelSearchTask task = new ChannelSearchTask(application, query, searchSignal);
            Single<List<Channel>> source = Single.create(task).subscribeOn(Schedulers.computation());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            Single<List<Channel>> observed = source.observeOn(mainThread);
            ChannelsResultConsumer onResult = new ChannelsResultConsumer(target, 0);
            Single<List<Channel>> withResult = observed.doOnSuccess(onResult);
            ChannelsResultConsumer onError = new ChannelsResultConsumer(target, 1);
            // onErrorComplete: onError has published the error; left unhandled it would crash the app.
            target.loadDisposable = withResult.doOnError(onError).onErrorComplete().subscribe();
        }
        // Returning false lets the SearchView also carry out its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Searches run only on submit, never while the user is typing.
        return false;
    }
}
