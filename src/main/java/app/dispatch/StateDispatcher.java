package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.fenvivan.fenvivan.MyApplication;

import fb.r0_2;

import i5.u1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import p6.h0_2;

/**
 * Like ModeDispatcher, `mode` selects behaviour only in a() and e(); b(), f() and apply() ignore
 * it.
 */
public final class StateDispatcher
        implements o.a_2, i5.h_2.a_2, u5.m_2, lg.b_2 {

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
    public void a(Object arg) {
        // Mode 4 drops the throwable without printing it; every other mode prints its stack trace.
        switch (mode){
            default:
                Throwable throwable1 = (Throwable) arg;
                throwable1.printStackTrace();
                break;
            case 4:
                Throwable throwable2 = (Throwable) arg;
                int defValue = MyApplication.DEFAULT_VALUE;
                break;
        }
    }

    @Override
    public u5.i_2[] b() {
        v5.a_2 extractor = new v5.a_2(0);
        return new u5.i_2[]{extractor};
    }


    @Override
    public u5.i_2[] f(Uri uri, Map map) {
        return u5.l_2.a(this, uri, map);
    }

    @Override
    public i5.h_2 e(Bundle bundle) {
        switch (mode) {
            default:
                Bundle bundle1 = bundle.getBundle(j7.t_2.a_2.b(0));
                // The group bundle is required; a missing one throws here.
                Objects.requireNonNull(bundle1);
                h0_2 group = (h0_2)h0_2.e.e(bundle1);
                int[] intArray = bundle.getIntArray(j7.t_2.a_2.b(1));
                // A missing int array selects the one-argument constructor, while an empty array
                // gives an empty list.
                return (intArray == null) ? new j7.t_2.a_2(group) : new j7.t_2.a_2(group,
                        intArray.length == 0 ? Collections.emptyList() : new hb.a_2.a_3(intArray));

            case 1:
                u1_2 empty = u1_2.b;
                i5.h_2.a_2 creator = u1_2.a_2.e;
                ArrayList liteList;
                // The list is stored under the key "0".
                liteList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                fb.a_2<Object> emptyIterator = fb.v_2.b;
                List persistentList;
                persistentList = m7.a_2.b(
                        creator, liteList , r0_2.e);
                return new u1_2(persistentList);
        }
    }

    @Override
    public Object apply(Object arg) {
        w2.b_2 database = (w2.b_2) arg;
        // Returns u0() from the database in every mode.
        return database.u0();
    }
}
