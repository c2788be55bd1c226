package cn.solvoza.carya.activity.test.linear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.Frames;
import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.MainActivity;
import cn.solvoza.carya.adapter.TrackSouceAdapter;
import cn.solvoza.carya.bean.TrackSouceBean;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.fragment.LocalSouceLineFG;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.util.LinearModelHelp;
import cn.solvoza.carya.util.TableOpration;
import standin.GpsBox;
import standin.Servers;

/**
 * Drag tests: screens are opened as Android would (the one in front is paused and stopped when the
 * next one starts), the box plays frame runs north from 31.2N 121.4E, voice clips are recorded.
 */
public abstract class DragTest extends AppTest {
    protected GpsBox box;
    private Servers servers;
    private final Deque<ActivityController<?>> screens = new ArrayDeque<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void voices() throws Exception {
        // every clip is a one-second sound; a new process has no players and no cue flags yet
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (Field f : LinearModelHelp.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && (f.getType() == MediaPlayer.class || f.getType() == boolean.class)) {
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? false : null);
            }
        }
    }

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    /** Raw clips started so far. */
    protected List<Integer> played() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            if (p.getState() != ShadowMediaPlayer.State.PREPARED) {
                ids.add(p.getSourceResId());
            }
        }
        return ids;
    }

    /** Opens a screen in front of the current one. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.push(c);
        return c.get();
    }

    /** Closes the screen in front (it has finished) and brings back the one under it, if any. */
    protected Activity back() {
        assertTrue(screens.peek().get().isFinishing());
        screens.pop().pause().stop().destroy();
        return screens.isEmpty() ? null : screens.peek().restart().resume().get();
    }

    /** Closes every screen, as when the user leaves the app; screens they started are not opened. */
    protected void closeAll() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        while (!screens.isEmpty()) {
            screens.pop().pause().stop().destroy();
        }
    }

    /** Opens the screen the activity just started, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Saves a custom mode as the mode editor does. */
    protected static CustomLineTestTab customMode(String name, String mode, int start, int end, int distance) {
        CustomLineTestTab tab = new CustomLineTestTab();
        tab.setName(name);
        tab.setMode(mode);
        tab.setType("custom");
        tab.setUnit(distance == 0 ? "km/h" : "m");
        tab.setStartspeed(start);
        tab.setEndspeed(end);
        tab.setDistance(distance);
        tab.save();
        return tab;
    }

    /** The main screen, then its speed tab's drag race row. */
    protected LineTestEntranceAc entrance() throws Exception {
        servers = new Servers().point();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rlDragRace).performClick();
        return next(main, LineTestEntranceAc.class);
    }

    /** A row of a list, then the box scan, connection and car dialogs. */
    protected void chooseWithBox(ListView list, int row) {
        box = new GpsBox(app);
        click(list, row);
        Dialog scan = ShadowDialog.getLatestDialog();
        box.answerScan();
        scan.findViewById(R.id.tvChoosePgearOk).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(box.isConnected());
        box.send(Frames.frame(0.3, 0, 31.2, 121.4));
        box.send(Frames.frame(0.3, 1, 31.2, 121.4));
        scan.findViewById(R.id.tvStatuNext).performClick();
        ShadowLooper.idleMainLooper();
        ListView cars = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvChooseCar);
        click(cars, 0);
        assertEquals(TableOpration.find(CarInfoTab.class).get(0).getCarid(), BaseActivity.mCarUids);
    }

    /** The line scores page (LocalSouceLineFG) shown in a screen or in one of its fragments. */
    protected static LocalSouceLineFG lineScores(FragmentActivity screen) {
        List<Fragment> all = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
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

    protected static void click(ListView list, int row) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Hands frames to the screen in front as the box link does, 10 a second, without the link;
     * stops when the screen finishes or opens another (Android would stop it then).
     */
    protected void feed(List<String> frames) {
        Activity screen = screens.peek().get();
        for (String frame : frames) {
            if (screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null) {
                return;
            }
            EventBus.getDefault().post(new Events.available(frame));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Writes the frames to a temp file and plays it through the box. */
    protected void play(List<String> frames) throws Exception {
        File file = File.createTempFile("run", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), frames, StandardCharsets.US_ASCII);
        box.playFile(file.getPath());
        box.send(Frames.frame(0, frames.size(), 31.2, 121.4)); // the receiver hands a frame on when the next one starts
    }

    /** Speeds a tenth apart from one km/h towards another, changing by perSecond km/h each second. */
    protected static List<Double> ramp(double from, double to, double perSecond) {
        List<Double> speeds = new ArrayList<>();
        double step = Math.abs(perSecond) / 10 * Math.signum(to - from);
        for (int n = 0; step > 0 ? from + n * step <= to : from + n * step >= to; n++) {
            speeds.add(from + n * step);
        }
        return speeds;
    }

    protected static List<Double> hold(double speed, int tenths) {
        List<Double> speeds = new ArrayList<>();
        for (int i = 0; i < tenths; i++) {
            speeds.add(speed);
        }
        return speeds;
    }

    @SafeVarargs
    protected static List<Double> join(List<Double>... parts) {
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
                metres += (speeds.get(i - 1) + speeds.get(i)) / 2 / 3.6 / 10;
            }
            frames.add(Frames.frame(speeds.get(i), i, 31.2 + metres / 111319.49, 121.4, 1, hdop));
        }
        return frames;
    }
}
