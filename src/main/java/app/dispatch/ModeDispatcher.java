package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import fb.r0_2;
import fb.s0_2;

import i5.j0_2;
import i5.t1_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import p6.h0_2;

/**
 * A stateless dispatcher. `mode` changes behaviour only in e() and apply(); a(), b(), c() and f()
 * act the same in every mode.
 */
public final class ModeDispatcher
        implements o.a_2, i5.h_2.a_2, u5.m_2,
        g6.s_2.g_2, u4.e_2, lg.b_2 {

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
    public void a(Object arg) {
        Throwable throwable = (Throwable)arg;
        throwable.printStackTrace();
    }

    @Override
    public u5.i_2[] b() {
        return u5.l_2.b();
    }

     @Override
     public int c(Object arg) {
         // A codec whose name starts with "OMX.google" scores 1; any other codec scores 0.
         g6.m_2 codec = (g6.m_2)arg;
         Pattern pattern = g6.s_2.a;
         return (codec.a.startsWith("OMX.google")) ? 1 : 0;
     }

    @Override
    public u5.i_2[] f(Uri uri, Map map) {
        return u5.l_2.a(this, uri, map);
    }

    @Override
    public i5.h_2 e(Bundle bundle) {
        try {
            // Modes 1 and 2 have their own cases; every other mode rebuilds a j7.t_2 from a
            // parcelable list.
            switch (mode) {
                default:
                    j7.t_2 empty = j7.t_2.b;
                    i5.h_2.a_2 creator = j7.t_2.a_2.c;
                    int count = 0;
                    // Integer.toString(0, 36) is "0", which is the key the list is read from.
                    ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                    fb.a_2<Object> emptyIterator = fb.v_2.b;
                    List list = m7.a_2.b(creator, parcelableArrayList, r0_2.e);
                    // Groups and their entries are stored in pairs
                    Object[] entries = new Object[8];
                    int index = 0;
                    while (index < list.size()) {
                        j7.t_2.a_2 item = (j7.t_2.a_2) list.get(index);
                        h0_2 group = item.a;
                        int newCount = count + 1;
                        // Each item takes two slots, so n items need 2n slots; the starting 8
                        // slots hold 4 pairs.
                        int needed = newCount * 2;
                        if (needed > entries.length) {
                            entries = Arrays.copyOf(entries, fb.t_2.b_2.a(entries.length, needed));
                        }
                        androidx.lifecycle.e_2.a(group, item);
                        int position = count * 2;
                        entries[position] = group;
                        entries[position + 1] = item;
                        index++;
                        count = newCount;
                    }
                    return new j7.t_2(s0_2.i(count, entries));


                case 1:
                    return new i5.p_2(bundle);

                case 2:
                    Bundle bundle2 = bundle.getBundle(t1_2.d_2.e(1));
                    j0_2 mediaItem = ((bundle2 == null) ? null : (j0_2)j0_2.g.e(bundle2));
                    // -9223372036854775807L is Long.MIN_VALUE + 1 and is used whenever a time key
                    // is missing.
                    long startTime = bundle.getLong(t1_2.d_2.e(2), -9223372036854775807L);
                    long windowStartTime = bundle.getLong(t1_2.d_2.e(3), -9223372036854775807L);
                    long elapsedStartTime = bundle.getLong(t1_2.d_2.e(4), -9223372036854775807L);
                    boolean seekable = bundle.getBoolean(t1_2.d_2.e(5), false);
                    boolean dynamic = bundle.getBoolean(t1_2.d_2.e(6), /* default= */ false);
                    Bundle bundle3 = bundle.getBundle(t1_2.d_2.e(7));
                    j0_2.g_2 itemConfig = (bundle3 == null) ? null : (j0_2.g_2)j0_2.g_2.g.e(bundle3);
                    boolean placeholder = bundle.getBoolean(t1_2.d_2.e(8), /* default= */ false);
                    long defaultPosition = bundle.getLong(t1_2.d_2.e(9), /* default= */ 0L);
                    long duration = bundle.getLong(t1_2.d_2.e(10), /* default= */ -9223372036854775807L);
                    int firstIndex = bundle.getInt(t1_2.d_2.e(11), /* default= */ 0);
                    int lastIndex = bundle.getInt(t1_2.d_2.e(12), /* default= */ 0);
                    long positionInFirst = bundle.getLong(t1_2.d_2.e(13), /* default= */ 0);
                    t1_2.d_2 result = new t1_2.d_2();
                    result.f(t1_2.d_2.s, mediaItem, null, startTime, windowStartTime, elapsedStartTime, seekable,
                            dynamic, itemConfig, defaultPosition, duration, firstIndex, lastIndex, positionInFirst);
                    // The placeholder flag is set after f() returns, not passed into it.
                    result.l = (placeholder);
                    return result;
            }
        }
        catch (Throwable throwable){
            // Every throwable, checked ones included, leaves unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public Object apply(Object arg) {
        // Mode 0 returns null without using its argument; every other mode serializes the report
        // into UTF-8 bytes.
        switch (mode) {
            default:
                ub.a0_2 report = (ub.a0_2) arg;
                String string = yb.a_2.b.h(report);
                return string.getBytes(Charset.forName("UTF-8"));

            case 0:
                w2.b_2 database = (w2.b_2) arg;
                return null;

        }
    }

    // Rethrows the original throwable unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original object is thrown as it is. The method
        // never returns; its return type only lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
