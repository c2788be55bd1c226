// Stand-in for the AMap SDK's CameraPosition (not served by any registry): where the map looks
// (centre and zoom level), as reported to AMap.OnCameraChangeListener.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
