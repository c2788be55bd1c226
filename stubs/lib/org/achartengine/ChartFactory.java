// Stand-in for achartengine's ChartFactory (not served by any registry): builds the chart view
// for a dataset and its renderer.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /** A line chart whose lines are smoothed as cubic curves; smoothness is 0..0.5. */
    public static GraphicalView getCubeLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                     XYMultipleSeriesRenderer renderer, float smoothness) {
        // Counts are not checked; the library throws when the dataset and renderer series counts
        // differ.
        return new GraphicalView(context, dataset, renderer, smoothness);
    }
}
