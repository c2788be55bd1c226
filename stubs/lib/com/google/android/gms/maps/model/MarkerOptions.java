// Stand-in for Google Maps' MarkerOptions (not served for the support library): the builder
// GoogleMap.addMarker makes a Marker from.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;// the library's default anchor: bottom centre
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
        // The flag is dropped, where the library keeps it for isDraggable.
        return this;
    }
}
