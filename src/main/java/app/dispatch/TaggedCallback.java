package app.dispatch;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.android.billingclient.api.Purchase;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;
import com.fenvivan.fenvivan.m3u.XCSeriesSeason;
import com.fenvivan.fenvivan.playlists.Playlist;

import callbacks.PurchaseNotifier;

import fb.q0_2;

import i5.f0_2;
import i5.x0_2;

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

import p6.h0_2;

import premium.BillingManager;
import series.SeriesScreen;
import app.util.AppUtils;
import xtream.SeasonsTypeToken;
import xtream.XcUrlBuilder;

/**
 * One class for several callback interfaces. `kind` records which constructor ran, and each method
 * casts `first` and `second` to the types that constructor took, so calling a method meant for
 * another kind fails with a ClassCastException.
 */
public final class TaggedCallback implements o.a_2, f5.b_2.a_2, m7.l_2.b_2, m7.l_2.a_2, j7.i_2.h_2.a_2, u4.g_2, ig.m_2 {
    public final int kind;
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

    public TaggedCallback(x0_2.f_2 previous, x0_2.f_2 current) {
        this.kind = 5;
        this.first = previous;
        this.second = current;
    }

    public TaggedCallback(j5.q_2 collector, x0_2 player) {
        this.kind = 2;
        this.first = collector;
        this.second = player;
    }

    public TaggedCallback(j5.r_2.a_2 event, x0_2.b_2 commands) {
        this.kind = 4;
        this.first = event;
        this.second = commands;
    }

    public TaggedCallback(j5.r_2.a_2 event, Exception exception) {
        this.kind = 3;
        this.first = event;
        this.second = exception;
    }

    public TaggedCallback(j7.i_2.d_2 parameters, int[] supports) {
        this.kind = 6;
        this.first = parameters;
        this.second = supports;
    }

    public TaggedCallback(t9.j_2 task, sb.y_2 result) {
        this.kind = 7;
        this.first = task;
        this.second = result;
    }

    public TaggedCallback(BillingManager billingManager, Purchase purchase) {
        this.kind = 8;
        this.first = billingManager;
        this.second = purchase;
    }

