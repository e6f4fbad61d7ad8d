/*
 * Shows the episodes of one season of a series channel and plays the episode the user picks. setup
 * supplies the channel, group and origin. onViewCreated gets a SeriesViewModel, registers
 * SeriesObserver for its episodes and loading flag, and starts a load. onEpisodesChanged then
 * fills the season numbers and the EpisodeAdapter. Clicks go to playEpisode, which builds a
 * channel copy per episode and either opens ChannelDetailsActivity or plays in place, switching
 * playlists in the background first when needed.
 */
package app.series;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import app.ui.DensityFragment;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;
import databinding.SeriesDetailsBinding;
import episodes.EpisodeNavigator;
import playlist.PlaylistSwitcher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import ui.channels.GestureTouchListener;

public class SeriesDetailsFragment extends DensityFragment {
    public static final int defaultRequestCode = 0;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Season numbers in delivery order. They are rebuilt on each episodes delivery and walked by
     * changeSeason.
     */
    public List<Integer> seasons;

    @Nullable
    public EpisodeAdapter episodeAdapter;
    @Nullable
    public SeriesViewModel viewModel;

    @Nullable
    public Channel channel;

    public Group group;
    /**
     * Only when true may playEpisode switch to the episode's own playlist before playing.
     */
    public boolean allSeasons;
    public boolean resumeLast;
    /**
     * When true, the fragment registers as a ChannelDetailsActivity's seriesFragment,
     * findSourceIndex leaves focus alone, and the start of loading does not focus the empty text.
     */
    public boolean fromDetails;

    // main view layout
    public SeriesDetailsBinding binding;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a 500 ms delay when loading starts and removed when it ends. binding is null
     * once the view is destroyed, hence the check.
     */
    public final Runnable showLoaderTask = () -> {
        if (binding != null) {
            binding.loader.setVisibility(View.VISIBLE);
        }
    };

