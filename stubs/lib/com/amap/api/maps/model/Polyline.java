// Stand-in for the AMap SDK's Polyline (not served by any registry): a line on the map, kept in
// the map's list until remove() or AMap.clear().
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean dottedLine;
    private final List<Polyline> owner;
    private final View view;

    public Polyline(PolylineOptions options, List<Polyline> owner, View view) {
        points = new ArrayList<LatLng>(options.points);
        width = options.width;
        color = options.color;
        dottedLine = options.dottedLine;
        this.owner = owner;
        this.view = view;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        view.invalidate();
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }
}
