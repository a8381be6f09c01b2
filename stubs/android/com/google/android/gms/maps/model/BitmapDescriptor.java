/*
 * Stand-in for Google Play services, which needs the Play services app and Google's servers:
 * only what the app calls, enough for its map and location-settings code to run.
 */
package com.google.android.gms.maps.model;

/** A marker's icon; the stand-in draws no markers, so it keeps nothing. */
public final class BitmapDescriptor {
}
