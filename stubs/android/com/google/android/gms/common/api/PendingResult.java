/*
 * Stand-in for Google Play services, which needs the Play services app and Google's servers:
 * only what the app calls, enough for its map and location-settings code to run.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result handed to its callback on the main thread. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
