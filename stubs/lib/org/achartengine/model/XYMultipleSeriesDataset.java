// Stand-in for achartengine's XYMultipleSeriesDataset (not served by any registry): the series
// of one chart, drawn in the order they were added.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
