// Stand-in for achartengine's GraphicalView (not served by any registry): a transparent View
// that takes all the space its parent offers and draws an XY line chart: the margins in the
// margins colour, the grid at the text labels, the axes, the X and per-scale Y text labels, and
// each series as a cubic-smoothed line mapped through the ranges of its own scale.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final float smoothness;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
                  float smoothness) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.smoothness = smoothness;
    }

    /**
     * No chart title, axis titles, legend or point markers are drawn, and touch does not pan or
     * zoom, unlike the library's view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = renderer;
        int w = getWidth();
        int h = getHeight();
        int[] m = r.getMargins();
        float ts = r.getLabelsTextSize();
        // Below the bottom margin a band is kept for the X labels, as the library does when it
        // shows labels and no legend.
        float left = m[1], top = m[0], right = w - m[3], bottom = h - m[2] - ts * 5 / 3;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(r.getMarginsColor());
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);

        // Per scale: minX, maxX, minY, maxY (an unset bound comes from the scale's own series),
        // then pixels per unit on X and on Y.
        int scales = r.getScaleNumber();
        double[][] sc = new double[scales][];
        for (int s = 0; s < scales; s++) {
            double[] auto = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
            for (int i = 0; i < dataset.getSeriesCount(); i++) {
                XYSeries se = dataset.getSeriesAt(i);
                for (int k = 0; se.getScaleNumber() == s && k < se.getItemCount(); k++) {
                    auto[0] = Math.min(auto[0], se.getX(k));
                    auto[1] = Math.max(auto[1], se.getX(k));
                    auto[2] = Math.min(auto[2], se.getY(k));
                    auto[3] = Math.max(auto[3], se.getY(k));
                }
            }
            double[] set = r.getRange(s);
            double[] v = new double[6];
            for (int k = 0; k < 4; k++) {
                v[k] = Double.isNaN(set[k]) ? auto[k] : set[k];
            }
            double spanX = v[1] - v[0], spanY = v[3] - v[2];
            v[4] = (right - left) / (spanX > 0 && spanX < Double.MAX_VALUE ? spanX : 1);
            v[5] = (bottom - top) / (spanY > 0 && spanY < Double.MAX_VALUE ? spanY : 1);
            sc[s] = v;
        }

        paint.setStrokeWidth(0);
        paint.setTextSize(ts);
        // Grid lines and labels come only from the text labels; the library also draws evenly
        // spaced numeric labels unless the renderer's label count is zero.
        if (r.isShowGrid()) {
            paint.setColor(r.getGridColor());
            for (Double x : r.getXTextLabels().keySet()) {
                if (x >= sc[0][0] && x <= sc[0][1]) {
                    float px = left + (float) ((x - sc[0][0]) * sc[0][4]);
                    canvas.drawLine(px, top, px, bottom, paint);
                }
            }
            for (int s = 0; s < scales; s++) {
                for (Double y : r.getYTextLabels(s).keySet()) {
                    if (y >= sc[s][2] && y <= sc[s][3]) {
                        float py = bottom - (float) ((y - sc[s][2]) * sc[s][5]);
                        canvas.drawLine(left, py, right, py, paint);
                    }
                }
            }
        }
        paint.setColor(r.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        boolean rightAxis = false;
        for (int s = 0; s < scales; s++) {
            rightAxis |= r.getYAxisAlign(s) == Paint.Align.RIGHT;
        }
        if (rightAxis) {
            canvas.drawLine(right, top, right, bottom, paint);
        }
        // X labels are always light grey, whereas the library uses the renderer's X labels colour,
        // which is light grey by default.
        paint.setColor(Color.LTGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> e : r.getXTextLabels().entrySet()) {
            double x = e.getKey();
            if (x >= sc[0][0] && x <= sc[0][1]) {
                float px = left + (float) ((x - sc[0][0]) * sc[0][4]);
                canvas.drawLine(px, bottom, px, bottom + ts / 3, paint);
                canvas.drawText(e.getValue(), px, bottom + ts * 4 / 3, paint);
            }
        }
        for (int s = 0; s < scales; s++) {
            boolean onLeft = r.getYAxisAlign(s) != Paint.Align.RIGHT;
            float ax = onLeft ? left : right;
            float tx = onLeft ? left - 4 : right + 4;
            paint.setColor(r.getYLabelsColor(s));
            paint.setTextAlign(r.getYLabelsAlign(s));
            for (Map.Entry<Double, String> e : r.getYTextLabels(s).entrySet()) {
                double y = e.getKey();
                if (y >= sc[s][2] && y <= sc[s][3]) {
                    float py = bottom - (float) ((y - sc[s][2]) * sc[s][5]);
                    canvas.drawLine(ax, py, tx, py, paint);
                    canvas.drawText(e.getValue(), tx, py - 2, paint);
                }
            }
        }

        // Series i is drawn with renderer i, clipped to the plot area.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        paint.setStyle(Paint.Style.STROKE);
        int count = Math.min(dataset.getSeriesCount(), r.getSeriesRendererCount());
        for (int i = 0; i < count; i++) {
            XYSeries se = dataset.getSeriesAt(i);
            XYSeriesRenderer sr = r.getSeriesRendererAt(i);
            double[] v = sc[se.getScaleNumber()];
            int n = se.getItemCount();
            if (n < 2) {
                continue;
            }
            float[] p = new float[n * 2];
            for (int k = 0; k < n; k++) {
                p[2 * k] = left + (float) ((se.getX(k) - v[0]) * v[4]);
                p[2 * k + 1] = bottom - (float) ((se.getY(k) - v[2]) * v[5]);
            }
            // Cubic segments whose control points follow the neighbours' slope, scaled by smoothness.
            path.reset();
            path.moveTo(p[0], p[1]);
            float f = smoothness / 2;
            for (int k = 1; k < n; k++) {
                int a = Math.max(k - 2, 0) * 2, b = (k - 1) * 2, c = k * 2, d = Math.min(k + 1, n - 1) * 2;
                path.cubicTo(p[b] + (p[c] - p[a]) * f, p[b + 1] + (p[c + 1] - p[a + 1]) * f,
                        p[c] - (p[d] - p[b]) * f, p[c + 1] - (p[d + 1] - p[b + 1]) * f, p[c], p[c + 1]);
            }
            paint.setColor(sr.getColor());
            paint.setStrokeWidth(sr.getLineWidth());
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }
}
