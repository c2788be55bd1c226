// Stand-in for the AMap location SDK's AMapLocationListener (not served by any registry): the
// callback through which AMapLocationClient reports each fix or error on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
