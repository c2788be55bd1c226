/*
 * Tests the local scores tab of MainActivity. saveRun writes runs straight into the table, then
 * scores() opens the tab and returns its list of groups, and the tests check grouping, the detail
 * screen and deletion. The field main is shared: scores() sets it, and delete() and the assertions
 * read it, so scores() has to run first in each test. Looper idles after each click let the
 * fragment and dialogs finish their work before views or tables are checked.
 */
package cn.solvoza.carya.activity.test.linear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.LocalSouceDetailedActivity;
import cn.solvoza.carya.activity.MainActivity;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.DebugDataOpration;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;

public class LocalSouceLineFGTest extends DragTest {

    /** Saves a 0-100 km/h style run at 12 km/h a second as the test screens do; majorid 0 for a plain run. */
    private static int saveRun(String mode, double score, int majorid) {
        // There are 84 samples, and each raises the speed by 1.2 km/h, from 1.2 up to 100.8 km/h.
        // The other channels hold constant values, so only speed and distance vary.
        List<Double> speeds = new ArrayList<>(), g = new ArrayList<>(), alt = new ArrayList<>(), hdop = new ArrayList<>(), fix = new ArrayList<>();
        List<Float> trips = new ArrayList<>();
        List<Integer> utc = new ArrayList<>();
        float trip = 0;
        for (int n = 1; n <= 84; n++) {
            speeds.add(1.2 * n);
            // The distance per sample is speed/3.6 m/s over a tenth of a second, that is 1.2n/36
            // m. Summed over n = 1..84 (3570), the trip ends at 119 m.
            trip += 1.2 * n / 36;
            trips.add(trip);
            g.add(0.34);
            alt.add(10.0);
            hdop.add(0.9);
            fix.add(1.0);
            // The utc values rise by one per sample, so the samples are consecutive.
            utc.add(432000 + n);
        }
        // A majorid of 0 stores an empty group name, and any other value stores the name "mine".
        // The tests compare the returned int with DebugDataTab ids.
        return DebugDataOpration.LineCustomInsertToTable(0, majorid, majorid == 0 ? "" : "mine", mode, score, speeds, g, alt, trips,
                hdop, fix, 0, 0, 0, "0", "car", utc, "", 0, 0, 0, "", 0, 0, "");
    }

    /**
     * Set by scores() and read by delete() and the assertions.
     */
    private MainActivity main;

    private ListView scores() throws Exception {
        main = open(MainActivity.class, null);
        main.findViewById(R.id.tvSouce).performClick();
        // Idling lets the tab's fragment attach and fill its list before its views are looked up.
        ShadowLooper.idleMainLooper();
        return (ListView) lineScores(main).getView().findViewById(R.id.localsouceline_lv);
    }

    private static ListView runs(ListView scores, int i) {
        // getChildAt reaches only laid-out rows, so i must be a group row on screen. Each group
        // row holds its own list of runs.
        return (ListView) scores.getChildAt(i).findViewById(R.id.TrackSouceAdapter_lv);
    }

    @Test
    public void scoresTabListsTheRunsByModeAndGroup() throws Exception {
        saveRun("0-100km/h", 8.23, 0);
        int newest = saveRun("0-100km/h", 8.25, 0);
        saveRun("speed_up", 8.23, 0);
        saveRun("0-100km/h", 8.23, 5);
        saveRun("distance", 8.23, 5);
        // The sixth run is saved under another user name, and then the stored name is restored.
        // The "( 5 runs )" count below shows that this run is left out.
        String me = SPUtils.getValue(app, "USERNAME", "");
        SPUtils.putValue(app, "USERNAME", "someone else");
        saveRun("0-100km/h", 8.23, 0);
        SPUtils.putValue(app, "USERNAME", me);

        ListView scores = scores();
        assertEquals("( 5 runs )", ((TextView) lineScores(main).getView().findViewById(R.id.tv_num)).getText().toString());
        assertEquals(11, scores.getAdapter().getCount());
        assertEquals("0-100km/h", scoreGroup(main, 0).getName());
        assertEquals(2, scoreGroup(main, 0).getMlist().size());
        // The newest run comes first: the 8.25 s run, saved second, is at index 0, and the first
        // row below shows its time.
        assertEquals(newest, ((DebugDataTab) scoreGroup(main, 0).getMlist().get(0)).getId());
        assertEquals(main.getString(R.string.custom_speed_up), scoreGroup(main, 7).getName());
        assertEquals(1, scoreGroup(main, 7).getMlist().size());
        // The "mine" group at index 10 holds both majorid 5 runs, one 0-100km/h and one distance,
        // so a named group gathers runs of any mode.
        assertEquals("mine", scoreGroup(main, 10).getName());
        assertEquals(2, scoreGroup(main, 10).getMlist().size());
        assertEquals("8.25" + main.getString(R.string.seconds),
                ((TextView) runs(scores, 0).getChildAt(0).findViewById(R.id.TrackSouceItemAdapter_time)).getText().toString());
    }

