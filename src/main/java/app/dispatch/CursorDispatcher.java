/*
 * Gives one class several callback roles and picks behaviour by the int mode fixed at
 * construction. apply runs an SQL insert in mode 0. In every other mode it turns each cursor row
 * into a built context and returns them as a list. fromBundle rebuilds a media item in mode 2 and
 * a colour description in every other mode. accept and evaluate ignore the mode.
 */
package app.dispatch;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.ColorInfo;

import java.util.ArrayList;
import java.util.Objects;

public final class CursorDispatcher
        implements androidx.arch.core.util.Function, e5.p_2.b_2, Bundleable.Creator,
        Id3Decoder.FramePredicate, Consumer {

    /**
     * Shared instances for modes 0 to 5. Modes 1, 3, 4 and 5 all take the default branches, so for
     * example modeThree.fromBundle yields a colour description and modeThree.apply reads a cursor.
     */
    public static final CursorDispatcher modeZero
            = new CursorDispatcher(0);
    public static final CursorDispatcher modeOne
            = new CursorDispatcher(1);
    public static final CursorDispatcher modeTwo
            = new CursorDispatcher(2);
    public static final CursorDispatcher modeThree
            = new CursorDispatcher(3);
    public static final CursorDispatcher modeFour
            = new CursorDispatcher(4);
    public static final CursorDispatcher modeFive
            = new CursorDispatcher(5);

    public final int mode;

    public CursorDispatcher(int modeNumber){
        this.mode  = modeNumber;
    }


    @Override
    public void accept(Object arg) {
        // The cast throws ClassCastException for any other argument type; only the holder's b
        // member is released.
        p6.b0_2.c_2 holder = (p6.b0_2.c_2) arg;
        holder.b.release();
    }

    @Override
    public Object apply(Object arg) {

        switch (mode){
            default:
                // Reads the cursor from its current position to the end. Columns 1, 2 and 3 are
                // read by index, so the query must return them in that order.
                Cursor cursor = (Cursor) arg;
                u4.b_2 encoding = e5.p_2.f;
                ArrayList list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    x4.q_2.a_2 builder = x4.q_2.a();
                    builder.b(cursor.getString(1));
                    builder.c(h5.a_2.b(cursor.getInt(2)));
                    String string;
                    string = cursor.getString(3);
                    // A null column 3 gives null bytes instead of passing null to the decoder;
                    // other text is decoded with the default Base64 flags.
                    byte[] bytes = string == null ? null : Base64.decode(string, 0);
                    x4.i_2.b_2 contextBuilder = (x4.i_2.b_2) builder;
                    contextBuilder.b = bytes;
                    x4.q_2 transportContext = contextBuilder.a();
                    list.add(transportContext);
                }
                return list;

            case 0:
                // Returns the new row ID, boxed as a Long.
                return ((SupportSQLiteStatement)arg).executeInsert();

        }


    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (mode){
            default:

                // Keys are the field indexes 0 to 3 written in base 36. A missing int field reads
                // as -1 and a missing byte array as null.
                return new ColorInfo(
                        bundle.getInt(Util.intToStringMaxRadix(0), -1),
                        bundle.getInt(Util.intToStringMaxRadix(1), -1),
                        bundle.getInt(Util.intToStringMaxRadix(2), -1),
                        bundle.getByteArray(Util.intToStringMaxRadix(3)));

            case 2:

                String string = bundle.getString(Util.intToStringMaxRadix(0), "");
                Objects.requireNonNull(string);
                Bundle bundle2 = bundle.getBundle(Util.intToStringMaxRadix(1));
                // Each absent nested bundle falls back to the library's unset or empty value
                // rather than null, so the builder always receives a configuration.
                MediaItem.LiveConfiguration itemConfig = (bundle2 == null) ? MediaItem.LiveConfiguration.UNSET : MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle2);
                Bundle bundle3 = bundle.getBundle(Util.intToStringMaxRadix(2));
                MediaMetadata itemDetails = (bundle3 == null) ? MediaMetadata.EMPTY : MediaMetadata.CREATOR.fromBundle(bundle3);
                Bundle bundle4 = bundle.getBundle(Util.intToStringMaxRadix(3));
                MediaItem.ClippingProperties itemRange = (bundle4 == null) ? MediaItem.ClippingProperties.UNSET : MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle4);
                return new MediaItem.Builder().setMediaId(
                        string).setClippingConfiguration(itemRange).setLiveConfiguration(itemConfig).setMediaMetadata(itemDetails).build();
        }
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {

        // Treats i as the ID3 major version and i2 to i5 as the four frame ID bytes. A frame
        // matches when its first three bytes equal one of two fixed triples. The fourth byte must
        // also match unless the version is 2, whose frame IDs have only three characters. For
        // example, evaluate(2, 67, 79, 77, 0) is true, but evaluate(3, 67, 79, 77, 0) is false.
        return (i2 == 67 && i3 == 79 && i4 == 77
                && (i5 == 77 || i == 2)) ||
                (i2 == 77 && i3 == 76 && i4 == 76
                        && (i5 == 84 || i == 2));
    }
}
