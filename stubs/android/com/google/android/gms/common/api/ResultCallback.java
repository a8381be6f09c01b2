/*
 * Stand-in for Google Play services, which needs the Play services app and Google's servers:
 * only what the app calls, enough for its map and location-settings code to run.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
