/*
 * Drives each filmed test screen through a whole run under Robolectric. phone() prepares the
 * servers, the GPS box, a back camera, the phone's position and mounted storage. Each test then
 * reaches its video screen through the taps a user makes, openVideoScreen grants camera and
 * microphone and raises the preview, and film replays a frame list with one camera frame per box
 * frame before reading back the single saved row. The frame builders share the tenth counter, so
 * frames from different helpers keep advancing in one sequence.
 */
package cn.solvoza.carya.activity.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.Frames;
import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.TrackListActivity;
import cn.solvoza.carya.activity.test.linear.LineCustomVideoTestAc;
import cn.solvoza.carya.activity.test.linear.LineTestEntranceAc;
import cn.solvoza.carya.activity.test.linear.Linear2ModeVideoActivity;
import cn.solvoza.carya.activity.test.track.CustomTrackListActivity;
import cn.solvoza.carya.activity.test.track.LocalTrackNoWindTestActivity;
import cn.solvoza.carya.activity.test.track.LocalTrackTestActivity;
import cn.solvoza.carya.activity.test.track.TrackNoWindVideoTestActivity;
import cn.solvoza.carya.activity.test.track.TrackVideoTestActivity;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.TableOpration;
import standin.GpsBox;

/**
 * The test screens that film a run. Here the camera gives no picture and the
 * codecs encode nothing, so the recording ends with "recording failed" and no muxed file; the
 * run's row, its weather and the GPS files for the later synthesis are what the tests check.
 */
@Config(shadows = VideoTestScreensTest.PhoneGeocoder.class)
public class VideoTestScreensTest extends AppTest {
    /** The phone's geocoder: names the city of any fix as a phone in Shanghai does. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Answers that a geocoder is available, so code that checks Geocoder.isPresent() goes on
         * to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and max: any lookup returns a one-element list holding an
         * address with only its locality set.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address city = new Address(Locale.CHINA);
            city.setLocality("上海市");
            return Arrays.asList(city);
        }
    }

    /**
     * Per-test counter passed to Frames.frame as each frame's time value; dragRun and near
     * post-increment it, so frames built by different helpers in one test never reuse a value.
     * JUnit builds a new instance for each test, so every test starts again from 2.
     */
    private int tenth = 2; // after the two frames of connectBox

    @Before
    public void phone() throws Exception {
        // Called before any screen opens; the same call is later used to read what each server
        // path received.
        servers();
        // A fresh box for each test; film pushes the run's frames through it.
        box = new GpsBox(app);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Describes camera id 0 as back-facing for the screens that look up a camera.
        ShadowCamera.addCameraInfo(0, back);
        // The same point dragRun's standing frames use (31.2, 121.4), so the phone's fix and the
        // box frames agree.
        phoneAt(31.2, 121.4);
        // Needed because read and assertGpsFiles look for files under getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the voice prompts play
        voices();
    }

    @Test
    public void systemVideoTestSavesTheRunWithItsVideoNameAndWeather() throws Exception {
        LineTestEntranceAc entry = open(LineTestEntranceAc.class, null);
        // Row 0 of the system list is the mode the video screen must carry in its MODE extra,
        // checked below.
        connect(entry, R.id.lvLineTestEntranceAcSystem, 0);
        entry.findViewById(R.id.btnVideo).performClick();
        Linear2ModeVideoActivity screen = openVideoScreen(entry, Linear2ModeVideoActivity.class);
        assertEquals("0-100km/h", screen.getIntent().getStringExtra("MODE"));

        DebugDataTab row = film(screen, dragRun(), DebugDataTab.class);
        assertEquals("0-100km/h", row.getMode());
        // The name is the prefix, then a four-digit field and five two-digit fields, each after a
        // dash; the same name prefixes the GPS files read by assertGpsFiles.
        assertTrue(row.getVideopath(), row.getVideopath().matches("linear_video_\\d{4}(-\\d\\d){5}"));
        assertShanghaiWeather(row.getWeather(), row.getYahooweather());
        assertTrue(row.getAudio(), row.getAudio().matches("/sdcard/audio\\d+\\.mp4"));
        // dragRun does send a frame at 105 km/h (i = 21), and the fragment is looked for in the
        // _local.txt file.
        assertGpsFiles(row.getVideopath(), "@,105.00,");
    }

