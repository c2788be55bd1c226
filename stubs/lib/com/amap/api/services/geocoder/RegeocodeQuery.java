// Stand-in for the AMap search SDK's RegeocodeQuery (not served by any registry): a point to find
// the address of. Android's Geocoder takes no radius and no coordinate type, so those are
// accepted only.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