    /**
     * Returns one entry per track in the group, each flagged by whether its pixel count fits under
     * the limit worked out from the size bounds in `parameters`.
     */
    @Override
    public List a(int index, h0_2 trackGroups, int[] supports) {
        j7.i_2.d_2 parameters = (j7.i_2.d_2) this.first;
        int[] groupSupports = (int[]) this.second;
        q0_2<Integer> ordering = j7.i_2.f;
        int groupSupport = groupSupports[index];
        int boundWidth = parameters.i_4;
        int boundHeight = parameters.j;
        boolean mayRotate = parameters.k;
        int maxPixels = Integer.MAX_VALUE;
        // If either bound is Integer.MAX_VALUE, no pixel limit is set and every track counts as
        // within it.
        if (!(boundWidth == Integer.MAX_VALUE || boundHeight == Integer.MAX_VALUE)) {
            int smallest = Integer.MAX_VALUE;
            for (int i = 0; i < trackGroups.a; i++) {
                f0_2 format = trackGroups.c[i];
                int width = format.q;
                int height;
                if (width > 0 && (height = format.r) > 0) {
                    int fitWidth = boundWidth;
                    int fitHeight = boundHeight;
                    // Swap the bounds when the format's orientation differs from theirs
                    if (mayRotate && (width > height) != (boundWidth > boundHeight)) {
                        fitWidth = boundHeight;
                        fitHeight = boundWidth;
                    }
                    // The format is relatively wider than the bounds when width * fitHeight >=
                    // height * fitWidth; then its width is pinned to fitWidth, otherwise its
                    // height is pinned to fitHeight.
                    Point point = width * fitHeight >= height * fitWidth ? new Point(fitWidth, m7.z_2.g(height * fitWidth, width)) : new Point(m7.z_2.g(width * fitHeight, height), fitHeight);
                    int formatWidth = format.q;
                    int formatHeight = format.r;
                    int pixels = formatWidth * formatHeight;
                    // There is a 2% tolerance on the fitted size; with point.x = 1280 the cut-off
                    // is (int) 1254.4 = 1254, so a format 1254 wide still qualifies.
                    if (formatWidth >= ((int) (((float) point.x) * 0.98f)) && formatHeight >= ((int) (((float) point.y) * 0.98f)) && pixels < smallest) {
                        smallest = pixels;
                    }
                }
            }
            // If no format qualifies, this stays Integer.MAX_VALUE and no track is held to a
            // limit.
            maxPixels = smallest;
        }
        fb.a_2<Object> emptyIterator = fb.v_2.b;
        androidx.lifecycle.e_2.b(4, "initialCapacity");
        Object[] items = new Object[4];
        int count = 0;
        for (int i = 0; i < trackGroups.a; i++) {
            f0_2 format = trackGroups.c[i];
            int width = format.q;
            int height;
            int pixels;
            // A dimension of -1 gives pixels = -1, which fails the check whenever a limit is set.
            if (width == -1 || (height = format.r) == -1) {
                pixels = -1;
            } else {
                pixels = width * height;
            }
            boolean withinLimit = maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels);
            j7.i_2.i_3 info = new j7.i_2.i_3(index, trackGroups, i, parameters, supports[i], groupSupport, withinLimit);
            int newCount = count + 1;
            // The array grows only when it is full; it starts with room for 4 entries.
            if (items.length < newCount) {
                items = Arrays.copyOf(items, fb.t_2.b_2.a(items.length, newCount));
            }
            items[count] = info;
            count = newCount;
        }
        return fb.v_2.o(items, count);
    }

    @Override
    public Object apply(Object obj) {
        String sql = (String) this.first;
        Object[] bindArgs = (Object[]) this.second;
        ((w2.b_2) obj).T(sql, bindArgs);
        return null;
    }

    /**
     * Fetches the series info for the channel and emits one episode array per season key, or emits
     * a bare Throwable when nothing usable arrives.
     */
    @Override
    public void b(ig.k_2 emitter) {
        Context context = (Context) this.first;
        Channel channel = (Channel) this.second;
        int state = SeriesScreen.state;
        rg.a_2.a_3 singleEmitter = (rg.a_2.a_3) emitter;
        if (!singleEmitter.f()) {
            Playlist playlist = PlaylistDatabase.getInstance(context).playlistDao().getPlaylist(channel.getPlaylistId());
            XcUrlBuilder xcUrlBuilder = new XcUrlBuilder();
            XCSeriesSeason season = null;
            try {
                HttpURLConnection connection = AppUtils.openRedirectingConnection(xcUrlBuilder.seriesInfoUrl(channel, playlist), 3);
                // Any status other than 200 counts as a failure; the connection is closed before
                // the throw.
                InputStream inputStream = connection.getResponseCode() == 200 ? connection.getInputStream() : null;
                if (inputStream == null) {
                    connection.disconnect();
                    throw new IOException("XC series seasons are not available!");
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                season = (XCSeriesSeason) new qc.i_2().b(bufferedReader, new SeasonsTypeToken(xcUrlBuilder).b);
                bufferedReader.close();
                inputStream.close();
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (season == null || season.getSeasons() == null) {
                singleEmitter.a(new Throwable());
                return;
            }
            Set<String> keySet = season.getSeasons().keySet();
            ArrayList seasonList = new ArrayList();
            for (String key : keySet) {
                XCSeriesEpisode[] episodes = season.getSeasons().get(key);
                if (episodes != null) {
                    for (XCSeriesEpisode episode : episodes) {
                        // Builds "series/<login>/<password>/<id>.<ext>"; for login "u", password
                        // "p", id "12" and extension "mkv" this gives "series/u/p/12.mkv", which
                        // is added after the base URL.
                        String path = "series".concat("/").concat(playlist.getXcLogin()).concat("/").concat(playlist.getXcPassword().concat("/")).concat(episode.getId()).concat(".").concat(episode.getContainerExtension());
                        episode.setSource(xcUrlBuilder.baseUrl(playlist.getSource()).concat(path));
                    }
                }
                // A null episode array is added too, so the list keeps one slot per key in keySet
                // order.
                seasonList.add(episodes);
            }
            singleEmitter.b(seasonList);
        }
    }

    /**
     * Kinds 3 and 4 only notify the player; every other kind expects the previous/current pair
     * stored by the kind-5 constructor.
     */
    @Override
    public void c(Object obj) {
        switch (this.kind) {
            case 3:
                ((j5.r_2) obj).R();
                return;
            case 4:
                ((j5.r_2) obj).S();
                return;
            default:
                x0_2.f_2 previous = (x0_2.f_2) this.first;
                x0_2.f_2 current = (x0_2.f_2) this.second;
                x0_2.c_2 listener = (x0_2.c_2) obj;
                x0_2.b_2 commands = o5.c_2.B;
                listener.e(0);
                listener.S(previous, current, 0);
                return;
        }
    }

    /**
     * The task fails with the exception when one is given, and otherwise completes with the stored
     * result.
     */
    @Override
    public void d(Exception exc) {
        t9.j_2 task = (t9.j_2) this.first;
        sb.y_2 result = (sb.y_2) this.second;
        vb.a_2 transform = yb.a_2.b;
        if (exc != null) {
            task.a(exc);
        } else {
            task.b(result);
        }
    }

    @Override
    public void e(Object obj, m7.i_2 flags) {
        // Every flag key must already have a recorded event; requireNonNull throws on the first
        // one that does not.
        SparseArray<j5.r_2.a_2> events = ((j5.q_2) this.first).e;
        SparseArray<j5.r_2.a_2> selected = new SparseArray<>(flags.c());
        for (int i = 0; i < flags.c(); i++) {
            int key = flags.b(i);
            j5.r_2.a_2 event = events.get(key);
            Objects.requireNonNull(event);
            selected.append(key, event);
        }
        ((j5.r_2) obj).N();
    }

    /**
     * Listeners are notified only when the result code is 0. Each one is posted separately to the
     * shared handler, so a throw while posting one listener does not skip the rest.
     */
    public final void f(l4.d_2 billingResult, String token) {
        BillingManager billingManager = (BillingManager) this.first;
        Purchase purchase = (Purchase) this.second;
        BillingManager shared = BillingManager.instance;
        Objects.requireNonNull(billingManager);
        if (billingResult.a == 0) {
            for (BillingManager.BillingListener billingListener : billingManager.listeners) {
                try {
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
        // Map keys must be Strings and values Integers; each entry is reported as INVALID_PAYLOD
        // with its value as the int argument.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            owner.i.c(((Integer) entry.getValue()).intValue(), b5.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
