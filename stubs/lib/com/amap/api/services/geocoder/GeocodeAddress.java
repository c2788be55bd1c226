// Stand-in for the AMap search SDK's GeocodeAddress (not served by any registry): one match of a
// place-name lookup: its point (GCJ-02) and its address line.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;
    private final String formatAddress;

    GeocodeAddress(LatLonPoint latLonPoint, String formatAddress) {
        this.latLonPoint = latLonPoint;
        this.formatAddress = formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
