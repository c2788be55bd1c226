/*
 * Runs the custom straight-line test on built GPS frames and checks the DebugDataTab row it saves.
 * The first test goes through the entrance and the detail screen; the others open the test
 * directly through timed and compare scores. Modes come from customMode (name, kind, start speed,
 * end speed, distance), frames from north, join, hold and ramp, and timed returns the single row
 * whose customname is the mode's name.
 */
package cn.solvoza.carya.activity.test.linear;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.SouceDetailedActivity;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.TableOpration;

public class LineCustomTestAcTest extends DragTest {

    @Test
    public void twentyToEightyFromTheEntranceSavesTheScoreAndShowsIt() throws Exception {
        customMode("20-80km/h", "speed_up", 20, 80, 0);
        LineTestEntranceAc entrance = entrance();
        chooseWithBox((ListView) entrance.findViewById(R.id.lvLineTestEntranceAcCustom), 0);
        entrance.findViewById(R.id.btnNormal).performClick();
        LineCustomTestAc test = next(entrance, LineCustomTestAc.class);

        play(north(join(hold(0.3, 30), ramp(0, 90, 12)), 0.9));
        List<DebugDataTab> rows = TableOpration.find(DebugDataTab.class);
        assertEquals(1, rows.size());
        DebugDataTab row = rows.get(0);
        assertEquals("speed_up", row.getMode());
        assertEquals("20-80km/h", row.getCustomname());
        assertEquals(20, row.getCustomstartspeed());
        assertEquals(80, row.getCustomendspeed());
        // from the first frame above 20 km/h (20.4) to 80 km/h at 12 km/h a second
        assertEquals(4.97, Double.parseDouble(row.getSouce()), 0.001);
        assertEquals("0", row.getStatus());
        assertEquals(Arrays.asList(R.raw.testisnormal_en, R.raw.music_1801), played());

        SouceDetailedActivity detail = next(test, SouceDetailedActivity.class);
        assertEquals("4.97 S", ((TextView) detail.findViewById(R.id.raceSouceDatailedAc_souceTv)).getText().toString());
    }

    /** The custom test opened for a mode with the box and a car already chosen; the row it saves. */
    private DebugDataTab timed(CustomLineTestTab mode, List<String> frames) {
        // The mode and the car uid travel as intent extras, skipping the entrance.
        openWithCar(LineCustomTestAc.class, new Intent(app, LineCustomTestAc.class).putExtra("intent_bean", mode).putExtra("mCarUid", "car"));
        feed(frames);
        closeAll();
        // Selecting by the mode's name keeps rows saved earlier in the same test, for other modes,
        // out of the count.
        List<DebugDataTab> rows = TableOpration.find(DebugDataTab.class, "customname=?", mode.getName());
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void aBlipOverTheStartSpeedStillLetsTheNextLaunchBeTimed() throws Exception {
        // one frame at 25 km/h while standing resets the run; the launch after it is timed
        DebugDataTab run = timed(customMode("20-80km/h", "speed_up", 20, 80, 0),
                north(join(hold(0.3, 30), hold(25, 1), hold(0.3, 10), ramp(0, 90, 12)), 0.9));
        // The same 4.97 s as a clean start means the blip left no earlier start time behind.
        assertEquals(4.97, Double.parseDouble(run.getSouce()), 0.001);
    }

    @Test
    public void aMissedFrameInASpeedUpRunIsFilledIn() throws Exception {
        List<String> frames = north(join(hold(0.3, 30), ramp(0, 90, 12)), 0.9);
        frames.remove(70); // the frame at 48 km/h never arrives
        DebugDataTab run = timed(customMode("20-80km/h", "speed_up", 20, 80, 0), frames);
        String[] utc = run.getUtclist().split(",");
        // last - first + 1 equals the count only when no time is skipped, so the removed frame's
        // slot was filled.
        assertEquals(Integer.parseInt(utc[utc.length - 1]) - Integer.parseInt(utc[0]) + 1, utc.length);
    }

    @Test
    public void brakingAndDistanceModesAreTimed() throws Exception {
        // 80-20 km/h: armed above 80, timed from the frame at or below 80 to 20 km/h, at 36 km/h a second
        DebugDataTab braking = timed(customMode("80-20km/h", "speed_down", 80, 20, 0),
                north(join(hold(0.3, 30), ramp(0, 100, 12), hold(100, 10), ramp(100, 0, 36), hold(0.3, 5)), 0.9));
        assertEquals("speed_down", braking.getMode());
        // The first frame at or below 80 is 78.4 km/h (100 - 6 × 3.6), and (78.4 - 20) / 36 = 1.62
        // s.
        assertEquals(1.62, Double.parseDouble(braking.getSouce()), 0.001);
        // 0-300 m from a standing start, 12 km/h a second up to 150 km/h
        DebugDataTab distance = timed(customMode("0-300m", "distance", 0, 0, 300),
                north(join(hold(0.3, 30), ramp(0, 150, 12), hold(150, 40)), 0.9));
        assertEquals(300, distance.getCustomdistance());
        assertEquals(13.35, Double.parseDouble(distance.getSouce()), 0.03);
        String[] trips = distance.getTrips2().split(",");
        assertEquals(300, Double.parseDouble(trips[trips.length - 1]), 5);
    }
}
