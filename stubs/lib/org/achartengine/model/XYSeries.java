// Stand-in for achartengine's XYSeries (not served by any registry): a list of (x, y) points tied
// to one scale (a pair of axis ranges) of the renderer. Its title is not drawn.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final int scaleNumber;
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title, int scaleNumber) {
        this.scaleNumber = scaleNumber;
    }

    public void add(double x, double y) {
        // Points keep the order they were added in, repeated x values included; the library keeps
        // them sorted by x.
        points.add(new double[]{x, y});
    }

    // Titles are not drawn, so the title is accepted only.
    public void setTitle(String title) {
    }

    public int getScaleNumber() {
        return scaleNumber;
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }
}
