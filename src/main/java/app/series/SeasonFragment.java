/*
 * Shows a series' seasons and opens one season's episodes. On view creation it observes the view
 * model's episodes and loading flag, sets up the list, then starts the load; channel, group and
 * containerId must be set first, since loadSeasons and openSeason read them. Destroying the view
 * cancels the pending loader and the load and clears the binding.
 */
package app.series;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import app.ui.DensityFragment;
import databinding.SeriesDetailsBinding;

/**
 * The season list of a series. A season opens its episodes in place of the list (in containerId),
 * and back returns to the seasons.
 */
public class SeasonFragment extends DensityFragment {
    public static final int defaultRequestCode = 0;

    public Channel channel;
    public Group group;
    public int containerId;

    public SeriesDetailsBinding binding;
    public SeasonAdapter seasonAdapter;
    public SeriesViewModel viewModel;

    /** The loader appears only if loading lasts longer than SeasonObserver's delay. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable showLoaderTask = () -> {
        if (binding != null) {
            binding.loader.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SeriesDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(SeriesViewModel.class);
        // The observer built with 0 receives the season lists and the one built with 1 the loading
        // flag; both follow the view's lifecycle.
        viewModel.getEpisodes().observe(getViewLifecycleOwner(), new SeasonObserver(this, 0));
        viewModel.getLoading().observe(getViewLifecycleOwner(), new SeasonObserver(this, 1));

        seasonAdapter = new SeasonAdapter(requireContext());
        binding.list.setAdapter(seasonAdapter);
        binding.list.setOnItemClickListener((parent, view1, position, id) -> openSeason(position));
        loadSeasons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the delayed task keeps it from firing after the view is gone, and disposing
        // stops a load whose result would still be posted.
        mainHandler.removeCallbacks(showLoaderTask);
        if (viewModel.repository.disposable != null) {
            viewModel.repository.disposable.dispose();
        }
        binding = null;
    }

    public void loadSeasons() {
        viewModel.loadEpisodes(channel);
    }

    /** Shows the episodes of the season in the row. */
    public void openSeason(int position) {
        // Each item is one season's episode array; the season number comes from its first episode,
        // and an empty array gives season 0.
        XCSeriesEpisode[] episodes = seasonAdapter.getItem(position);
        SeriesDetailsFragment episodeFragment = new SeriesDetailsFragment();
        episodeFragment.setup(channel.toBuilder().xcSeriesSeason(episodes.length > 0 ? episodes[0].getSeason() : 0).build(),
                group, false);
        // Replacing the container's fragment and adding to the back stack lets back bring this
        // season list again.
        getParentFragmentManager().beginTransaction()
                .replace(containerId, episodeFragment, "fragment-episode")
                .addToBackStack(null)
                .commit();
    }
}
