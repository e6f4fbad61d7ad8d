// Stand-in for the AdMob SDK's AdRequest (the ads SDK is not on the classpath): only the members the app's files call.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public final List<String> testDevices;

    AdRequest(Builder builder) {
        this.testDevices = new ArrayList<>(builder.testDevices);
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
