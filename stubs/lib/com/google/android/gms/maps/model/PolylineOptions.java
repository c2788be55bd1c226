// Stand-in for Google Maps' PolylineOptions (not served for the support library): the builder
// GoogleMap.addPolyline makes a Polyline from.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    float width = 10f;// the library's default, in pixels
    int color = 0xff000000;

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(this.points, points);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Lines are drawn straight on the projected map; the lines here are a few metres long. */
    public PolylineOptions geodesic(boolean geodesic) {
        // The flag is dropped, where the library keeps it and draws great-circle segments when it
        // is set.
        return this;
    }
}
