package searchtask;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import com.fenvivan.fenvivan.playlists.Playlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * The global search. It finds the items whose name holds the query and the programmes whose title
 * (with GSSearchInDescriptionAlso also whose description) holds it, in the current playlist or,
 * with GSSearchInAllPlaylists, in all of them. It emits one header per channel, view type 2
 * (selectable) for an item found by its name and 1 for a channel found through its programmes, each
 * followed by its programmes as rows (view type 0): for a name match those of its window, for a
 * programme match the matching ones. A channel's window runs from now, or from its catch-up days
 * back, to one day ahead. GSShowCatchupOnly keeps only channels with catch-up; GSShowFavouritesFirst
 * puts favourites first. No result fails with "12003"; a cancelled signal fails with
 * OperationCanceledException.
 */
public class ChannelSearchTask implements SingleOnSubscribe<List<Channel>> {

    /** Programmes older than this are not kept by the EPG import (one week). */
    private static final long OLDEST_PROGRAMME = 7 * 86400L;

    /** Names per database query, below SQLite's limit of bound values. */
    private static final int BATCH = 300;

    public final Context context;
    public final String query;
    public final CancellationSignal signal;

    public ChannelSearchTask(Context context, String query, CancellationSignal signal) {
        // The application context, so a running search holds no activity.
        this.context = context.getApplicationContext();
        this.query = query;
        this.signal = signal;
    }

    @Override
    public void subscribe(SingleEmitter<List<Channel>> emitter) {
        try {
            List<Channel> result = search();
            if (result.isEmpty()) {
                // A blank query also ends here and fails the same way as a query with no match.
                emitter.tryOnError(new Exception("12003"));
            } else {
                emitter.onSuccess(result);
            }
        } catch (Exception e) {
            // tryOnError, not onError: once the subscriber is gone, a late failure such as the
            // cancellation is dropped.
            emitter.tryOnError(e);
        }
    }

