// Stand-in for the AMap SDK's CameraUpdate (not served by any registry): a camera move made by
// CameraUpdateFactory: a zoom and, unless null (zoomTo), a new target.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
