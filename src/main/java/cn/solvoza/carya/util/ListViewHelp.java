/*
 * Sizes a ListView to its full content: it measures every row the adapter makes, adds the dividers
 * and writes the sum into the layout params. When the list has no width yet, it also schedules
 * itself to run again after layout.
 */
package cn.solvoza.carya.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelp {

    /**
     * Sets the list's height to the sum of its rows and dividers, so a list inside a ScrollView
     * shows every row. Call it after setAdapter.
     */
    public static void setListViewHeighBasedOnChildren(final ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int width = listView.getWidth();
        if (width == 0) {
            // not laid out yet: rows that wrap are measured again once the list has its width
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView.getWidth() > 0) {
                        setListViewHeighBasedOnChildren(listView);
                    }
                }
            });
        }
        // With a known width, rows are measured AT_MOST that width so wrapping text gets its real
        // height. Without one they are measured at their natural unbounded width, which can give
        // wrapped rows less height.
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < count; i++) {
            // Each row is a fresh view with no recycled one, and the list's own padding is not
            // added to the total.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        if (count > 1) {
            // n rows have n-1 dividers, e.g. 4 rows of 100 px with 2 px dividers give 406.
            total += listView.getDividerHeight() * (count - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, total);
        } else {
            params.height = total;
        }
        listView.setLayoutParams(params);
    }
}
