package cn.solvoza.carya.activity.test.linear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.MainActivity;
import cn.solvoza.carya.activity.SouceDetailedActivity;
import cn.solvoza.carya.bean.SounceDetailedBean;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;

public class Linear2ModeActivityTest extends DragTest {

    private static String modes(List<DebugDataTab> rows) {
        StringBuilder sb = new StringBuilder();
        for (DebugDataTab r : rows) {
            sb.append(sb.length() == 0 ? "" : ",").append(r.getMode());
        }
        return sb.toString();
    }

    @Test
    public void zeroToHundredFromTheEntranceSavesTheScoreAndShowsIt() throws Exception {
        LineTestEntranceAc entrance = entrance();
        chooseWithBox((ListView) entrance.findViewById(R.id.lvLineTestEntranceAcSystem), 0);
        entrance.findViewById(R.id.btnNormal).performClick();
        Linear2ModeActivity test = next(entrance, Linear2ModeActivity.class);

        // standing 3 s (0.3 km/h of GPS noise), then 12 km/h a second
        play(north(join(hold(0.3, 30), ramp(0, 105, 12)), 0.9));
        List<DebugDataTab> rows = TableOpration.find(DebugDataTab.class);
        assertEquals(1, rows.size());
        DebugDataTab row = rows.get(0);
        assertEquals("0-100km/h", row.getMode());
        // from the first frame above 1 km/h (1.2) to 100 km/h at 12 km/h a second
        assertEquals(8.23, Double.parseDouble(row.getSouce()), 0.001);
        assertEquals(84, row.getSpeed1().split(",").length);
        assertEquals("0", row.getStatus());
        assertEquals(BaseActivity.mCarUids, row.getCarid());
        assertEquals(SPUtils.getValue(app, "USERNAME", ""), row.getUserphone());
        // the English voice (the phone's locale): standing still checked, the 50 km/h cue, the end tune
        assertEquals(Arrays.asList(R.raw.a50_en, R.raw.testisnormal_en, R.raw.music_1801), played());

        SouceDetailedActivity detail = next(test, SouceDetailedActivity.class);
        assertEquals("8.23 S", ((TextView) detail.findViewById(R.id.raceSouceDatailedAc_souceTv)).getText().toString());
        assertTrue(((RelativeLayout) detail.findViewById(R.id.raceSouceDatailedAc_achartLyt)).getChildCount() > 0);
        assertEquals(10, ((ListView) detail.findViewById(R.id.raceSouceDatailedAc_lv)).getAdapter().getCount());

        // back on the main screen the scores tab lists the run
        detail.finish();
        back();
        test.finish();
        back();
        entrance.finish();
        MainActivity main = (MainActivity) back();
        main.findViewById(R.id.tvSouce).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(row.getId(), ((DebugDataTab) scoreGroup(main, 0).getMlist().get(0)).getId());
    }

    /** The system test opened for a mode with the box and a car already chosen. */
    private Linear2ModeActivity screen(String mode) {
        return openWithCar(Linear2ModeActivity.class, new Intent(app, Linear2ModeActivity.class).putExtra("MODE", mode).putExtra("mCarUid", "car"));
    }

    /** Rows of a mode, oldest first. */
    private static List<DebugDataTab> rows(String mode) {
        return TableOpration.find(DebugDataTab.class, "mode=?", mode);
    }

    @Test
    public void aRunStartsFromStandstillAndAStopStartsItAgain() throws Exception {
        // a first attempt stopped at 50 km/h, then a full one: timed from the second start
        screen("0-100km/h");
        feed(north(join(hold(0.3, 30), ramp(0, 50, 12), ramp(50, 0, 30), hold(0.3, 10), ramp(0, 110, 12)), 0.9));
        assertEquals(1, rows("0-100km/h").size());
        assertEquals(8.23, Double.parseDouble(rows("0-100km/h").get(0).getSouce()), 0.001);
        assertTrue(played().contains(R.raw.testisnormal_en));
        closeAll();

        // a car already rolling when the check comes is told so, and its run is not timed
        screen("0-100km/h");
        feed(north(join(hold(20, 30), ramp(20, 110, 12)), 0.9));
        assertTrue(played().contains(R.raw.vehicleismove_en));
        assertEquals(1, TableOpration.find(DebugDataTab.class).size());
    }

