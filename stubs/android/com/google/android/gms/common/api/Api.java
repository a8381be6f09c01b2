/*
 * Stand-in for Google Play services, which needs the Play services app and Google's servers:
 * only what the app calls, enough for its map and location-settings code to run.
 */
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with. */
public final class Api {
    public Api(String name) {
    }
}