    public final Handler focusHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 500 ms ahead of a background playlist switch. If the switch outlasts that, the list
     * stops taking focus and a loading message is shown and focused; PlayEpisodeCallback undoes
     * both.
     */
    public final Runnable focusTask = () -> {
        if (binding != null) {
            binding.list.setDescendantFocusability(
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ((ConstraintLayout) binding.messageLayout.container).setVisibility(View.VISIBLE);
            ((TextView) binding.messageLayout.message).setText(R.string.content_series_loading);
            ((ConstraintLayout) binding.messageLayout.container).requestFocus();
        }
    };

    public SeriesDetailsFragment() {
        seasons = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = SeriesDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending tasks are removed before binding is nulled, so neither touches a destroyed view.
        // The repository load and any playlist switch are disposed so no result reaches the old
        // view.
        mainHandler.removeCallbacks(showLoaderTask);
        focusHandler.removeCallbacks(focusTask);
        if (episodeAdapter != null) {
            episodeAdapter.clear();
        }
        if (viewModel != null && viewModel.repository != null &&
                viewModel.repository.disposable != null && !viewModel.repository.disposable.isDisposed()) {
            viewModel.repository.disposable.dispose();
        }
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        if (fromDetails) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()
                    && activity instanceof ChannelDetailsActivity) {
                ((ChannelDetailsActivity) activity).seriesFragment = null;
            }
        }
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (fromDetails) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()
                    && activity instanceof ChannelDetailsActivity) {
                ((ChannelDetailsActivity) activity).seriesFragment = this;
            }
        }

        // observe the episodes
        viewModel = new ViewModelProvider(this).get(
                SeriesViewModel.class);
        if (viewModel.getEpisodes() != null) {
            // The observers follow the view lifecycle, so deliveries stop at onDestroyView; a new
            // view registers new observers. Type 0 routes episodes, and type 1 routes the loading
            // flag.
            viewModel.getEpisodes().observe(getViewLifecycleOwner(),
                    new SeriesObserver(this, 0));
        }
        if (viewModel.getLoading() != null) {
            viewModel.getLoading().observe(getViewLifecycleOwner(),
                    new SeriesObserver(this, 1));
        }

        episodeAdapter = new EpisodeAdapter(getContext());
        binding.list.setAdapter(episodeAdapter);
        if (viewModel != null) {
            // setup must have been called before the view is created, since loading and
            // onEpisodesChanged read channel.
            viewModel.loadEpisodes(channel);
        }

        binding.list.setOnItemClickListener(
                (parent, view1, position, id)
                        -> playEpisode(position));

        if (getActivity() instanceof ChannelDetailsActivity) {
            ChannelDetailsActivity activity = (ChannelDetailsActivity) getActivity();
            final GestureDetector gestureDetector = new GestureDetector(
                    activity, new SwipeNavigationListener(this, activity));

            // the detector sees every touch and the views still scroll and click, as
            // ui.channels.GestureTouchListener (kinds 2, 3) does once ProgramGuideFragment builds
            binding.list.setOnTouchListener(new GestureTouchListener(gestureDetector, 2));
            binding.emptyText.setOnTouchListener(new GestureTouchListener(gestureDetector, 3));
        }
    }

    // this fragment observers
    void onEpisodesChanged(List<XCSeriesEpisode[]> result) {
        seasons = new ArrayList<>();
        binding.emptyText.setText(R.string.empty_list);
        if (result != null) {
            binding.emptyText.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);

            List<XCSeriesEpisode> episodes = new ArrayList<>();
            boolean loaded = false;
            int season = 0;
            // Every non-empty season adds its number, but episodes come only from the first season
            // that yields any. A negative saved season, the markers included, takes the whole
            // first non-empty season; otherwise only episodes of the saved season are taken.
            // Example: seasons 1 and 2 with saved season 2 give seasons [1, 2] and season 2's
            // episodes, while a saved season of -1 gives season 1's episodes. With no match, the
            // adapter gets an empty list and the saved season stays unchanged.
            for (XCSeriesEpisode[] arr : result) {
                if (arr.length > 0) {
                    seasons.add(arr[0].getSeason());
                }
                if (!loaded) {
                    for (XCSeriesEpisode episode : arr) {
                        if (channel.getXcSeriesSeason() < 0) {
                            episodes.add(episode);
                            loaded = true;
                            season = episode.getSeason();
                        } else if (episode.getSeason() == channel.getXcSeriesSeason()) {
                            episodes.add(episode);
                            loaded = true;
                            season = episode.getSeason();
                        }
                    }
                }
            }
            if (loaded) {
                // Replaces a negative marker with the real season, so changeSeason can find it in
                // seasons.
                channel.setXcSeriesSeason(season);
            }
            episodeAdapter.episodes = episodes;
            episodeAdapter.notifyDataSetChanged();
            if (resumeLast) {
                // Resume mode starts the first loaded episode right away instead of waiting for a
                // click, once: later deliveries (another season, a new view) only list episodes.
                resumeLast = false;
                playEpisode(0);
            } else {
                binding.list.setSelection(findSourceIndex());
            }
        } else {
            binding.emptyText.setVisibility(View.VISIBLE);
            episodeAdapter.episodes = new ArrayList<>();
            episodeAdapter.notifyDataSetChanged();
        }

        if (viewModel.loading != null) {
            // Setting loading false reaches onLoadingChanged through the loading observer and
            // cancels a pending loader.
            viewModel.loading.setValue(Boolean.FALSE);
        }
    }

    void onLoadingChanged(Boolean result) {
        if (result != null) {
            if (result) {
                mainHandler.postDelayed(showLoaderTask, 500);
                if (fromDetails) {
                    // From the details screen the loader is hidden for now, though the posted task
                    // still shows it if loading outlasts the delay.
                    binding.loader.setVisibility(View.GONE);
                } else {
                    binding.emptyText.setText("");
                    binding.emptyText.setVisibility(View.VISIBLE);
                    binding.emptyText.requestFocus();
                }
            } else {
                mainHandler.removeCallbacks(showLoaderTask);
                binding.loader.setVisibility(View.GONE);
            }
        }
    }

    public final int findSourceIndex() {
        if (!fromDetails) {
            binding.list.requestFocus();
        }
        final int[] index = {0};
        // Builds each candidate source the way episodeChannel does: the series id, the fixed
        // separator, then the trimmed episode source. Example: for series 42, an active source of
        // "42", the separator and "x" returns the position of the first episode whose trimmed
        // source is "x". An empty active source, or no match, returns 0.
        String source = ActivePlaylist.getChannel().getSource();
        for (XCSeriesEpisode episode : episodeAdapter.getEpisodes()) {
            if (!source.isEmpty()
                    && Integer.toString(channel.getXcSeriesId()).concat("%!{amen}!%").concat(AppUtils.trimOrEmpty(episode.getSource())).equals(source)) {
                return index[0];
            }
            index[0]++;
        }
        return 0;
    }

    public final void setup(Channel channel, Group group,
                                boolean fromDetails) {
        // The flags below read the season as passed in, before onEpisodesChanged overwrites it
        // with a real season.
        this.channel = channel;
        this.group = group;
        this.fromDetails = fromDetails;
        // -100 and -102 are marker values for the saved season; they are read once here. allSeasons
        // holds for the fragment's lifetime, resumeLast until its first delivery of episodes.
        allSeasons = this.channel.getXcSeriesSeason() == -100;
        resumeLast = this.channel.getXcSeriesSeason() == -102;
    }

    public void changeSeason(boolean next) {
        if (viewModel == null || channel == null || seasons == null) {
            return;
        }

        // Finds the current season and moves one step, wrapping at the ends. Example: with seasons
        // [1, 2, 5], next from 5 gives 1, and previous from 1 gives 5. A current season that is
        // not in the list stays as it is and is simply reloaded.
        for (int i = 0; i < seasons.size(); i++) {
            if (seasons.get(i) == channel.getXcSeriesSeason()) {
                if (next) {
                    if (i == seasons.size() - 1) {
                        channel.setXcSeriesSeason(
                                seasons.get(0));
                    } else {
                        channel.setXcSeriesSeason(seasons.get(++i));
                    }
                } else {
                    if (i == 0) {
                        channel.setXcSeriesSeason(
                                seasons.get(seasons.size() - 1));
                    } else {
                        channel.setXcSeriesSeason(seasons.get(--i));
                    }
                }
                break;
            }
        }

        if (episodeAdapter != null) {
            // The old episodes are cleared at once, so they do not show while the new season
            // loads.
            episodeAdapter.clear();
        }
        viewModel.loadEpisodes(channel);
    }

    public final boolean playEpisode(int position) {
        Activity activity = getActivity();
        XCSeriesEpisode episode = null;
        try {
            // An out-of-range position is logged and leaves episode null, so the method returns
            // false.
            episode = episodeAdapter.getEpisodes().get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (activity != null && !activity.isFinishing() && episode != null) {
            // the season's episodes as the player plays them, for its previous and next episode
            List<Channel> seasonChannels = new ArrayList<>();
            for (int i = 0; i < episodeAdapter.getCount(); i++) {
                seasonChannels.add(episodeChannel(i));
            }
            final Channel newChannel = seasonChannels.get(position);

            if (activity instanceof ChannelListActivity) {
                // start channel details activity if in channels screen
                AccountSettings.setEpisodeWatched(episode, true);
                // ActivePlaylist holds the chosen channel and the season's channels before the
                // details activity starts.
                ActivePlaylist.setChannel(newChannel);
                ActivePlaylist.episodes = seasonChannels;
                startActivity(new Intent(getContext(),
                        ChannelDetailsActivity.class));
            } else if (activity instanceof ChannelDetailsActivity) {
                ChannelDetailsActivity detailsActivity =
                        (ChannelDetailsActivity) activity;
                // The navigator gets the whole season and the chosen position before any branch
                // plays.
                detailsActivity.episodeNavigator = new EpisodeNavigator(detailsActivity, seasonChannels, position);
                if (detailsActivity.hasSeriesPanel) {
                    long currentPlaylistId = ActivePlaylist.getPlaylist().getId();
                    long selectedPlaylistId = newChannel.getPlaylistId();
                    // The switch happens only in all-seasons mode and only when the episode's
                    // playlist differs from the active one. Marking watched and playing then wait
                    // for PlayEpisodeCallback, so a failed switch leaves the episode unmarked.
                    if (allSeasons && currentPlaylistId != selectedPlaylistId) {
                        focusHandler.postDelayed(focusTask, 500);
                        // switch the playlist in the background and continue on the main thread
                        PlaylistSwitcher switchAction = new PlaylistSwitcher(this, selectedPlaylistId);
                        Completable completable = Completable.create(switchAction)
                                .subscribeOn(Schedulers.io());
                        Scheduler mainThread = AndroidSchedulers.mainThread();
                        PlayEpisodeCallback callback = new PlayEpisodeCallback(
                                this, episode,
                                detailsActivity, newChannel);
                        // A NullPointerException passes through unchanged, and throwIfFatal
                        // rethrows fatal errors. Any other throwable is reported to RxJavaPlugins
                        // and rethrown as the cause of a NullPointerException.
                        try {
                            completable.observeOn(mainThread).subscribe(callback);
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            RxJavaPlugins.onError(e);
                            NullPointerException npe = new NullPointerException(
                                    "Actually not, but can't pass out an exception otherwise...");
                            npe.initCause(e);
                            throw npe;
                        }
                    } else {
                        AccountSettings.setEpisodeWatched(episode, true);
                        detailsActivity.playChannel(newChannel, group, false);
                        detailsActivity.navigation.setPanelState(false, false);
                    }
                } else {
                    // Without a series panel, the clicked row scrolls to the top and the panel
                    // state is left alone.
                    AccountSettings.setEpisodeWatched(episode, true);
                    binding.list.smoothScrollToPositionFromTop(position, 0);
                    detailsActivity.playChannel(newChannel, group, false);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The copy of the series' channel that plays the episode at the position, titled by its number
     * and knowing the next one's.
     */
    public final Channel episodeChannel(int position) {
        // position must be below getCount, because getEpisodeAt throws past the end. The next
        // episode is read only when one exists, and the last episode gets the empty-list text as
        // its next title.
        XCSeriesEpisode episode = episodeAdapter.getEpisodeAt(position);
        XCSeriesEpisode next = position + 1 < episodeAdapter.getCount() ? episodeAdapter.getEpisodeAt(position + 1) : null;

        // incoming channel's details
        String nextEpisode;
        if (next != null) {
            nextEpisode = getString(R.string.content_episode_x,
                    String.valueOf(next.getEpisodeNumber()));
        } else {
            nextEpisode = getString(R.string.empty_list);
        }

        String currentTitle = getString(R.string.content_episode_x,
                String.valueOf(episode.getEpisodeNumber()));
        // Fields not set below carry over from the series channel, including the playlist id that
        // playEpisode compares.
        final Channel.ChannelBuilder builder = channel.toBuilder();
        // findSourceIndex and SeasonObserver later compare this source against the active
        // channel's source.
        builder.source(Integer.toString(channel.getXcSeriesId())
                .concat("%!{amen}!%")
                .concat(episode.getSource()));
        builder.name(currentTitle);
        builder.nextEpisodeTitle(nextEpisode);
        // SeasonAdapter and EpisodeAdapter compare the season and trimmed episode id with the
        // active channel to highlight the playing season and row.
        builder.xcSeriesSeason(episode.getSeason());
        builder.xcSeriesEpisodeId(AppUtils.trimOrEmpty(episode.getId()));
        builder.episode(episode);
        final Channel newChannel = builder.build();
        return newChannel;
    }
}
