/*
 * Stand-in for Google's ads SDK, which is an ad service and is not served here: only the members
 * that the app calls. It shows no ads and talks to no server.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        /**
         * The ids are dropped, unlike in the SDK.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
