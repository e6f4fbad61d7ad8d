// Stand-in for an Analytics measurement SDK internal (its dynamite service): only the members the app's files call.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public Host a;

    public static class Host {
        public Helper getHelper() {
            return new Helper();
        }
    }

    public static class Helper {
        public void deliver(app.ads.LayoutBinding binding) {
        }
    }
}