    @Test
    public void customVideoTestSavesTheRunWithItsVideoNameAndWeather() throws Exception {
        // Saved before the entrance opens, so this mode is row 0 of the custom list tapped below.
        CustomLineTestTab mode = new CustomLineTestTab();
        mode.setType("custom");
        mode.setMode("speed_up");
        mode.setName("0-60km/h");
        mode.setEndspeed(60);
        mode.setUnit("km/h");
        mode.save();
        LineTestEntranceAc entry = open(LineTestEntranceAc.class, null);
        connect(entry, R.id.lvLineTestEntranceAcCustom, 0);
        entry.findViewById(R.id.btnVideo).performClick();
        LineCustomVideoTestAc screen = openVideoScreen(entry, LineCustomVideoTestAc.class);

        List<String> run = dragRun();
        run.remove(10); // the frame at 25 km/h never arrives
        DebugDataTab row = film(screen, run, DebugDataTab.class);
        assertEquals("speed_up", row.getMode());
        assertEquals("0-60km/h", row.getCustomname());
        String[] utc = row.getUtclist().split(",");
        // The UTC values must be consecutive: values running from 8 to 30 would have to number 23,
        // so the gap left by the removed frame was filled rather than skipped.
        assertEquals(Integer.parseInt(utc[utc.length - 1]) - Integer.parseInt(utc[0]) + 1, utc.length);
        assertTrue(row.getVideopath(), row.getVideopath().matches("linear_custom_video_\\d{4}(-\\d\\d){5}"));
        assertShanghaiWeather(row.getWeather(), row.getYahooweather());
        // The recorded frames must reach 65 km/h (i = 13), beyond the mode's 60 km/h end speed.
        assertGpsFiles(row.getVideopath(), "@,65.00,");
    }

    @Test
    public void lapVideoTestSavesEachLapWithItsVideoNameAndWeather() throws Exception {
        TrackListActivity list = open(TrackListActivity.class, null);
        connect(list, R.id.listView, 0);
        // Row 0 of the track list leads to the lap test, whose toolbar right image opens the video
        // screen.
        LocalTrackTestActivity lap = next(list, LocalTrackTestActivity.class);
        lap.getIoolbarRightImage().performClick();
        TrackVideoTestActivity screen = openVideoScreen(lap, TrackVideoTestActivity.class);

        // The expected name and start line are whichever track row 0 held, read back from the lap
        // screen's intent.
        CustomTrackTab track = (CustomTrackTab) lap.getIntent().getSerializableExtra("CustomTrackTab");
        TrackSouceTab row = film(screen, lapRun(track), TrackSouceTab.class);
        assertEquals(track.getTrackname(), row.getTrackname());
        assertEquals(1, row.getIscircuit());
        assertTrue(row.getVideopath(), row.getVideopath().matches("track_video_\\d{4}(-\\d\\d){5}"));
        assertShanghaiWeather(row.getWeather(), row.getYahooweather());
        String circles = read(row.getVideopath() + "_utcCircle.txt");
        // lapRun crosses the start line twice in the same direction, and the file must hold
        // exactly two numbers, each followed by a comma.
        assertTrue(circles, circles.matches("\\d+,\\d+,"));
    }

