// Stand-in for the AMap SDK's UiSettings (not served by any registry): keeps the map's control
// settings; this renderer draws no controls.
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
