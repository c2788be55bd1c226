// Stand-in for Google Maps' CameraPosition (not served for the support library): where the map
// looks (centre and zoom level), as reported to GoogleMap.OnCameraChangeListener.
package com.google.android.gms.maps.model;

/**
 * Holds no tilt or bearing, unlike the library's class.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
