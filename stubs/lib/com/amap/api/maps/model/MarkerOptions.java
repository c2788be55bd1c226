// Stand-in for the AMap SDK's MarkerOptions (not served by any registry): the builder AMap.addMarker
// makes a Marker from.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;// the SDK's default anchor: bottom centre
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** The renderer has no touch handling, so markers are not dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
