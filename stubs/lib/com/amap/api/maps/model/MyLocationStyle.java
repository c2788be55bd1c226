// Stand-in for the AMap SDK's MyLocationStyle (not served by any registry): the icon the map
// draws at the position its LocationSource reports.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }
}
