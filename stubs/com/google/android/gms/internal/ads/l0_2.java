// Stand-in for an AdMob SDK internal (obfuscated l0_2, future helpers): only the members the app's files call.
package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.concurrent.Executor;

import d9.zc1;

public class l0_2 {
    public static zc1 w(List<?> futures) {
        return new zc1();
    }

    public static zc1 c(Object value) {
        return new zc1();
    }

    public static zc1 r(zc1 input, Class<? extends Throwable> type, Object fallback, Executor executor) {
        return input;
    }

    public static zc1 t(zc1 input, Object function, Executor executor) {
        return input;
    }
}
