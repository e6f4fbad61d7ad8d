package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fenvivan.fenvivan.groups.GroupListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of home's pager: one group page per kind of content of the active playlist. An M3U
 * playlist (type 1) has the channels page only; an Xtream Codes playlist (type 2) has a page for
 * each of channels, movies and series that it shows, in that order.
 */
public class PagerConfig extends FragmentStateAdapter {

    // Number of pages of the adapter set last
    public static int tabCount;

    public final int playlistType;
    public final boolean showChannels;
    public final boolean showMovies;
    public final boolean showSeries;

    // Pages of the movies and series groups, when shown
    public int moviesPosition;
    /**
     * Both stay 0 when their page is absent, the same as a real first page, so check showMovies or
     * showSeries before using them.
     */
    public int seriesPosition;

    // Fragment type of each page
    private final List<String> fragmentTypes = new ArrayList<>();

    public PagerConfig(FragmentActivity activity, int playlistType, boolean showChannels,
                       boolean showMovies, boolean showSeries) {
        super(activity);
        this.playlistType = playlistType;
        this.showChannels = showChannels;
        this.showMovies = showMovies;
        this.showSeries = showSeries;

        // An M3U playlist always has the channels page, whatever the show flags say.
        if (playlistType == 1) {
            fragmentTypes.add("fragment-channels");
        } else {
            if (showChannels) {
                fragmentTypes.add("fragment-channels");
            }
            if (showMovies) {
                // A page's position is the number of pages before it. Example: with channels off,
                // movies is 0 and series is 1.
                moviesPosition = fragmentTypes.size();
                fragmentTypes.add("fragment-movies");
            }
            if (showSeries) {
                seriesPosition = fragmentTypes.size();
                fragmentTypes.add("fragment-series");
            }
        }
        // The static count is overwritten by each new adapter.
        tabCount = fragmentTypes.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // The page gets its position, which ListState uses to find it.
        return GroupListFragment.newInstance(fragmentTypes.get(position), position);
    }

    @Override
    public int getItemCount() {
        return fragmentTypes.size();
    }
}
