// Stand-in for Google Maps' OnMapReadyCallback (not served for the support library): receives the
// GoogleMap from SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
