/*
 * Stand-in for Google Play services, which needs the Play services app and Google's servers:
 * only what the app calls, enough for its map and location-settings code to run.
 */
package com.google.android.gms.common.api;

import android.content.Context;

/** Holds the context that the APIs' calls answer from. */
public class GoogleApiClient {
    private final Context context;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
