/*
 * Combines several library callbacks in one class whose fromBundle and apply switch on a fixed
 * mode. By mode, fromBundle restores a playback exception (1), a single timeline window (2), or,
 * in every other mode, a map of track-selection overrides keyed by their track group. Any
 * throwable from that work passes through rethrow unchanged. apply returns null in mode 0 and
 * otherwise encodes a report as UTF-8 bytes. accept, c and both extractor factories act the same
 * in every mode.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;

import io.reactivex.rxjava3.functions.Consumer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ModeDispatcher
        implements androidx.arch.core.util.Function, Bundleable.Creator, ExtractorsFactory,
        g6.s_2.g_2, u4.e_2, Consumer {

    /**
     * Shared instances. Modes 0 and 4 to 7 all reach the default fromBundle branch, and only
     * modeZero takes the first apply branch.
     */
    public static final ModeDispatcher modeZero
            = new ModeDispatcher(0);
    public static final ModeDispatcher modeOne
            = new ModeDispatcher(1);
    public static final ModeDispatcher modeTwo
            = new ModeDispatcher(2);
    public static final ModeDispatcher modeFour
            = new ModeDispatcher(4);
    public static final ModeDispatcher modeFive
            = new ModeDispatcher(5);
    public static final ModeDispatcher modeSix
            = new ModeDispatcher(6);
    public static final ModeDispatcher modeSeven
            = new ModeDispatcher(7);


    public final int mode;

    public ModeDispatcher(int modeNumber){
        this.mode  = modeNumber;
    }


    @Override
    public void accept(Object arg) {
        Throwable throwable = (Throwable)arg;
        // The throwable is printed to standard error and goes no further.
        throwable.printStackTrace();
    }

    @Override
    public Extractor[] createExtractors() {
        // An empty array means this factory recognises no container format.
        return new Extractor[0];
    }

     @Override
     public int c(Object arg) {
         MediaCodecInfo codec = (MediaCodecInfo)arg;
         Pattern pattern = g6.s_2.a;
         // Scores 1 for codec names with the prefix tested here and 0 for all others.
         return (codec.name.startsWith("OMX.google")) ? 1 : 0;
     }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // Ignores the URI and headers and defers to the no-argument form.
        return createExtractors();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        try {
            switch (mode) {
                default:
                    j7.t_2 empty = j7.t_2.b;
                    Bundleable.Creator<TrackSelectionOverride> creator = TrackSelectionOverride.CREATOR;
                    int count = 0;
                    // The override list sits under key "0"; a missing list gives zero overrides
                    // and an empty result.
                    ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                    UnmodifiableIterator<Object> emptyIterator = ImmutableList.of().iterator();
                    List list = parcelableArrayList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(creator, parcelableArrayList);
                    // Groups and their entries are stored in pairs
                    Object[] entries = new Object[8];
                    int index = 0;
                    while (index < list.size()) {
                        TrackSelectionOverride item = (TrackSelectionOverride) list.get(index);
                        TrackGroup group = item.mediaTrackGroup;
                        int newCount = count + 1;
                        int needed = newCount * 2;
                        // Each override takes two slots, so the fifth one needs 10 slots and grows
                        // the initial 8-slot array through fb.t_2.b_2.a before anything is
                        // written.
                        if (needed > entries.length) {
                            entries = Arrays.copyOf(entries, fb.t_2.b_2.a(entries.length, needed));
                        }
                        // A null group or override throws NullPointerException before anything is
                        // stored, so no half-written pair is left in the array.
                        Preconditions.checkNotNull(group);
                        Preconditions.checkNotNull(item);
                        // The group goes in the even slot and its override right after it; count
                        // ends as the number of pairs, which fb.s0_2.i receives together with the
                        // array.
                        int position = count * 2;
                        entries[position] = group;
                        entries[position + 1] = item;
                        index++;
                        count = newCount;
                    }
                    return new j7.t_2(fb.s0_2.i(count, entries));


                case 1:
                    // Delegates entirely to the exception's own creator.
                    return ExoPlaybackException.CREATOR.fromBundle(bundle);

                case 2:
                    // Key 1 holds the media item; when it is absent the window carries a null
                    // item.
                    Bundle bundle2 = bundle.getBundle(Util.intToStringMaxRadix(1));
                    MediaItem mediaItem = ((bundle2 == null) ? null : MediaItem.CREATOR.fromBundle(bundle2));
                    // Time fields missing from the bundle read as the library's unset-time value.
                    // The default position, period indexes and first-period position default to 0
                    // instead.
                    long startTime = bundle.getLong(Util.intToStringMaxRadix(2), -9223372036854775807L);
                    long windowStartTime = bundle.getLong(Util.intToStringMaxRadix(3), -9223372036854775807L);
                    long elapsedStartTime = bundle.getLong(Util.intToStringMaxRadix(4), -9223372036854775807L);
                    boolean seekable = bundle.getBoolean(Util.intToStringMaxRadix(5), false);
                    boolean dynamic = bundle.getBoolean(Util.intToStringMaxRadix(6), /* default= */ false);
                    Bundle bundle3 = bundle.getBundle(Util.intToStringMaxRadix(7));
                    MediaItem.LiveConfiguration itemConfig = (bundle3 == null) ? null : MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle3);
                    boolean placeholder = bundle.getBoolean(Util.intToStringMaxRadix(8), /* default= */ false);
                    long defaultPosition = bundle.getLong(Util.intToStringMaxRadix(9), /* default= */ 0L);
                    long duration = bundle.getLong(Util.intToStringMaxRadix(10), /* default= */ -9223372036854775807L);
                    int firstIndex = bundle.getInt(Util.intToStringMaxRadix(11), /* default= */ 0);
                    int lastIndex = bundle.getInt(Util.intToStringMaxRadix(12), /* default= */ 0);
                    long positionInFirst = bundle.getLong(Util.intToStringMaxRadix(13), /* default= */ 0);
                    Timeline.Window result = new Timeline.Window();
                    // The uid is always the single-window constant and the manifest is always
                    // null; neither comes from the bundle.
                    result.set(Timeline.Window.SINGLE_WINDOW_UID, mediaItem, null, startTime, windowStartTime, elapsedStartTime, seekable,
                            dynamic, itemConfig, defaultPosition, duration, firstIndex, lastIndex, positionInFirst);
                    // set takes no placeholder argument, so the flag read from key 8 is applied
                    // afterwards.
                    result.isPlaceholder = (placeholder);
                    return result;
            }
        }
        catch (Throwable throwable){
            // Checked and unchecked throwables alike leave without wrapping.
            throw rethrow(throwable);
        }
    }

    @Override
    public Object apply(Object arg) {
        switch (mode) {
            default:
                ub.a0_2 report = (ub.a0_2) arg;
                // The text that yb.a_2.b.h produces for the report is encoded as UTF-8.
                String string = yb.a_2.b.h(report);
                return string.getBytes(Charset.forName("UTF-8"));

            case 0:
                androidx.sqlite.db.SupportSQLiteDatabase database = (androidx.sqlite.db.SupportSQLiteDatabase) arg;

                return null;

        }
    }

    // Rethrows the original throwable unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased, so this throws the very object passed in without wrapping it.
        // The RuntimeException return type only lets callers write throw and is never produced.
        throw (T) thrown;
    }
}
