/*
 * Stand-in for Google Play services, which needs the Play services app and Google's servers:
 * only what the app calls, enough for its map and location-settings code to run.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Returns 0, success: the stand-in needs no set-up. */
    public static int initialize(Context context) {
        return 0;
    }
}
