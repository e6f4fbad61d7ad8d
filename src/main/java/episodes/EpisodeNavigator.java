package episodes;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

import java.util.List;

import app.util.AccountSettings;
import app.util.ActivePlaylist;

/**
 * The episodes of the season being played, for moving between them in the player.
 */
public class EpisodeNavigator {
    public final ChannelDetailsActivity activity;
    public final List<Channel> episodes;
    private int position;

    public EpisodeNavigator(ChannelDetailsActivity activity, List<Channel> episodes, int position) {
        this.activity = activity;
        this.episodes = episodes;
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** Plays the episode at the position, marked watched; false when there is none there. */
    public boolean playAt(int index) {
        // An index out of range changes nothing, not even the current position.
        if (index < 0 || index >= episodes.size()) {
            return false;
        }
        // Updated before playing, so getCurrentPosition already reports the new episode while the
        // player and its views refresh.
        position = index;
        AccountSettings.setEpisodeWatched(episodes.get(index).getEpisode(), true);
        activity.playChannel(episodes.get(index), ActivePlaylist.getGroup(), false);
        activity.updatePlayerViews();
        return true;
    }
}
