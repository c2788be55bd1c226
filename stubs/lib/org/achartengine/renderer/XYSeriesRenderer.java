// Stand-in for achartengine's XYSeriesRenderer (not served by any registry): colour and line
// width of one series (series i is drawn with renderer i).
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private float lineWidth = 1;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    // The app uses PointStyle.POINT only, which draws no marker, so the style is accepted only.
    public void setPointStyle(PointStyle pointStyle) {
    }
}
