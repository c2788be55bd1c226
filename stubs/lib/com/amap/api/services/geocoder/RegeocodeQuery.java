// Stand-in for the AMap search SDK's RegeocodeQuery (not served by any registry): a point to find
// the address of, in the given coordinate type (GeocodeSearch.AMAP is GCJ-02).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;// metres; Android's Geocoder takes no radius
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
