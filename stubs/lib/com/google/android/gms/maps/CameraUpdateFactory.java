// Stand-in for Google Maps' CameraUpdateFactory (not served for the support library): builds the
// camera moves GoogleMap.moveCamera / animateCamera apply.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
