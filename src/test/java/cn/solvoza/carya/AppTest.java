/*
 * Base class for the app's Robolectric tests. Before each test it resets static state in
 * BaseActivity, MyApplication.list and LinearModelHelp, and points the app at local Servers; after
 * each test it drops the default EventBus and stops the servers. Screens live on a stack of
 * ActivityControllers: open pauses and stops the top screen before starting the next, back
 * requires the top to be finishing, and next opens whatever an activity last started. waitFor,
 * launch, click, connectBox and feed run the main looper so posted work and server answers are
 * delivered. A subclass must assign box before calling connectBox.
 */
package cn.solvoza.carya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.widget.ListView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.MainActivity;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.util.LinearModelHelp;
import cn.solvoza.carya.util.TableOpration;
import standin.GpsBox;
import standin.Servers;

/**
 * Base of the app's tests: a fresh application (Robolectric gives each test one) with the
 * static state that the app keeps across screens reset, as after a restart. Screens are opened as
 * Android would (the one in front is paused and stopped when the next one starts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApplication app;
    protected GpsBox box;
    private Servers servers;
    /**
     * Open screens with the front one on top: open pushes, while back and closeAll pop.
     */
    private final Deque<ActivityController<?>> screens = new ArrayDeque<>();

    @Before
    public void restart() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        BaseActivity.isconnect = false;
        BaseActivity.mCarUids = "";
        BaseActivity.mCarName = "testCar";
        BaseActivity.googleServiceFlag = true;
        MyApplication.list.clear();
        // a new process has no voice players and no cue flags yet
        for (Field f : LinearModelHelp.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && (f.getType() == MediaPlayer.class || f.getType() == boolean.class)) {
                // Needed so set works on private fields.
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? false : null);
            }
        }
        // no screen of a test calls the addresses the app names
        servers();
    }

    @After
    public void dropSubscribers() throws Exception {
        // the screens of this test stay registered on the default bus; a new process has none
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    /** The local servers, pointed at before each test. */
    protected Servers servers() throws IOException {
        // Created lazily and then kept, so restart, later calls and stopServers all share one
        // instance. JUnit makes a new test object per test, so each test gets its own.
        if (servers == null) {
            servers = new Servers().point();
        }
        return servers;
    }

    /** Voice clips play, each a one-second sound. */
    protected static void voices() {
        // Any data source reports a 1000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The phone's own fix (the app targets API 22, so a phone grants location at install). */
    protected void phoneAt(double lat, double lon) {
        // Grants the permission, enables the GPS provider, then simulateLocation hands the fix to
        // the LocationManager shadow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** Runs the main looper until the condition holds (answers from servers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The condition is checked before any idling, so one that already
        // holds returns at once. Each retry sleeps 10 ms for background threads, then runs the
        // main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens a screen in front of the current one. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!screens.isEmpty()) {
            // Robolectric does not pause the front screen on its own, so the lifecycle Android
            // would run is done here.
            screens.peek().pause().stop();
        }
        // setup takes the new screen through create, start, postCreate, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.push(c);
        return c.get();
    }

    /** Closes the screen in front (it has finished) and brings back the one under it, if any. */
    protected Activity back() {
        // Precondition: the front screen has already called finish, or the test fails here; an
        // empty stack throws instead.
        assertTrue(screens.peek().get().isFinishing());
        screens.pop().pause().stop().destroy();
        // The screen underneath gets restart and resume, undoing the stop it received in open.
        return screens.isEmpty() ? null : screens.peek().restart().resume().get();
    }

    /** Closes every screen, as when the user leaves the app; screens they started are not opened. */
    protected void closeAll() {
        // Empty body: each call removes one queued intent, so the queue is drained and a later
        // next cannot open a screen started before this point.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        while (!screens.isEmpty()) {
            screens.pop().pause().stop().destroy();
        }
    }

    /** Opens the screen the activity just started, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns; the class check compares fully
        // qualified names.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The main screen, once the version check it sends has been answered. */
    protected MainActivity launch() throws Exception {
        // The count is taken before opening so a check sent by an earlier launch in this test is
        // not counted; if it is 1 before, the wait lasts until it reaches 2.
        int checks = servers().received("check_version_android").size();
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> servers.received("check_version_android").size() > checks);
        // The request is counted as it arrives, and its answer is handled afterwards on the main
        // looper, so a short pause and one more idle let that handling run.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        return main;
    }

    protected static void click(ListView list, int row) {
        // populateItems fills the list's rows from its adapter before the click; the row index
        // also serves as the item id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ShadowLooper.idleMainLooper();
    }

    /** BaseActivity's scan dialog after a row is tapped: the box, OK, its first two frames, Next. */
    protected void connectBox() {
        // The dialog is taken before the box answers; the latest dialog must be the scan dialog
        // opened by the row tap.
        Dialog scan = ShadowDialog.getLatestDialog();
        box.answerScan();
        scan.findViewById(R.id.tvChoosePgearOk).performClick();
        // Moves the looper clock three seconds so delayed connection steps run before isConnected
        // is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(box.isConnected());
        // Tenths 0 and 1 mean 12:00:00.0 and 12:00:00.1, both at speed 0.3 and the same position.
        box.send(Frames.frame(0.3, 0, 31.2, 121.4));
        box.send(Frames.frame(0.3, 1, 31.2, 121.4));
        scan.findViewById(R.id.tvStatuNext).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The box as connectBox, then the first car of the car dialog. */
    protected void connectBoxAndCar() {
        connectBox();
        click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvChooseCar), 0);
        // Assumes row 0 of the car dialog is the first CarInfoTab row; its id must become
        // BaseActivity.mCarUids.
        assertEquals(TableOpration.find(CarInfoTab.class).get(0).getCarid(), BaseActivity.mCarUids);
    }

    /**
     * Hands frames to the screen in front as the box link does, 10 a second, without the link;
     * stops when the screen finishes or opens another (Android would stop it then).
     */
    protected void feed(List<String> frames) {
        // The front screen is read once, so a screen started partway through never receives
        // frames.
        Activity screen = screens.peek().get();
        for (String frame : frames) {
            // peekNextStartedActivity leaves the intent queued, so a later next can still open
            // that screen.
            if (screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null) {
                return;
            }
            EventBus.getDefault().post(new Events.available(frame));
            // Each frame advances the looper clock 100 ms, so 50 frames cover 5 seconds of app
            // time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
