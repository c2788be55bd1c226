/*
 * Base for the drag test classes. It records every media player created so tests can see which
 * voice clips were started, and it saves custom modes and groups the way the editors do. It can
 * open screens either with the connection dialogs or with the connection already marked, and it
 * finds the line scores fragment anywhere in a screen's fragment tree. Runs are built as speed
 * lists with one speed per tenth of a second (ramp, hold, join), turned into frames by north(),
 * optionally marked fixless by bad(), and fed to the box by play().
 */
package cn.solvoza.carya.activity.test.linear;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.Frames;
import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.MainActivity;
import cn.solvoza.carya.adapter.TrackSouceAdapter;
import cn.solvoza.carya.bean.TrackSouceBean;
import cn.solvoza.carya.fragment.LocalSouceLineFG;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.MajorLineModleGroupTab;
import standin.GpsBox;

/** Drag tests: the box plays frame runs north from 31.2N 121.4E, voice clips are recorded. */
public abstract class DragTest extends AppTest {
    /**
     * Filled by the create listener with every MediaPlayer the app creates during a test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void recordVoices() {
        voices();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Raw clips started so far. */
    protected List<Integer> played() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            // A player still in PREPARED was created but never started, so it is skipped; the rest
            // give their raw resource ids in creation order, repeats included.
            if (p.getState() != ShadowMediaPlayer.State.PREPARED) {
                ids.add(p.getSourceResId());
            }
        }
        return ids;
    }

    /** Saves a custom mode as the mode editor does. */
    protected static CustomLineTestTab customMode(String name, String mode, int start, int end, int distance) {
        CustomLineTestTab tab = new CustomLineTestTab();
        tab.setName(name);
        tab.setMode(mode);
        tab.setType("custom");
        // A distance of 0 makes a speed mode in km/h, and any other distance makes it metres; for
        // example, a distance of 400 gives unit "m".
        tab.setUnit(distance == 0 ? "km/h" : "m");
        tab.setStartspeed(start);
        tab.setEndspeed(end);
        tab.setDistance(distance);
        tab.save();
        return tab;
    }

    /** Saves a group of modes as the group editor does. */
    protected static MajorLineModleGroupTab group(String name, CustomLineTestTab... tabs) {
        MajorLineModleGroupTab group = new MajorLineModleGroupTab();
        group.setName(name);
        // The modes are added to the group's list before the group is saved.
        group.getTabs().addAll(Arrays.asList(tabs));
        group.save();
        return group;
    }

    /** Opens a test screen as its entrance does once the box and a car are chosen. */
    protected <T extends Activity> T openWithCar(Class<T> type, Intent intent) {
        // Sets the static fields the connection dialogs would set, so the screen opens as already
        // connected, with car id "car".
        BaseActivity.isconnect = true;
        BaseActivity.mCarUids = "car";
        return open(type, intent);
    }

    /** The main screen, then its speed tab's drag race row. */
    protected LineTestEntranceAc entrance() throws Exception {
        // Starts the servers first so the main screen's start-up version check has a server to
        // reach.
        servers();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rlDragRace).performClick();
        return next(main, LineTestEntranceAc.class);
    }

    /** A row of a list, then the box scan, connection and car dialogs. */
    protected void chooseWithBox(ListView list, int row) {
        // A new box for each call, created before the tap so the scan finds it.
        box = new GpsBox(app);
        click(list, row);
        connectBoxAndCar();
    }

    /** The line scores page (LocalSouceLineFG) shown in a screen or in one of its fragments. */
    protected static LocalSouceLineFG lineScores(FragmentActivity screen) {
        List<Fragment> all = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        // Walks the list by index while appending child fragments to it, so the search goes
        // breadth-first through every nesting level; an iterator would throw on the additions.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof LocalSouceLineFG) {
                return (LocalSouceLineFG) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no line scores");
    }

    /** Group i of the line scores list: its title and its runs. */
    protected static TrackSouceBean<?> scoreGroup(FragmentActivity screen, int i) {
        ListView list = (ListView) lineScores(screen).getView().findViewById(R.id.localsouceline_lv);
        return ((TrackSouceAdapter<?>) list.getAdapter()).getItem(i);
    }

    /** The frame as the box sends it without a fix. */
    protected static String bad(String frame) {
        // Every ",1,9," becomes ",0,9,", and a frame without that sequence comes back unchanged.
        return frame.replace(",1,9,", ",0,9,");
    }

    /** Writes the frames to a temp file and plays it through the box. */
    protected void play(List<String> frames) throws Exception {
        File file = File.createTempFile("run", ".txt");
        file.deleteOnExit();
        // Writes each frame as one ASCII line.
        Files.write(file.toPath(), frames, StandardCharsets.US_ASCII);
        box.playFile(file.getPath());
        // The extra frame takes the next time index after the run and sits at the start point at
        // rest.
        box.send(Frames.frame(0, frames.size(), 31.2, 121.4)); // the receiver hands a frame on when the next one starts
    }

    /** Speeds a tenth apart from one km/h towards another, changing by perSecond km/h each second. */
    protected static List<Double> ramp(double from, double to, double perSecond) {
        List<Double> speeds = new ArrayList<>();
        // Step per tenth, signed towards `to`. Example: ramp(0, 100, 50) steps by 5 and gives 0,
        // 5, …, 100, 21 speeds; ramp(100, 0, 50) steps by -5 and uses the second loop condition.
        double step = Math.abs(perSecond) / 10 * Math.signum(to - from);
        // `to` is only included when a step lands on it exactly.
        for (int n = 0; step > 0 ? from + n * step <= to : from + n * step >= to; n++) {
            speeds.add(from + n * step);
        }
        return speeds;
    }

    protected static List<Double> hold(double speed, int tenths) {
        // Gives `tenths` copies of the speed, or an empty list when `tenths` is zero or negative.
        List<Double> speeds = new ArrayList<>();
        for (int i = 0; i < tenths; i++) {
            speeds.add(speed);
        }
        return speeds;
    }

    @SafeVarargs
    protected static List<Double> join(List<Double>... parts) {
        // Concatenates the parts in argument order.
        List<Double> all = new ArrayList<>();
        for (List<Double> p : parts) {
            all.addAll(p);
        }
        return all;
    }

    /** Frames of a straight run north, one a tenth from 12:00:00.0, at the given speeds; hdop per frame. */
    protected static List<String> north(List<Double> speeds, double hdop) {
        List<String> frames = new ArrayList<>();
        double metres = 0;
        for (int i = 0; i < speeds.size(); i++) {
            if (i > 0) {
                // The distance over each tenth uses the mean of two neighbouring speeds, divided
                // by 3.6 for m/s and by 10 for the tenth; for example, 36 then 36 km/h adds 1 m.
                metres += (speeds.get(i - 1) + speeds.get(i)) / 2 / 3.6 / 10;
            }
            // Metres become degrees of latitude by dividing by 111319.49, while longitude stays
            // fixed; frame i has time index i.
            frames.add(Frames.frame(speeds.get(i), i, 31.2 + metres / 111319.49, 121.4, 1, hdop));
        }
        return frames;
    }
}
