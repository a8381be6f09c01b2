package com.sydetro.jiwakiapp.contrib.utils;

import com.google.android.gms.maps.model.LatLng;

public class UIUtils {

    /**
     * Reads a place's coordinates as the API sends them, "latitude,longitude".
     */
    public static LatLng getPointfromString(String coordinates) {
        String[] parts = coordinates.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }
}
