/*
 * Finishes an episode start that had to wait for a playlist switch running in the background,
 * receiving its result on the main thread. Both outcomes cancel the fragment's focus task if it
 * has not run yet, then undo its blocked list focus and loading message. Success marks the episode
 * watched, plays its channel in the details activity and closes the panel. Failure logs the error
 * and shows a load-error toast.
 */
package app.series;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import app.util.AccountSettings;
import app.util.AppUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableObserver;

public class PlayEpisodeCallback implements CompletableObserver {

    public final SeriesDetailsFragment fragment;
    public final XCSeriesEpisode episode;
    public final ChannelDetailsActivity activity;
    public final Channel channel;

    public PlayEpisodeCallback(SeriesDetailsFragment fragment, XCSeriesEpisode episode,
                               ChannelDetailsActivity activity, Channel channel) {
        this.fragment = fragment;
        this.episode = episode;
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription goes into the fragment's composite, so onDestroyView disposes it and
        // neither callback runs after the view is gone.
        fragment.disposables.add(d);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.focusHandler.removeCallbacks(fragment.focusTask);
        fragment.binding.list.setDescendantFocusability(
                ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ((ConstraintLayout) fragment.binding.messageLayout.container).setVisibility(View.GONE);
        AppUtils.showToast(fragment.getContext(),
                fragment.getString(R.string.content_series_load_error),
                1);
    }

    @Override
    public void onComplete() {
        AccountSettings.setEpisodeWatched(episode, true);
        fragment.focusHandler.removeCallbacks(fragment.focusTask);
        fragment.binding.list.setDescendantFocusability(
                ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ((ConstraintLayout) fragment.binding.messageLayout.container).setVisibility(View.GONE);
        activity.playChannel(channel, fragment.group, false);
        activity.navigation.setPanelState(false, false);
    }
}
