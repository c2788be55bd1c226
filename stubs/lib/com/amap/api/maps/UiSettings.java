// Stand-in for the AMap SDK's UiSettings (not served by any registry): the map's control
// settings; this renderer draws no controls, so they are accepted only.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