    @Test
    public void pointToPointVideoTestSavesTheRunWithItsVideoNameAndWeather() throws Exception {
        CustomTrackListActivity list = open(CustomTrackListActivity.class, null);
        // Row 2 of the local list must be a point-to-point track; the iscircuit assertion below
        // fails otherwise.
        connect(list, R.id.lvCustomTrackListAcLocal, 2);
        LocalTrackNoWindTestActivity test = next(list, LocalTrackNoWindTestActivity.class);
        test.getIoolbarRightImage().performClick();
        TrackNoWindVideoTestActivity screen = openVideoScreen(test, TrackNoWindVideoTestActivity.class);

        CustomTrackTab track = (CustomTrackTab) test.getIntent().getSerializableExtra("CustomTrackTab");
        assertEquals(0, track.getIscircuit());
        // Both lines are copied before filming so the saved row can be compared with them exactly
        // (delta 0).
        double[] start = {track.getStartleftlat(), track.getStartleftlng(), track.getStartcenterlat(),
                track.getStartcenterlng(), track.getStartrightlat(), track.getStartrightlng()};
        double[] end = {track.getEndleftlat(), track.getEndleftlng(), track.getEndcenterlat(),
                track.getEndcenterlng(), track.getEndrightlat(), track.getEndrightlng()};
        // across the start line towards the end line, then across the end line
        List<String> run = new ArrayList<String>();
        // Seven frames three line lengths off the start line on one side, then 1 and -1 take the
        // car over it.
        for (double across : new double[]{3, 3, 3, 3, 3, 3, 3, 1, -1}) {
            run.add(near(start, across, 0));
        }
        // -1, 1, 3 crosses the end line from the negative side of its normal to the positive side.
        for (double across : new double[]{-1, 1, 3}) {
            run.add(near(end, across, 0));
        }
        TrackSouceTab row = film(screen, run, TrackSouceTab.class);
        assertEquals(track.getTrackname(), row.getTrackname());
        assertEquals(0, row.getIscircuit());
        // typed as the other A-to-B screens type their runs: the video tab opens the A-to-B replay
        assertEquals(3, row.getTypes());
        // the replay times the run between the lines stored with it
        assertArrayEquals(start, new double[]{row.getStartleftlat(), row.getStartleftlng(), row.getStartcenterlat(),
                row.getStartcenterlng(), row.getStartrightlat(), row.getStartrightlng()}, 0);
        assertArrayEquals(end, new double[]{row.getEndleftlat(), row.getEndleftlng(), row.getEndcenterlat(),
                row.getEndcenterlng(), row.getEndrightlat(), row.getEndrightlng()}, 0);
        assertTrue(row.getVideopath(), row.getVideopath().matches("custom_track_video_\\d{4}(-\\d\\d){5}"));
        assertShanghaiWeather(row.getWeather(), row.getYahooweather());
    }

    /** The scan, connect and car dialogs of BaseActivity, from a tap on a row of the list. */
    private void connect(Activity screen, int listId, int row) {
        // Idling runs what the tap queued on the main thread before connectBoxAndCar goes through
        // the dialogs.
        shadowOf((ListView) screen.findViewById(listId)).performItemClick(row);
        ShadowLooper.idleMainLooper();
        connectBoxAndCar();
    }

