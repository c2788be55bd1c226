// Stand-in for achartengine's PointStyle (not served by any registry): the point marker of a
// series. POINT, the only style the app uses, means no marker is drawn on the line.
package org.achartengine.chart;

public enum PointStyle {
    /**
     * The library's enum also has shapes such as CIRCLE and SQUARE.
     */
    POINT
}