    /** A standing start to 110 km/h with the given frames changed; the 0-100 km/h row it gives, or null. */
    private DebugDataTab graded(double hdop, Consumer<List<String>> change) {
        screen("0-100km/h");
        List<String> frames = new ArrayList<>(north(join(hold(0.3, 30), ramp(0, 110, 12)), hdop));
        change.accept(frames);
        int before = rows("0-100km/h").size();
        feed(frames);
        List<DebugDataTab> rows = rows("0-100km/h");
        closeAll();
        return rows.size() > before ? rows.get(rows.size() - 1) : null;
    }

    @Test
    public void lostFramesAndPoorHdopGradeTheRun() throws Exception {
        // one frame without a fix is bridged with a sample halfway: nothing counted as lost
        DebugDataTab row = graded(0.9, f -> f.set(70, bad(f.get(70))));
        assertEquals(84, row.getSpeed1().split(",").length);
        assertEquals(0, row.getLossPacketNum());
        assertEquals("0", row.getStatus());
        assertEquals(8.23, Double.parseDouble(row.getSouce()), 0.001);

        // two bad frames in a row count 2, three frames missing count 3: more than 3 lost
        row = graded(0.9, f -> {
            f.set(70, bad(f.get(70)));
            f.set(71, f.get(71).replace(",9,", ",,"));
            f.subList(90, 93).clear();
        });
        assertEquals(5, row.getLossPacketNum());
        assertEquals("1", row.getStatus());
        assertEquals(8.23, Double.parseDouble(row.getSouce()), 0.001);

        // hdop above 1.2, then above 2.5, on more than 3 and 5 samples
        assertEquals("1", graded(1.5, f -> { }).getStatus());
        assertEquals("2", graded(3.0, f -> { }).getStatus());

        // more than half a second without a frame ends the test with the weak signal cue
        assertEquals(null, graded(0.9, f -> f.subList(80, 85).clear()));
        assertTrue(played().contains(R.raw.gpsisweaken));
    }

    @Test
    public void scoresComeFromTheSamplesOfEachSystemMode() throws Exception {
        // every system mode the run completes is kept, until the chosen one opens its result
        Linear2ModeActivity test = screen("0-400m");
        feed(north(join(hold(0.3, 30), ramp(0, 160, 12), hold(160, 40)), 0.9));
        assertEquals("0-100km/h,0-200m,80Km/h-5s,0-400m", modes(TableOpration.find(DebugDataTab.class)));
        assertEquals(8.23, Double.parseDouble(rows("0-100km/h").get(0).getSouce()), 0.001);
        assertEquals(10.85, Double.parseDouble(rows("0-200m").get(0).getSouce()), 0.03);
        assertEquals(15.57, Double.parseDouble(rows("0-400m").get(0).getSouce()), 0.03);
        // 80 km/h and 5 s: the distance covered
        DebugDataTab five = rows("80Km/h-5s").get(0);
        assertEquals(153.3, Double.parseDouble(five.getSouce()), 0.5);
        assertEquals(80, five.getCountdownspeed());
        // the chosen mode's result opens, with its 50 m splits
        SouceDetailedActivity detail = next(test, SouceDetailedActivity.class);
        ListView splits = (ListView) detail.findViewById(R.id.raceSouceDatailedAc_lv);
        assertEquals(8, splits.getAdapter().getCount());
        assertEquals(rows("0-400m").get(0).getSouce(), ((SounceDetailedBean) splits.getAdapter().getItem(7)).getTime());
        closeAll();

        // up to 210 and braking at 30 km/h a second: 100-200 km/h, then 100-0 km/h (time down to
        // 1 km/h, and the distance)
        screen("100-0km/h");
        feed(north(join(hold(0.3, 30), ramp(0, 210, 12), ramp(210, 0, 30), hold(0.3, 5)), 0.9));
        assertEquals(8.27, Double.parseDouble(rows("100-200km/h").get(0).getSouce()), 0.001);
        DebugDataTab braking = rows("100-0km/h").get(0);
        assertEquals(3.27, Double.parseDouble(braking.getSouce()), 0.001);
        String[] trips = braking.getTrips2().split(",");
        assertEquals(46.3, Double.parseDouble(trips[trips.length - 1]), 0.3);
    }
}
