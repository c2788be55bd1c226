/*
 * Times groups of modes in LinearMajorCustomTestAc. A group is built with group() from stored
 * system or custom modes, opened from the entrance or directly by groupTest(), and fed synthetic
 * frames. One run saves a DebugDataTab row for each mode it completes, and all of them are tied to
 * the group and to one MajorLineSouceGroupTab row. Frames are 0.1 s apart, so on a 12
 * km/h-a-second ramp after 30 standing frames, frame i is (i − 30) × 1.2 km/h.
 */
package cn.solvoza.carya.activity.test.linear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.MyCaryaActivity;
import cn.solvoza.carya.bean.TrackSouceBean;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.table.MajorLineModleGroupTab;
import cn.solvoza.carya.table.MajorLineSouceGroupTab;
import cn.solvoza.carya.util.TableOpration;

public class LinearMajorCustomTestAcTest extends DragTest {

    @Test
    public void aGroupOfTwoModesSavesOneScoreGroupAndARowPerMode() throws Exception {
        MajorLineModleGroupTab group = group("mine", mode("0-100km/h"), customMode("0-300m", "distance", 0, 0, 300));

        LineTestEntranceAc entrance = entrance();
        // A group row starts its test straight away, with no Normal/Video panel.
        chooseWithBox((ListView) entrance.findViewById(R.id.lvLineTestEntranceAcMajor), 0);
        LinearMajorCustomTestAc test = next(entrance, LinearMajorCustomTestAc.class);

        play(north(join(hold(0.3, 30), ramp(0, 150, 12), hold(150, 40)), 0.9));
        List<MajorLineSouceGroupTab> groups = TableOpration.find(MajorLineSouceGroupTab.class);
        assertEquals(1, groups.size());
        // One score group is saved per run, pointing at the group's id.
        assertEquals(group.getId(), groups.get(0).getMajorid());
        List<DebugDataTab> rows = TableOpration.find(DebugDataTab.class);
        assertEquals(2, rows.size());
        // Rows follow the order the modes finish: 0-100 km/h at about 8.2 s comes before 300 m at
        // about 13.4 s.
        assertEquals("0-100km/h", rows.get(0).getMode());
        assertEquals(8.23, Double.parseDouble(rows.get(0).getSouce()), 0.001);
        assertEquals("distance", rows.get(1).getMode());
        assertEquals("0-300m", rows.get(1).getCustomname());
        assertEquals(13.35, Double.parseDouble(rows.get(1).getSouce()), 0.03);
        for (DebugDataTab row : rows) {
            assertEquals(group.getId(), row.getMajorid());
            assertEquals("mine", row.getMajorname());
            // Every row carries the group id, the group name and the id of the one score group.
            assertEquals(groups.get(0).getId(), row.getMajorSouceGroupid());
        }
        // Group runs play only the end tune, with no check or speed cue.
        assertEquals(Arrays.asList(R.raw.music_1801), played());

        // the subtitle shows the scores, the group's runs under its name
        test.findViewById(R.id.toolbar_subtitle).performClick();
        MyCaryaActivity scores = next(test, MyCaryaActivity.class);
        TrackSouceBean<?> last = scoreGroup(scores, 10);
        assertEquals("mine", last.getName());
        assertEquals(2, last.getMlist().size());
    }

    private static CustomLineTestTab mode(String name) {
        // Looks up a stored mode by name; the first match is used.
        return TableOpration.find(CustomLineTestTab.class, "name=?", name).get(0);
    }

    /** The group test opened for two modes (by name) with the box and a car already chosen. */
    private LinearMajorCustomTestAc groupTest(String first, String second) {
        MajorLineModleGroupTab group = group("two", mode(first), mode(second));
        // The group goes in as a serializable extra; unlike the single-mode tests, no car extra is
        // added here.
        return openWithCar(LinearMajorCustomTestAc.class, new Intent(app, LinearMajorCustomTestAc.class).putExtra("intent_bean", group));
    }