    /**
     * Opens the video screen that the given screen started, as the system does: the first screen
     * stops, the new one asks for camera and microphone (granted here) and its preview surface
     * comes up; the phone's position names the city whose weather it asks for.
     */
    private <T extends Activity> T openVideoScreen(Activity from, Class<T> type) throws Exception {
        T screen = next(from, type);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Both the permission request and the system's permission activity are asserted, so a
        // screen that skips asking fails here.
        assertArrayEquals(asked, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        // The grant on the application comes first, so permission checks made while handling the
        // result pass.
        shadowOf(app).grantPermissions(asked);
        // The result is delivered by hand, with 200 as the request code and both entries granted.
        screen.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        SurfaceView preview = (SurfaceView) screen.findViewById(R.id.continuousCapture_surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // surfaceCreated is called on every callback the screen registered, as a created surface
        // would, to bring up the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Exactly one request on each weather path is required, and the k780 one must end with the
        // expected weaid parameter.
        waitFor(() -> servers().received("/k780").size() == 1 && servers().received("/yql").size() == 1);
        assertTrue(servers().received("/k780").get(0).uri.endsWith("weaid=%E4%B8%8A%E6%B5%B7"));
        // 300 ms of real time for the other threads, then the main looper runs everything due
        // within 2.5 s, before the test taps Start.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return screen;
    }

    /**
     * Start, the run's frames from the box with a camera frame each, Stop: returns the one row
     * saved, once the encoder has answered.
     */
    private <T> T film(Activity screen, List<String> frames, Class<T> table) throws Exception {
        // The same button starts the recording here and stops it after the frames.
        screen.findViewById(R.id.btnStart).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (String frame : frames) {
            box.send(frame);
            ((SurfaceTexture.OnFrameAvailableListener) screen).onFrameAvailable(null);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        screen.findViewById(R.id.btnStart).performClick();
        String failed = screen.getString(R.string.recode_failure);
        // The failure toast marks the end of stopping; rows are read only after it appears.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // No screen may be started after the failed recording.
        assertNull(shadowOf(screen).getNextStartedActivity());
        List<T> rows = TableOpration.find(table);
        // Exactly one row must be saved in the given table.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** Standing, the check speed, then 0 to 105 km/h in 2.1 s heading north. */
    private List<String> dragRun() {
        List<String> frames = new ArrayList<String>();
        // Six standing frames, none above 0.8 km/h, all at the phone's position.
        for (double speed : new double[]{0, 0, 0.5, 0.5, 0.8, 0.5}) {
            frames.add(Frames.frame(speed, tenth++, 31.2, 121.4));
        }
        for (int i = 1; i <= 22; i++) {
            // i = 1..22 gives 5 to 110 km/h in 5 km/h steps, moving north by 1e-4 degree of
            // latitude per frame.
            frames.add(Frames.frame(i * 5, tenth++, 31.2 + i * 1e-4, 121.4));
        }
        return frames;
    }

    /** Across the start line, round it outside its ends and across it again the same way. */
    private List<String> lapRun(CustomTrackTab track) {
        double[] line = {track.getStartleftlat(), track.getStartleftlng(), track.getStartcenterlat(),
                track.getStartcenterlng(), track.getStartrightlat(), track.getStartrightlng()};
        List<String> frames = new ArrayList<String>();
        // Three line lengths on one side (-3), across (-1, 1, 3), out along the line to three
        // lengths from the centre, back to -3 there, then in to the centre and across again in the
        // same direction.
        double[][] path = {{-3, 0}, {-3, 0}, {-3, 0}, {-3, 0}, {-3, 0}, {-3, 0}, {-1, 0}, {1, 0}, {3, 0},
                {3, 3}, {-3, 3}, {-3, 0}, {-1, 0}, {1, 0}, {3, 0}};
        for (double[] p : path) {
            frames.add(near(line, p[0], p[1]));
        }
        return frames;
    }

    /**
     * A frame near a line (left, centre and right points): across it along its normal and along
     * it, both in lengths of the line.
     */
    private String near(double[] line, double across, double along) {
        // d runs from the left point to the right one, and (-dLon, dLat) is perpendicular to it,
        // so across moves off the line and along moves parallel to it, both scaled by the line's
        // length in degrees. Example: left (0, 0), right (0, 2), centre (0, 1), across 3, along 0
        // gives lat = 0 - 3 × 2 = -6, lon = 1.
        double dLat = line[4] - line[0], dLon = line[5] - line[1];
        double lat = line[2] - across * dLon + along * dLat;
        double lon = line[3] + across * dLat + along * dLon;
        // Every frame near a line moves at 80 km/h.
        return Frames.frame(80, tenth++, lat, lon);
    }

    private static void assertShanghaiWeather(String k780, String yahoo) {
        assertTrue(k780, k780.contains("\"citynm\":\"上海\"") && k780.contains("\"temperature\":\"18C\""));
        assertTrue(yahoo, yahoo.contains("\"city\":\"上海\"") && yahoo.contains("\"temp\":\"64\""));
    }

    /** The files the synthesis reads: the box's frames, their times, and a time for each camera frame. */
    private static void assertGpsFiles(String name, String lastFrame) throws Exception {
        String local = read(name + "_local.txt");
        String utc = read(name + "_utc.txt");
        assertTrue(local, local.contains(lastFrame));
        // The times file has one line for each recorded box frame.
        assertEquals(local.split("\n").length, utc.split("\n").length);
        // The last box time must also appear in the file named after the video itself.
        assertTrue(read(name + ".txt").contains(utc.split("\n")[utc.split("\n").length - 1]));
        // No video file may exist under the oo folder after the failed recording.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "data/data/cn/carya/oo/" + name + ".mp4").exists());
    }

    private static String read(String gpsFile) throws Exception {
        // GPS files are read from the gps folder under external storage, as UTF-8.
        File file = new File(Environment.getExternalStorageDirectory(), "data/data/cn/carya/gps/" + gpsFile);
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
