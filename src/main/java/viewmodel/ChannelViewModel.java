package viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.groups.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.AccountSettings;
import app.util.ActivePlaylist;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The channels of the channel overlay's group, in the group's sort mode, and whether they are
 * loading: true from the start of a load until the list shows them.
 */
public class ChannelViewModel extends AndroidViewModel {
    public final MutableLiveData<List<Channel>> channels = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final ChannelLoader loader = new ChannelLoader();

    public ChannelViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<Channel>> getChannelsLiveData() {
        return channels;
    }

    /** Drops the load in progress and the channels shown, if any: none shown sends no empty list. */
    public void reset() {
        loader.cancel();
        // An observer that never got a list is not sent an empty one.
        if (channels.getValue() != null) {
            channels.setValue(new ArrayList<>());
        }
    }

    /**
     * Loads the channels of the group in the background; with reset the channels shown go first. A
     * newer load replaces one in progress, and a failed read shows no channels.
     */
    public void loadChannelsForGroup(String name, int type, boolean reset) {
        if (reset) {
            reset();
        }
        // Disposing the older load keeps its result from overwriting the newer one.
        loader.cancel();
        // setValue must run on the main thread, so this method is called from it.
        loading.setValue(true);
        Group group = Group.builder().name(name).type(type).build();
        int mode = ActivePlaylist.getSortMode(name, type);
        // The group is read on the IO scheduler and delivered on the main thread.
        loader.loadDisposable = Single.fromCallable(() -> ChannelLoader.load(getApplication(), group, mode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channels::setValue, error -> {
                    error.printStackTrace();
                    // A failed read shows an empty list rather than leaving the previous group's
                    // channels.
                    channels.setValue(new ArrayList<>());
                });
    }

    @Override
    protected void onCleared() {
        // Disposing keeps a result from arriving after the view model is cleared.
        loader.cancel();
    }

    /** Reads a group's channels and puts them in a sort mode. */
    public static class ChannelLoader {
        /** The load in progress. */
        public Disposable loadDisposable;

        public void cancel() {
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
        }

        /**
         * The group's channels in the sort mode: 0 by number, 1 the recently watched first (last
         * watched first), 2 as the group lists them, 3 by name, 4 in the order saved for the group
         * (premium only, else as the group lists them), 5 by rating (best first), 6 by rating
         * (lowest first), 7 the last added first. Channels that a mode can't place keep their order
         * after the others.
         */
        public static List<Channel> load(Context context, Group group, int mode) {
            // A copy, so sorting leaves the list that fetchChannels returned untouched.
            List<Channel> list = new ArrayList<>(ChannelListActivity.fetchChannels(context, group));
            // List.sort is stable, so channels that compare equal keep the group's order. Mode 2
            // and unknown modes leave the order as is.
            switch (mode) {
                case 0:
                    list.sort(Comparator.comparingLong(Channel::getId));
                    break;
                case 1:
                    List<Channel> watched = ChannelListActivity.fetchChannels(context,
                            Group.builder().name("televizo-recently-watched").type(group.getType()).build());
                    // A channel that is not in the recently watched list ranks past its end,
                    // behind every watched one.
                    list.sort(Comparator.comparingInt(channel -> rank(watched, channel)));
                    break;
                case 3:
                    list.sort(Comparator.comparing(Channel::getName, String.CASE_INSENSITIVE_ORDER));
                    break;
                case 4:
                    if (AccountSettings.isPremium()) {
                        List<Long> order = AccountSettings.getChannelOrder(group.getName());
                        // Example: order [42, 7] puts channel 42 first, 7 second and every other
                        // channel after both.
                        list.sort(Comparator.comparingInt(channel -> rank(order, channel.getId())));
                    }
                    break;
                case 5:
                    // reversed() flips only the comparison, so equal ratings still keep their
                    // order.
                    list.sort(Comparator.comparingDouble(Channel::getXcRating5Based).reversed());
                    break;
                case 6:
                    list.sort(Comparator.comparingDouble(Channel::getXcRating5Based));
                    break;
                case 7:
                    // Reverses the group's own order, whatever it was.
                    Collections.reverse(list);
                    break;
            }
            return list;
        }

        /** The place of the channel (by name and source) in the list, or past its end. */
        private static int rank(List<Channel> list, Channel channel) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(channel.getName()) && list.get(i).getSource().equals(channel.getSource())) {
                    return i;
                }
            }
            return list.size();
        }

        private static int rank(List<Long> order, long id) {
            int index = order.indexOf(id);
            return index < 0 ? order.size() : index;
        }
    }
}