    @Test
    public void aBadFrameIsBridgedWhileTwoModesRun() throws Exception {
        customMode("20-80km/h", "speed_up", 20, 80, 0);
        LinearMajorCustomTestAc test = groupTest("0-100km/h", "20-80km/h");
        // at 48 and 60 km/h both runs are going: one frame without a fix, then two in a row
        List<String> frames = new ArrayList<>(north(join(hold(0.3, 30), ramp(0, 110, 12)), 0.9));
        // Frames 70, 80 and 81 are 48, 60 and 61.2 km/h: one lone bad frame, then a pair.
        frames.set(70, bad(frames.get(70)));
        frames.set(80, bad(frames.get(80)));
        frames.set(81, bad(frames.get(81)));
        feed(frames);
        // Bad frames do not end the test.
        assertFalse(test.isFinishing());
        List<DebugDataTab> rows = TableOpration.find(DebugDataTab.class);
        assertEquals(2, rows.size());
        // The 20-80 run finishes first, at 80 km/h, so its row comes first.
        assertEquals("speed_up", rows.get(0).getMode());
        assertEquals(4.97, Double.parseDouble(rows.get(0).getSouce()), 0.001);
        // In both runs, the lone bad frame counts nothing and the pair counts 2.
        assertEquals(2, rows.get(0).getLossPacketNum());
        assertEquals(8.23, Double.parseDouble(rows.get(1).getSouce()), 0.001);
        assertEquals(2, rows.get(1).getLossPacketNum());
        // the frame without a fix (48 km/h) is bridged halfway between its neighbours in both runs
        for (DebugDataTab row : rows) {
            // 48.0 lies halfway between the neighbours 46.8 and 49.2; the failure message shows
            // the samples.
            assertTrue(row.getSpeed1(), Arrays.asList(row.getSpeed1().split(",")).contains("48.0"));
        }
    }

    @Test
    public void aGroupOfSixModesTimesEachOfThem() throws Exception {
        // the system modes but 60-160 km/h, which this run does not time
        List<CustomLineTestTab> six = TableOpration.find(CustomLineTestTab.class);
        // One run up to 210 km/h and braking to rest times the remaining six.
        six.removeIf(tab -> tab.getName().equals("60-160km/h"));
        MajorLineModleGroupTab group = group("six", six.toArray(new CustomLineTestTab[0]));
        openWithCar(LinearMajorCustomTestAc.class, new Intent(app, LinearMajorCustomTestAc.class).putExtra("intent_bean", group));
        feed(north(join(hold(0.3, 30), ramp(0, 210, 12), ramp(210, 0, 30), hold(0.3, 5)), 0.9));
        // Each of the six modes saves one row.
        assertEquals(6, TableOpration.find(DebugDataTab.class).size());
    }

    @Test
    public void aCountdownModeScoresTheDistanceOfEachRun() throws Exception {
        groupTest("0-100km/h", "80Km/h-5s");
        // two runs to 160 km/h with a stop between: 5 s from 80 km/h cover 153.3 m each time
        List<Double> run = join(hold(0.3, 30), ramp(0, 160, 12), ramp(160, 0, 36));
        // Each run starts from rest, so both runs are timed in both modes.
        feed(north(join(run, run, hold(0.3, 5)), 0.9));
        List<DebugDataTab> rows = TableOpration.find(DebugDataTab.class, "mode=?", "80Km/h-5s");
        assertEquals(2, rows.size());
        for (DebugDataTab row : rows) {
            // From 22.2 m/s at 3.33 m/s², 5 s cover about 111 m plus 42 m on each run.
            assertEquals(153.3, Double.parseDouble(row.getSouce()), 0.5);
            assertEquals(80, row.getCountdownspeed());
        }
        // 0-100 km/h is also saved once per run.
        assertEquals(2, TableOpration.find(DebugDataTab.class, "mode=?", "0-100km/h").size());
    }
}
