/*
 * Stand-in for Google's ads SDK, which is an ad service and is not served here: only the members
 * that the app calls. It shows no ads and talks to no server.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