    private List<Channel> search() {
        String text = AppUtils.trimOrEmpty(query);
        List<Channel> rows = new ArrayList<>();
        // A blank query runs no database query at all.
        if (text.isEmpty()) {
            return rows;
        }
        boolean catchupOnly = AccountSettings.isShowCatchupOnly();
        long now = AppUtils.nowSeconds();

        List<Long> playlistIds = new ArrayList<>();
        if (AccountSettings.isSearchInAllPlaylists()) {
            for (Playlist playlist : PlaylistDatabase.getInstance(context).playlistDao().getAll()) {
                playlistIds.add(playlist.getId());
            }
        } else {
            playlistIds.add(ActivePlaylist.getPlaylist().getId());
        }
        checkCanceled();

        // Items found by name, keyed by id in playlist order; their rows are their windows.
        Map<Long, Channel> headers = new LinkedHashMap<>();
        Map<Long, List<Channel>> programmes = new HashMap<>();
        for (Channel channel : PlaylistDatabase.getInstance(context).channelRepository().searchByName(playlistIds, text)) {
            // With catch-up only, a channel with zero or negative catch-up days is skipped before
            // any EPG read.
            if (catchupOnly && channel.getCatchupDays() <= 0) {
                continue;
            }
            checkCanceled();
            List<Channel> channelRows = new ArrayList<>();
            // Only item type 0 gets programme rows; other types show as a header alone.
            if (channel.getItemType() == 0) {
                // A channel without an EPG id is looked up in the EPG by its name.
                String epgKey = channel.getEpgChannelId().isEmpty() ? channel.getName() : channel.getEpgChannelId();
                for (ProgrammeEntry programme : EpgDatabase.getInstance(context).programmeEpgDao()
                        .getProgrammes(epgKey, windowStart(channel, now), now + 86400L, channel.getEpgTimeShift())) {
                    channelRows.add(toRow(channel, programme, 0));
                }
            }
            // Name matches are recorded first, so the programme pass below can skip them.
            headers.put(channel.getId(), channel.toBuilder().viewType(2).build());
            programmes.put(channel.getId(), channelRows);
        }

        // Programmes found by title or description, grouped by the EPG channel that has them.
        Map<Long, List<ProgrammeEntry>> found = new LinkedHashMap<>();
        for (ProgrammeEntry programme : EpgDatabase.getInstance(context).programmeEpgDao()
                .search(text, AccountSettings.isSearchInDescriptionAlso(), now - OLDEST_PROGRAMME)) {
            List<ProgrammeEntry> list = found.get(programme.channelId);
            if (list == null) {
                list = new ArrayList<>();
                found.put(programme.channelId, list);
            }
            list.add(programme);
        }
        checkCanceled();
        Map<String, Set<Long>> epgChannelsByName = new HashMap<>();
        for (Long epgChannelId : found.keySet()) {
            for (String name : EpgDatabase.getInstance(context).programmeDao().getNames(epgChannelId)) {
                Set<Long> ids = epgChannelsByName.get(name);
                if (ids == null) {
                    ids = new HashSet<>();
                    epgChannelsByName.put(name, ids);
                }
                ids.add(epgChannelId);
            }
        }
        checkCanceled();
        List<String> names = new ArrayList<>(epgChannelsByName.keySet());
        Map<Long, Channel> programmeHeaders = new LinkedHashMap<>();
        for (int i = 0; i < names.size(); i += BATCH) {
            // Example: 650 names are queried as 300, 300 and 50.
            List<String> batch = names.subList(i, Math.min(names.size(), i + BATCH));
            for (Channel channel : PlaylistDatabase.getInstance(context).channelRepository().findByEpgNames(playlistIds, batch)) {
                // A channel found by name, or already in an earlier batch, gets no second header.
                if (headers.containsKey(channel.getId()) || programmeHeaders.containsKey(channel.getId())
                        || (catchupOnly && channel.getCatchupDays() <= 0)) {
                    continue;
                }
                // The channel's programmes are those of the EPG channels that its EPG id or name
                // stands for, within its window.
                Set<Long> epgChannelIds = new HashSet<>();
                // Every id added here is a key of found, so found.get below never returns null.
                // The names are looked up in lower case.
                addAll(epgChannelIds, epgChannelsByName.get(channel.getEpgChannelId().toLowerCase()));
                addAll(epgChannelIds, epgChannelsByName.get(channel.getName().toLowerCase()));
                // The shift is in hours: 1.5 gives 5400 seconds, added to both start and end.
                long shift = (long) (channel.getEpgTimeShift() * 3600);
                long from = windowStart(channel, now);
                List<Channel> channelRows = new ArrayList<>();
                for (Long epgChannelId : epgChannelIds) {
                    for (ProgrammeEntry programme : found.get(epgChannelId)) {
                        // A programme counts if its shifted end is after the window start, so one
                        // already running at that moment is kept.
                        if (programme.end + shift > from) {
                            channelRows.add(toRow(channel, programme, shift));
                        }
                    }
                }
                // A channel with no programme in its window gets no header.
                if (!channelRows.isEmpty()) {
                    // Rows from several EPG channels come out of a HashSet in no fixed order;
                    // sorting by shifted start puts them in time order.
                    channelRows.sort((a, b) -> Long.compare(a.getBroadcastStart(), b.getBroadcastStart()));
                    programmeHeaders.put(channel.getId(), channel.toBuilder().viewType(1).build());
                    programmes.put(channel.getId(), channelRows);
                }
            }
            checkCanceled();
        }
        // Programme matches follow all name matches.
        headers.putAll(programmeHeaders);

        List<Channel> order = new ArrayList<>(headers.values());
        if (AccountSettings.isShowFavouritesFirst()) {
            List<Channel> favourites = new ArrayList<>();
            List<Channel> others = new ArrayList<>();
            // Favourites and others each keep their order.
            for (Channel header : order) {
                (AccountSettings.isFavourite(header) ? favourites : others).add(header);
            }
            order = favourites;
            order.addAll(others);
        }
        for (Channel header : order) {
            rows.add(header);
            // Every header has a list: name matches always store one, programme matches only a
            // non-empty one.
            rows.addAll(programmes.get(header.getId()));
        }
        checkCanceled();
        return rows;
    }

    /** Past programmes count only for a channel with catch-up, as far back as its catch-up days. */
    private static long windowStart(Channel channel, long now) {
        // Example: 3 catch-up days give now minus 259200 seconds; 0 days give now.
        return channel.getCatchupDays() > 0 ? now - channel.getCatchupDays() * 86400L : now;
    }

    private static Channel toRow(Channel channel, ProgrammeEntry programme, long shift) {
        // The duration is taken before the shift, which moves start and end alike.
        return channel.toBuilder()
                .viewType(0)
                .broadcastName(AppUtils.trimOrEmpty(programme.title))
                .broadcastDescription(AppUtils.trimOrEmpty(programme.description))
                .broadcastStart(programme.start + shift)
                .broadcastEnd(programme.end + shift)
                .broadcastDurationInSeconds(programme.end - programme.start)
                .build();
    }

    private static void addAll(Set<Long> target, Set<Long> ids) {
        if (ids != null) {
            target.addAll(ids);
        }
    }

    private void checkCanceled() {
        // Checked only between steps, so a database read already running finishes first.
        if (signal != null && signal.isCanceled()) {
            throw new OperationCanceledException();
        }
    }
}
