/*
 * Stand-in for play-services-ads' AdRequest, which no registry here serves: an ad service is not
 * rebuilt. Its Builder takes the test devices and builds a request that asks for nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
