/*
 * Combines track, error and database callbacks behind a fixed mode. fromBundle restores a
 * track-selection override in every mode except 1, where it restores a player's tracks. accept
 * prints errors in every mode but 4. apply and the extractor factories ignore the mode.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.fenvivan.fenvivan.MyApplication;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.primitives.Ints;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;


public final class StateDispatcher
        implements androidx.arch.core.util.Function, Bundleable.Creator, ExtractorsFactory, Consumer {

    public static final StateDispatcher modeThree
            = new StateDispatcher(3);
    public static final StateDispatcher modeFour
            = new StateDispatcher(4);
    public static final StateDispatcher modeFive
            = new StateDispatcher(5);

    public final int mode;

    public StateDispatcher(int modeNumber){
        this.mode  = modeNumber;
    }


    @Override
    public void accept(Object arg) {
        switch (mode){
            default:
                Throwable throwable1 = (Throwable) arg;
                // Prints to standard error; the throwable goes no further.
                throwable1.printStackTrace();
                break;
            case 4:
                Throwable throwable2 = (Throwable) arg;
                int defValue = MyApplication.DEFAULT_VALUE;
                break;
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // A single AMR extractor with no flags set.
        AmrExtractor extractor = new AmrExtractor(0);
        return new Extractor[]{extractor};
    }


    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // The URI and headers are ignored, so every source gets the same extractor.
        return createExtractors();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (mode) {
            default:
                Bundle bundle1 = bundle.getBundle(Util.intToStringMaxRadix(0));
                // Key 0 is mandatory: a missing group bundle throws NullPointerException before
                // any parsing.
                Objects.requireNonNull(bundle1);
                TrackGroup group = TrackGroup.CREATOR.fromBundle(bundle1);
                int[] intArray = bundle.getIntArray(Util.intToStringMaxRadix(1));
                // A missing index array selects every track in the group, while a present but
                // empty one selects none. For example, a group of 3 tracks with no key 1 gives
                // indices [0, 1, 2].
                return (intArray == null) ? new TrackSelectionOverride(group, Ints.asList(IntStream.range(0, group.length).toArray())) : new TrackSelectionOverride(group,
                        intArray.length == 0 ? Collections.emptyList() : Ints.asList(intArray));

            case 1:
                Tracks empty = Tracks.EMPTY;
                Bundleable.Creator<Tracks.Group> creator = Tracks.Group.CREATOR;
                ArrayList liteList;
                // Groups are stored as a bundle list under key "0"; when it is absent the result
                // has no groups.
                liteList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                UnmodifiableIterator<Object> emptyIterator = ImmutableList.of().iterator();
                List persistentList;
                persistentList = liteList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(
                        creator, liteList);
                return new Tracks(persistentList);
        }
    }

    @Override
    public Object apply(Object arg) {
        androidx.sqlite.db.SupportSQLiteDatabase database = (androidx.sqlite.db.SupportSQLiteDatabase) arg;
        // Returns isWriteAheadLoggingEnabled() from the database in every mode.
        return database.isWriteAheadLoggingEnabled();

    }
}
