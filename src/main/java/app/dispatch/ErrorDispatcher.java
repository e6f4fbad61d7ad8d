package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import i5.g0_2;

import java.util.Map;

public final class ErrorDispatcher
        implements o.a_2, e5.p_2.b_2, i5.h_2.a_2,
        u5.m_2 {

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

        // Mode 0 returns F0(); every other mode always throws, wrapping the argument as the cause.
        switch (mode){
            case 0:
                return ((w2.f_2)arg).F0();
            default:
                Throwable throwable = (Throwable) arg;
                u4.b_2 encoding = e5.p_2.f;
                throw new f5.a_2(
                        "Timed out while trying to acquire the lock.", throwable);
        }


    }


    @Override
    public u5.i_2[] b() {
        // Each call builds a new extractor, so no instance is shared between callers.
        return new u5.i_2[]{new a6.d_2(0, -9223372036854775807L)};
    }

    @Override
    public u5.i_2[] f(Uri uri, Map map) {
        return u5.l_2.a(this, uri, map);
    }

    @Override
    public i5.h_2 e(Bundle bundle) {
        // A missing key reads as -1, so the condition passed to the check is true only when 0 is
        // stored.
        c0.b_2.a(bundle.getInt(g0_2.b(0), -1) == 0);
        boolean z = bundle.getBoolean(g0_2.b(1), /* default= */ false);
        boolean z2 = bundle.getBoolean(g0_2.b(2), /* default= */ false);
        // The second flag is read in every case but used only when the first is true.
        if (z){
           return new g0_2(z2);
        }
        else {
            return new g0_2();
        }
    }
}