    @Test
    public void aRunOpensItsDetailWithListChartAndVideoTabs() throws Exception {
        saveRun("0-100km/h", 8.23, 0);
        ListView runs = runs(scores(), 0);
        runs.performItemClick(runs.getChildAt(0), 0, 0);
        // The detail screen has three pages. The split list and the map layout are filled on
        // opening, while page 2 is checked only after switching to it and idling.
        LocalSouceDetailedActivity detail = next(main, LocalSouceDetailedActivity.class);
        assertEquals("0-100km/h", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager pages = (ViewPager) detail.findViewById(R.id.id_vp);
        assertEquals(3, pages.getAdapter().getCount());
        ListView splits = (ListView) detail.findViewById(R.id.fm_soucedetailedlist_listview);
        assertTrue(splits.getAdapter().getCount() > 0);
        assertTrue(((ViewGroup) detail.findViewById(R.id.SouceDetailedMapFragment_layout1)).getChildCount() > 0);
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertTrue(pages.getAdapter().instantiateItem(pages, 2) instanceof Fragment);
    }

    /** Delete in manage mode: the confirmation names the number of chosen runs; OK deletes them. */
    private void delete(View scores, int chosen) {
        // Reset so that getLatestAlertDialog returns this delete's dialog and not one left from
        // earlier.
        ShadowAlertDialog.reset();
        scores.findViewById(R.id.img_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is the two strings with the chosen count between them, for example 1 after
        // ticking one box.
        assertEquals(main.getString(R.string.soucedelete1) + chosen + main.getString(R.string.soucedelete2), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so that the deletion and the list refresh finish before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void batchDeleteRemovesTheChosenRuns() throws Exception {
        saveRun("0-100km/h", 8.23, 0);
        int middle = saveRun("0-100km/h", 8.25, 0);
        saveRun("100-200km/h", 8.23, 0);
        saveRun("0-100km/h", 8.23, 5); // a group's run, in the last group
        ListView scores = scores();
        View fragment = lineScores(main).getView();
        // img_manager switches to manage mode, which shows layout2 with the check boxes. After a
        // delete, layout1 is back.
        fragment.findViewById(R.id.img_manager).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.layout2).getVisibility());
        // the newest 0-100 km/h run is listed first
        CheckBox box = (CheckBox) runs(scores, 0).getChildAt(0).findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        delete(fragment, 1);
        // One of four runs is deleted: three rows stay, the 8.25 s run is gone, and group 0 keeps
        // its 8.23 s run.
        assertEquals(3, TableOpration.find(DebugDataTab.class).size());
        assertEquals(0, TableOpration.find(DebugDataTab.class, "id=?", "" + middle).size());
        assertEquals(1, scoreGroup(main, 0).getMlist().size());
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.layout1).getVisibility());

        // all of them, in the groups off the screen too
        fragment.findViewById(R.id.img_manager).performClick();
        ((CheckBox) fragment.findViewById(R.id.checkbox)).performClick();
        ShadowLooper.idleMainLooper();
        // The fragment's first view with the checkbox id was ticked above. A count of 3 here shows
        // that it selects every remaining run, including runs in groups that are not laid out.
        delete(fragment, 3);
        assertEquals(0, TableOpration.find(DebugDataTab.class).size());
    }
}
