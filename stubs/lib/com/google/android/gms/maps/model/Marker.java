// Stand-in for Google Maps' Marker (not served for the support library): an icon on the map.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final View view;

    public Marker(MarkerOptions options, View view) {
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        this.view = view;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * The library's Marker has no getIcon or anchor getters.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
