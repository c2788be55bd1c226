/*
 * Tests that the run chart draws G and speed lines in their own colours above two guide charts. It
 * lays the chart out at 600 × 400 and scans the drawn pixels for each colour.
 */
package cn.solvoza.carya.util.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.solvoza.carya.AppTest;

/**
 * NATIVE graphics mode makes the canvas draw real pixels, so the colour scan can find the lines.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAchartOneTest extends AppTest {

    @Test
    public void drawsGAndSpeedOfARunOnTheirOwnScalesAboveTheGuideLines() {
        double[] g = {0.2, 0.5, 0.6, 0.55, 0.5, 0.45, 0.4, 0.35};
        double[] speed = {5, 18, 32, 46, 60, 72, 86, 100};
        RelativeLayout layout = new RelativeLayout(app);
        // G rises to 0.6 and falls back, while speed climbs from 5 to 100, so the two need
        // separate scales.
        new MyAchartOne().AchartTwo2("0-100km/h", app, layout, g, speed, 4.2, false, true, true, true, null);
        // two transparent guide charts, then the run's chart on top
        assertEquals(3, layout.getChildCount());

        // Measuring and laying out at a fixed size is needed before draw, since the layout has no
        // parent to size it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 600, 400);
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        assertTrue("G line drawn", has(bitmap, Color.parseColor("#ed9a34")));
        assertTrue("speed line drawn", has(bitmap, Color.parseColor("#87CEEB")));
    }

    private static boolean has(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Alpha is masked off, so a line drawn partly transparent still matches its RGB
                // colour.
                if ((bitmap.getPixel(x, y) & 0xffffff) == (color & 0xffffff)) {
                    return true;
                }
            }
        }
        return false;
    }
}
