// Stand-in for achartengine's XYMultipleSeriesRenderer (not served by any registry): the look of
// one chart. Each scale has its own X and Y range (a bound left unset is taken from the scale's
// own series), Y text labels, label colour and alignment, and axis side.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final int scaleNumber;
    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    // Per scale: minX, maxX, minY, maxY; NaN means not set.
    private final double[][] ranges;
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final List<TreeMap<Double, String>> yTextLabels = new ArrayList<TreeMap<Double, String>>();
    private final int[] yLabelsColor;
    private final Paint.Align[] yLabelsAlign;
    private final Paint.Align[] yAxisAlign;
    private int[] margins = new int[]{20, 30, 10, 20};
    private int marginsColor = Color.argb(0, 1, 1, 1);
    private int axesColor = Color.LTGRAY;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private boolean showGrid;
    private float labelsTextSize = 10;

    public XYMultipleSeriesRenderer(int scaleNumber) {
        this.scaleNumber = scaleNumber;
        ranges = new double[scaleNumber][];
        yLabelsColor = new int[scaleNumber];
        yLabelsAlign = new Paint.Align[scaleNumber];
        yAxisAlign = new Paint.Align[scaleNumber];
        for (int i = 0; i < scaleNumber; i++) {
            ranges[i] = new double[]{Double.NaN, Double.NaN, Double.NaN, Double.NaN};
            yTextLabels.add(new TreeMap<Double, String>());
            yLabelsColor[i] = Color.LTGRAY;
            yLabelsAlign[i] = Paint.Align.CENTER;
            yAxisAlign[i] = Paint.Align.LEFT;
        }
    }

    public int getScaleNumber() {
        return scaleNumber;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    // Titles, legend and point markers are not drawn (the app hides the title and uses
    // PointStyle.POINT), so these sizes are accepted only.
    public void setAxisTitleTextSize(float size) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setPointSize(float size) {
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    /** Margins in pixels: top, left, bottom, right. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    // Only the text labels are drawn; the app always passes 0 (no automatic numeric labels).
    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
    }

    // The view does not pan, zoom or take clicks.
    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public TreeMap<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public void addYTextLabel(double y, String text) {
        addYTextLabel(y, text, 0);
    }

    public void addYTextLabel(double y, String text, int scale) {
        yTextLabels.get(scale).put(y, text);
    }

    public TreeMap<Double, String> getYTextLabels(int scale) {
        return yTextLabels.get(scale);
    }

    public void setXAxisMin(double min) {
        setXAxisMin(min, 0);
    }

    public void setXAxisMin(double min, int scale) {
        ranges[scale][0] = min;
    }

    public void setXAxisMax(double max) {
        setXAxisMax(max, 0);
    }

    public void setXAxisMax(double max, int scale) {
        ranges[scale][1] = max;
    }

    public void setYAxisMin(double min) {
        setYAxisMin(min, 0);
    }

    public void setYAxisMin(double min, int scale) {
        ranges[scale][2] = min;
    }

    public void setYAxisMax(double max) {
        setYAxisMax(max, 0);
    }

    public void setYAxisMax(double max, int scale) {
        ranges[scale][3] = max;
    }

    /** minX, maxX, minY, maxY of the scale as set; NaN where a bound was not set. */
    public double[] getRange(int scale) {
        return ranges[scale];
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor[scale] = color;
    }

    public int getYLabelsColor(int scale) {
        return yLabelsColor[scale];
    }

    public void setYLabelsAlign(Paint.Align align, int scale) {
        yLabelsAlign[scale] = align;
    }

    public Paint.Align getYLabelsAlign(int scale) {
        return yLabelsAlign[scale];
    }

    public void setYAxisAlign(Paint.Align align, int scale) {
        yAxisAlign[scale] = align;
    }

    public Paint.Align getYAxisAlign(int scale) {
        return yAxisAlign[scale];
    }
}
