// Stand-in for the AMap SDK's LocationSource (not served by any registry): the app-side source of
// positions for the map's my-location layer; AMap activates it once when the layer is enabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
