/*
 * Puts three unrelated callbacks behind one mode field. apply runs an update or delete in mode 0,
 * and in every other mode it converts the incoming throwable into a thrown lock-timeout exception.
 * The extractor factory and fromBundle behave the same in all modes.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.List;
import java.util.Map;

public final class ErrorDispatcher
        implements androidx.arch.core.util.Function, e5.p_2.b_2, Bundleable.Creator,
        ExtractorsFactory {

    public static final ErrorDispatcher modeZero
            = new ErrorDispatcher(0);
    public static final ErrorDispatcher modeTwo
            = new ErrorDispatcher(2);
    public static final ErrorDispatcher modeThree
            = new ErrorDispatcher(3);

    public final int mode;

    public ErrorDispatcher(int modeNumber){
        this.mode  = modeNumber;
    }


    @Override
    public Object apply(Object arg) {

        switch (mode){
            case 0:
                // Returns the number of affected rows, boxed as an Integer.
                return ((SupportSQLiteStatement)arg).executeUpdateDelete();
            default:
                Throwable throwable = (Throwable) arg;
                u4.b_2 encoding = e5.p_2.f;
                // This branch never returns; the original throwable is kept as the cause.
                throw new f5.a_2(
                        "Timed out while trying to acquire the lock.", throwable);
        }


    }


    @Override
    public Extractor[] createExtractors() {
        // One MP3 extractor with no flags and the library's unset value for the forced
        // first-sample timestamp.
        return new Extractor[]{new Mp3Extractor(0, -9223372036854775807L)};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // The URI and response headers are ignored, so every source gets the same single
        // extractor.
        return createExtractors();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Key 0 must hold 0; a missing key reads as -1 and fails the check with
        // IllegalArgumentException.
        Assertions.checkArgument(bundle.getInt(Util.intToStringMaxRadix(0), -1) == 0);
        boolean z = bundle.getBoolean(Util.intToStringMaxRadix(1), /* default= */ false);
        boolean z2 = bundle.getBoolean(Util.intToStringMaxRadix(2), /* default= */ false);
        // An unrated bundle ignores key 2. For example, key 1 true and key 2 false give a rated,
        // non-heart rating.
        if (z){
           return new HeartRating(z2);
        }
        else {
            return new HeartRating();

        }
    }
}
