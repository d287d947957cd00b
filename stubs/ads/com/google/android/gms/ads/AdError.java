/*
 * Stand-in for Google's ads SDK, which is an ad service and is not served here: only the members
 * that the app calls. It shows no ads and talks to no server.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
