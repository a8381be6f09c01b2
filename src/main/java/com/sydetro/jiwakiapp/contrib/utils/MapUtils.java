/*
 * Recenters a Google map near a marker. It projects the marker's position to screen pixels and
 * shifts that point by the map_dx and map_dy dimension resources. It then converts the point back
 * to a LatLng and jumps the camera there at zoom 16, with bearing 0 and tilt 0.
 */
package com.sydetro.jiwakiapp.contrib.utils;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sydetro.jiwakiapp.R;

public class MapUtils {

    public static void adjustCenterToInfoView(Context context, GoogleMap map, Marker marker, LatLng dest, int offsetY) {
        int mapDx = context.getResources().getDimensionPixelSize(R.dimen.map_dx);
        int mapDy = context.getResources().getDimensionPixelSize(R.dimen.map_dy);
        Projection projection = map.getProjection();

        Point mapCenterPoint = projection.toScreenLocation(marker.getPosition());
        // Moving the centre down and right by these pixel amounts leaves the marker the same
        // distance above and to the left of centre. The shift is measured with the current
        // projection, so the distance holds on screen only if the map is already at zoom 16.
        mapCenterPoint.offset(mapDx, mapDy);
        LatLng newMapCenter = projection.fromScreenLocation(mapCenterPoint);
        // moveCamera jumps at once, without animation.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(newMapCenter)
                .zoom(16)
                .bearing(0)
                .build()));
    }
}
