/*
 * Stand-in for Google's ads SDK, which is an ad service and is not served here: only the members
 * that the app calls. It shows no ads and talks to no server.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
