/*
 * Stand-in for Google Play services, which needs the Play services app and Google's servers:
 * only what the app calls, enough for its map and location-settings code to run.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Web Mercator projection of the camera onto a view of the given size: the camera target is at the
 * view's centre, and the world is 256 * 2^zoom pixels wide.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location.longitude) - x(camera.target.longitude) + width / 2.0),
                (int) Math.round(y(location.latitude) - y(camera.target.latitude) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double worldX = point.x - width / 2.0 + x(camera.target.longitude);
        double worldY = point.y - height / 2.0 + y(camera.target.latitude);
        double longitude = worldX / worldSize() * 360 - 180;
        double n = Math.PI - 2 * Math.PI * worldY / worldSize();
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
