/*
 * Packs a kind tag and two captured objects into one object that can serve as any of eight
 * callback types. Each constructor fixes the kind and the pair. Each callback method casts first
 * and second to the types stored by the constructor it belongs with: (String, Object[]) for apply,
 * (Parameters, int[]) for a, (Context, Channel) for subscribe, position infos for invoke(Object),
 * and so on. Calling a method on an instance built by a different constructor therefore fails with
 * ClassCastException. Only invoke(Object) reads kind; the other methods rely on the caller pairing
 * them with the right constructor.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;
import com.fenvivan.fenvivan.m3u.XCSeriesSeason;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;
import com.google.common.collect.UnmodifiableIterator;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import callbacks.PurchaseNotifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import premium.BillingManager;
import tasks.TaskCompletionSource;
import app.series.SeasonFragment;
import app.util.AppUtils;
import app.xc.SeasonsTypeToken;
import app.xc.XcUrlBuilder;

public final class TaggedCallback implements androidx.arch.core.util.Function, f5.b_2.a_2, ListenerSet.IterationFinishedEvent, ListenerSet.Event, j7.i_2.h_2.a_2, u4.g_2, SingleOnSubscribe, ConsumeResponseListener {
    /**
     * Identifies which constructor built the instance; each of the ten constructors sets its own
     * value from 0 to 9.
     */
    public final int kind;
    /**
     * Captured values whose types depend on kind; both are final and never reassigned.
     */
    public final Object first;
    public final Object second;

    public TaggedCallback(Context context, Channel channel) {
        this.kind = 9;
        this.first = context;
        this.second = channel;
    }

    public TaggedCallback(d5.g_2 owner, Map map) {
        this.kind = 1;
        this.first = owner;
        this.second = map;
    }

    /**
     * Kind 5: the default branch of invoke(Object) reports the move from previous to current.
     */
    public TaggedCallback(Player.PositionInfo previous, Player.PositionInfo current) {
        this.kind = 5;
        this.first = previous;
        this.second = current;
    }

    public TaggedCallback(j5.q_2 collector, Player player) {
        this.kind = 2;
        this.first = collector;
        this.second = player;
    }

    public TaggedCallback(j5.r_2.a_2 event, Player.Commands commands) {
        this.kind = 4;
        this.first = event;
        this.second = commands;
    }

    public TaggedCallback(j5.r_2.a_2 event, Exception exception) {
        this.kind = 3;
        this.first = event;
        this.second = exception;
    }

    public TaggedCallback(DefaultTrackSelector.Parameters parameters, int[] supports) {
        this.kind = 6;
        this.first = parameters;
        this.second = supports;
    }

    public TaggedCallback(TaskCompletionSource task, sb.y_2 result) {
        this.kind = 7;
        this.first = task;
        this.second = result;
    }

    public TaggedCallback(BillingManager billingManager, Purchase purchase) {
        this.kind = 8;
        this.first = billingManager;
        this.second = purchase;
    }

    /** For apply: the statement and its arguments, run on the database it is given. */
    public TaggedCallback(String sql, Object[] bindArgs) {
        this.kind = 0;
        this.first = sql;
        this.second = bindArgs;
    }

    @Override
    public List a(int index, TrackGroup trackGroups, int[] supports) {
        // Returns one entry per track in the group. Each entry records whether the track fits the
        // pixel limit that the first loop derives from the viewport.
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.first;
        int[] groupSupports = (int[]) this.second;
        Ordering<Integer> ordering = j7.i_2.f;
        int groupSupport = groupSupports[index];
        int boundWidth = parameters.viewportWidth;
        int boundHeight = parameters.viewportHeight;
        boolean mayRotate = parameters.viewportOrientationMayChange;
        int maxPixels = Integer.MAX_VALUE;
        // If the viewport is unbounded in either direction, the limit stays at MAX_VALUE, which
        // lets every track through later.
        if (!(boundWidth == Integer.MAX_VALUE || boundHeight == Integer.MAX_VALUE)) {
            int smallest = Integer.MAX_VALUE;
            for (int i = 0; i < trackGroups.length; i++) {
                Format format = trackGroups.getFormat(i);
                int width = format.width;
                int height;
                // Formats of unknown or non-positive size are skipped and cannot set the limit.
                if (width > 0 && (height = format.height) > 0) {
                    int fitWidth = boundWidth;
                    int fitHeight = boundHeight;
                    // Swap the bounds when the format's orientation differs from theirs
                    if (mayRotate && (width > height) != (boundWidth > boundHeight)) {
                        fitWidth = boundHeight;
                        fitHeight = boundWidth;
                    }
                    // Scales the format to fit inside the bounds while keeping its aspect ratio,
                    // rounding the other side up. For a 1920x1080 viewport and a 1280x720 format,
                    // 1280*1080 equals 720*1920, so the point is (1920, ceil(720*1920/1280)) =
                    // (1920, 1080).
                    Point point = width * fitHeight >= height * fitWidth ? new Point(fitWidth, Util.ceilDivide(height * fitWidth, width)) : new Point(Util.ceilDivide(width * fitHeight, height), fitHeight);
                    int formatWidth = format.width;
                    int formatHeight = format.height;
                    int pixels = formatWidth * formatHeight;
                    // A format counts only if both sides reach 98% of the fitted size (1881x1058
                    // here), and of those the fewest pixels wins. With formats 1280x720, 1920x1080
                    // and 3840x2160, the limit becomes 1920*1080 = 2073600, which leaves the
                    // 3840x2160 track outside it.
                    if (formatWidth >= ((int) (((float) point.x) * 0.98f)) && formatHeight >= ((int) (((float) point.y) * 0.98f)) && pixels < smallest) {
                        smallest = pixels;
                    }
                }
            }
            // If no format qualified, smallest is still MAX_VALUE and no track is filtered.
            maxPixels = smallest;
        }
        UnmodifiableIterator<Object> emptyIterator = ImmutableList.of().iterator();
        Preconditions.checkArgument(4 >= 0, "initialCapacity");
        Object[] items = new Object[4];
        int count = 0;
        for (int i = 0; i < trackGroups.length; i++) {
            Format format = trackGroups.getFormat(i);
            int width = format.width;
            int height;
            int pixels;
            // A -1 dimension marks an unknown size; such tracks pass only when there is no limit.
            if (width == -1 || (height = format.height) == -1) {
                pixels = -1;
            } else {
                pixels = width * height;
            }
            boolean withinLimit = maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels);
            j7.i_2.i_3 info = new j7.i_2.i_3(index, trackGroups, i, parameters, supports[i], groupSupport, withinLimit);
            int newCount = count + 1;
            // Grows the 4-slot buffer through fb.t_2.b_2.a when the next entry would not fit.
            if (items.length < newCount) {
                items = Arrays.copyOf(items, fb.t_2.b_2.a(items.length, newCount));
            }
            items[count] = info;
            count = newCount;
        }
        // Trimming the buffer to count first keeps the unused trailing null slots out of
        // ImmutableList.copyOf, which rejects nulls.
        return ImmutableList.copyOf(Arrays.copyOf(items, count));
    }

    @Override
    public Object apply(Object obj) {
        // Any exception from execSQL propagates to the caller; on success the function yields
        // null.
        String sql = (String) this.first;
        Object[] bindArgs = (Object[]) this.second;
        ((SupportSQLiteDatabase) obj).execSQL(sql, bindArgs);
        return null;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        Context context = (Context) this.first;
        Channel channel = (Channel) this.second;
        int state = SeasonFragment.defaultRequestCode;
        SingleEmitter singleEmitter = emitter;
        // A subscriber that has already disposed gets no callback, and no database or network work
        // is done.
        if (!singleEmitter.isDisposed()) {
            // Reads the channel's playlist synchronously on the thread that subscribes.
            Playlist playlist = PlaylistDatabase.getInstance(context).playlistDao().getPlaylist(channel.getPlaylistId());
            XcUrlBuilder xcUrlBuilder = new XcUrlBuilder();
            XCSeriesSeason season = null;
            try {
                HttpURLConnection connection = AppUtils.openRedirectingConnection(xcUrlBuilder.getSeriesInfoUrl(channel, playlist), 3);
                // A non-200 status counts as a missing body: the connection is closed and an
                // IOException leaves the try.
                InputStream inputStream = connection.getResponseCode() == 200 ? connection.getInputStream() : null;
                if (inputStream == null) {
                    connection.disconnect();
                    throw new IOException("XC series seasons are not available!");
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                // A malformed body or a failed read throws from fromJson; the reader and the
                // connection are closed all the same.
                try {
                    season = (XCSeriesSeason) new Gson().fromJson(bufferedReader, new SeasonsTypeToken().getType());
                } finally {
                    bufferedReader.close();
                    inputStream.close();
                    connection.disconnect();
                }
            } catch (IOException e) {
                // I/O failures are only printed; season stays null, so the emitter gets onError
                // below.
                e.printStackTrace();
            }
            if (season == null || season.getSeasons() == null) {
                // Covers both a failed download and a response without a seasons map.
                singleEmitter.onError(new Throwable());
                return;
            }
            Set<String> keySet = season.getSeasons().keySet();
            ArrayList seasonList = new ArrayList();
            for (String key : keySet) {
                XCSeriesEpisode[] episodes = season.getSeasons().get(key);
                if (episodes != null) {
                    for (XCSeriesEpisode episode : episodes) {
                        // Builds series/login/password/id.extension. For example, login u,
                        // password p and episode 42 with extension mkv give series/u/p/42.mkv,
                        // which is appended to the playlist's base URL.
                        String path = "series".concat("/").concat(playlist.getXcLogin()).concat("/").concat(playlist.getXcPassword().concat("/")).concat(episode.getId()).concat(".").concat(episode.getContainerExtension());
                        episode.setSource(xcUrlBuilder.baseUrl(playlist.getSource()).concat(path));
                    }
                }
                // Null episode arrays are still added, so the list has one element per season key,
                // in the map's iteration order.
                seasonList.add(episodes);
            }
            singleEmitter.onSuccess(seasonList);
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 3:
                ((j5.r_2) obj).R();
                return;
            case 4:
                ((j5.r_2) obj).S();
                return;
            default:
                Player.PositionInfo previous = (Player.PositionInfo) this.first;
                Player.PositionInfo current = (Player.PositionInfo) this.second;
                Player.Listener listener = (Player.Listener) obj;
                Player.Commands commands = Player.Commands.EMPTY;
                // Reason 0 is the library's automatic-transition reason. It is sent through both
                // the single-argument callback and the form with old and new positions, older form
                // first, so listeners overriding either one hear it.
                listener.onPositionDiscontinuity(0);
                listener.onPositionDiscontinuity(previous, current, 0);
                return;
        }
    }

    @Override
    public void d(Exception exc) {
        TaskCompletionSource task = (TaskCompletionSource) this.first;
        sb.y_2 result = (sb.y_2) this.second;
        vb.a_2 transform = yb.a_2.b;
        // Exactly one completion path runs: a non-null exception fails the task, otherwise the
        // captured result completes it.
        if (exc != null) {
            task.setException(exc);
        } else {
            task.setResult(result);
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flags) {
        SparseArray<j5.r_2.a_2> events = ((j5.q_2) this.first).e;
        // Copies only the events whose keys are set in flags; a set flag with no stored event
        // throws NullPointerException.
        SparseArray<j5.r_2.a_2> selected = new SparseArray<>(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int key = flags.get(i);
            j5.r_2.a_2 event = events.get(key);
            Objects.requireNonNull(event);
            selected.append(key, event);
        }
        ((j5.r_2) obj).N();
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String token) {
        BillingManager billingManager = (BillingManager) this.first;
        Purchase purchase = (Purchase) this.second;
        BillingManager shared = BillingManager.instance;
        Objects.requireNonNull(billingManager);
        // Response code 0 is the billing library's OK code; any other code notifies no listener.
        if (billingResult.getResponseCode() == 0) {

            for (BillingManager.BillingListener billingListener : billingManager.listeners) {
                try {
                    // Each listener is notified through a posted PurchaseNotifier, so it runs
                    // later on the handler's thread rather than inside this callback. If posting
                    // fails for one listener, the failure is printed and the remaining listeners
                    // are still notified.
                    BillingManager.handler.post(new PurchaseNotifier(billingListener, purchase));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override
    public final Object k() {
        d5.g_2 owner = (d5.g_2) this.first;
        Map map = (Map) this.second;
        Objects.requireNonNull(owner);
        // Each entry must map a String key to an Integer value, or the casts throw
        // ClassCastException. Every entry is passed to owner.i.c with the INVALID_PAYLOD code.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            owner.i.c(((Integer) entry.getValue()).intValue(), b5.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
