/*
 * Tests how a run's recorded video is shown, played, shared, deleted, trimmed and replayed,
 * driving real screens and fragments under Robolectric. Each test first copies the fixture mp4 to
 * external storage under the shared NAME with place(); the lap test also writes the GPS files and
 * a saved lap row that the screens load by that name. Screens are opened with intents built here
 * or popped from the previous screen's started-activity queue. That queue is consumed in order, so
 * each started intent must be read before the next click that starts another. drag() turns
 * fractions of the range bar into touch events for the editor and range-bar tests.
 */
package cn.solvoza.carya.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.Frames;
import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.LocalSouceDetailedActivity;
import cn.solvoza.carya.activity.TrackMapActivity;
import cn.solvoza.carya.fragment.SouceDetailedVideoFG;
import cn.solvoza.carya.fragment.track.TrackSouceVideoFG;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.DebugDataOpration;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.view.SeekBarPressure;

/**
 * A run's video after the test: the tab that shows, plays, shares and deletes it,
 * the synthesis screen, the editor that trims it and the full-screen player. The video is a real
 * 4 s H.264/AAC mp4 (src/test/data/run.mp4, a key frame each second); the player itself is
 * Robolectric's VideoView.
 */
public class AttachedVideoTest extends AppTest {
    /**
     * Base name shared by the video file, the GPS text files and the rows' video path; the screens
     * find their files by this name, so all of them must use it.
     */
    private static final String NAME = "linear_video_2024-05-01-10-00-00";

    @Test
    public void videoTabPlaysSharesAndDeletesTheSynthesisedVideo() throws Exception {
        // The video tab looks for the synthesised file under DCIM/Camera, so it has to exist
        // before the screen is built.
        File video = place("DCIM/Camera/" + NAME + ".mp4");
        Intent open = new Intent(app, LocalSouceDetailedActivity.class).putExtra("mode", "0-100km/h").putExtra("data", dragRow());
        // setup() runs create, start and resume, so the views are inflated and laid out before any
        // lookup.
        Activity screen = Robolectric.buildActivity(LocalSouceDetailedActivity.class, open).setup().get();
        View tab = showTab(screen, 2, SouceDetailedVideoFG.class);

        // With the video present, the tab is expected to hide layout1 and show layout2 with the
        // player.
        assertEquals(View.GONE, tab.findViewById(R.id.layout1).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout2).getVisibility());
        ShadowVideoView player = shadowOf((VideoView) tab.findViewById(R.id.systemVideoView));
        assertEquals(video.getPath(), player.getVideoPath());
        tab.findViewById(R.id.imgPlay).performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        tab.findViewById(R.id.imgFullScreen).performClick();
        // getNextStartedActivity removes the intent from the queue, so this read must come before
        // the share click, or the share assertion would get this intent.
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoFullSrceenPlayAct.class.getName(), full.getComponent().getClassName());
        assertEquals(video.getPath(), full.getStringExtra("path"));

        // The upload button is expected to reveal the share layout rather than start anything.
        tab.findViewById(R.id.btnUploadVideo).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layoutEditorShare).getVisibility());
        tab.findViewById(R.id.tvShare).performClick();
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the platform dialog is the path that leads to the plain system
        // share intent.
        platforms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting must remove the file itself, not just hide it in the tab.
        tab.findViewById(R.id.btnDeleteVideo).performClick();
        assertFalse(video.exists());
    }

    @Test
    public void synthesisScreenLoadsTheLapAndAsksToCaptureTheScreen() throws Exception {
        // The raw recording sits under data/data/cn/carya/oo, a different folder from the
        // synthesised DCIM video used in the other tests.
        File raw = place("data/data/cn/carya/oo/" + NAME + ".mp4");
        gpsFiles();
        TrackSouceTab lap = lapRow();
        Activity map = Robolectric.buildActivity(TrackMapActivity.class, new Intent(app, TrackMapActivity.class).putExtra("data", lap)).setup().get();
        View tab = showTab(map, 3, TrackSouceVideoFG.class);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout1).getVisibility());
        assertEquals(raw.getPath(), shadowOf((VideoView) tab.findViewById(R.id.systemVideoViewPreView)).getVideoPath());
        tab.findViewById(R.id.imgDownVideo).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(VPTrackSyntheticAct.class.getName(), open.getComponent().getClassName());

        Activity synthesis = Robolectric.buildActivity(VPTrackSyntheticAct.class, open).setup().get();
        assertEquals("Shanghai Circuit", ((TextView) synthesis.findViewById(R.id.tvTrackName)).getText().toString());
        // The weather JSON gives temp 64 and city from location.city; the expected text shows
        // 17.8, which is 64 Fahrenheit in Celsius: (64 - 32) × 5 / 9 ≈ 17.78, rounded to one
        // place.
        assertEquals("上海 17.8'C", ((TextView) synthesis.findViewById(R.id.tvTemperature)).getText().toString());
        assertEquals(raw.getPath(), shadowOf((VideoView) synthesis.findViewById(R.id.android_videoview)).getVideoPath());
        // the lap's map, scaled to the replayed frames, draws the start line
        View track = synthesis.findViewById(R.id.customTrackView);
        // Relies on setup() having laid the view out with a nonzero size, because createBitmap
        // rejects a width or height of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(track.getWidth(), track.getHeight(), Bitmap.Config.ARGB_8888));
        track.draw(canvas);
        assertTrue(shadowOf(canvas).getLinePaintHistoryCount() > 0);
        synthesis.findViewById(R.id.imgPlay).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(synthesis).getNextStartedActivityForResult();
        // Play is expected to ask for screen capture with request code 1234 before anything is
        // recorded.
        assertEquals(1234, capture.requestCode);
        Intent expected = ((MediaProjectionManager) synthesis.getSystemService(Activity.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        // Only the components are compared, because Intent does not override equals.
        assertEquals(expected.getComponent(), capture.intent.getComponent());
    }

    @Test
    public void editorTrimsTheVideoBetweenTheThumbsAndSharesTheCut() throws Exception {
        File video = place("DCIM/Camera/" + NAME + ".mp4");
        Activity editor = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent(app, VideoEditorActivity.class).putExtra("path", video.getPath())).setup().get();
        ShadowVideoView player = shadowOf((VideoView) editor.findViewById(R.id.systemVideoView));
        // Robolectric's player reads nothing from the file, so the 4 s duration is set by hand.
        player.setDuration(4000);// what the player reads from the file
        // Moves the main looper on a second so callbacks posted with a delay, such as ones that
        // read the duration, have run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        SeekBarPressure range = (SeekBarPressure) editor.findViewById(R.id.seekBar_tg2);
        drag(range, 0, 0.25);
        // Moving the low thumb to 0.25 of the bar seeks to 0.25 × 4000 = 1000 ms.
        assertEquals(1000, ((VideoView) editor.findViewById(R.id.systemVideoView)).getCurrentPosition());
        // The cut runs from the low thumb at 1000 ms to the high thumb still at 4000 ms, so about
        // 3 s.
        editor.findViewById(R.id.btnTailor).performClick();

        // Exactly one poi-<digits>.mp4 must appear; a leftover cut from elsewhere would make this
        // count fail.
        File[] cuts = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles((dir, name) -> name.matches("poi-\\d+\\.mp4"));
        assertEquals(1, cuts.length);
        assertEquals(cuts[0].getPath(), player.getVideoPath());
        Movie cut = MovieCreator.build(cuts[0].getPath());
        assertEquals(2, cut.getTracks().size());
        for (Track track : cut.getTracks()) {
            // Track duration is in timescale units, e.g. 3000 at a timescale of 1000 gives 3.0 s.
            double seconds = (double) track.getDuration() / track.getTrackMetaData().getTimescale();
            // 0.2 s slack lets the cut edges miss 1 s and 4 s slightly; the handler string names
            // the failing track (audio or video) in the message.
            assertEquals(track.getHandler(), 3.0, seconds, 0.2);
        }

        editor.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The share goes through a chooser, which carries the real ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(cuts[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rangeBarKeepsTheLowThumbUnderTheHighOneWithin0To100() throws Exception {
        Activity editor = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent(app, VideoEditorActivity.class).putExtra("path", "")).setup().get();
        SeekBarPressure range = (SeekBarPressure) editor.findViewById(R.id.seekBar_tg2);
        // Holds the last low/high pair the bar reported, as percentages.
        double[] seen = new double[2];
        range.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            public void onProgressBefore() {
            }

            public void onProgressChanged(SeekBarPressure bar, double low, double high) {
                seen[0] = low;
                seen[1] = high;
            }

            public void onProgressAfter() {
            }
        });
        // The high thumb starts at the far end (1.0) and is dragged to 0.6, giving 0 to 60.
        drag(range, 1, 0.6);
        assertArrayEquals(new double[]{0, 60}, seen);
        drag(range, 0, 0.9);
        // Dragging the low thumb to 0.9 stops it at the high thumb, 60.
        assertArrayEquals(new double[]{60, 60}, seen);
        // With both thumbs stacked at 0.6, a press at 0.58 is expected to grab the low one;
        // dragging to -0.5 clamps it to 0.
        drag(range, 0.58, -0.5);
        assertArrayEquals(new double[]{0, 60}, seen);
        // A press at 0.6 now grabs the high thumb; 1.5 clamps to 100.
        drag(range, 0.6, 1.5);
        assertArrayEquals(new double[]{0, 100}, seen);
    }

    @Test
    public void fullScreenPlayerStartsTheVideo() throws Exception {
        File video = place("DCIM/Camera/" + NAME + ".mp4");
        Activity full = Robolectric.buildActivity(VideoFullSrceenPlayAct.class,
                new Intent(app, VideoFullSrceenPlayAct.class).putExtra("path", video.getPath())).setup().get();
        ShadowVideoView player = shadowOf((VideoView) full.findViewById(R.id.systemVideoViewPreView));
        assertEquals(video.getPath(), player.getVideoPath());
        full.findViewById(R.id.imgPlayPreView).performClick();
        assertEquals(View.GONE, full.findViewById(R.id.imgPlayPreView).getVisibility());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    /** Drags a thumb from one place to another, both as parts of the bar's track. */
    private static void drag(SeekBarPressure bar, double from, double to) {
        // Thumbs are taken as circles as tall as the bar, so their centres travel from radius to
        // width - radius; e.g. 600 × 40 gives radius 20 and track 560, and 0.25 maps to x = 160.
        float radius = bar.getHeight() / 2f;
        float track = bar.getWidth() - 2 * radius;
        long t = SystemClock.uptimeMillis();
        float[] xs = {(float) (radius + from * track), (float) (radius + to * track)};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN at the start point, then MOVE and UP both at the end point; all share one
            // timestamp and sit on the bar's vertical middle.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[Math.min(i, 1)], radius, 0));
        }
    }

    private static void assertArrayEquals(double[] expected, double[] actual) {
        // 1e-4 absorbs floating-point error in the bar's percent arithmetic.
        org.junit.Assert.assertArrayEquals(expected, actual, 1e-4);
    }

    /** Taps the tab's title; returns the tab's view. */
    private static View showTab(Activity screen, int index, Class<?> tab) {
        ((ViewGroup) screen.findViewById(R.id.id_indicator)).getChildAt(index).performClick();
        // Lets the fragment transaction started by the tap commit before the fragments are
        // searched.
        ShadowLooper.idleMainLooper();
        // Returns the first fragment of the requested class; if none is attached, the
        // AssertionError names the class.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    /** The 4 s run video, placed where the app keeps it. */
    private static File place(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates the folder tree on first use; REPLACE_EXISTING lets a test place the file
        // twice.
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("src/test/data/run.mp4"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** A filmed 0-100 km/h run as the video test screen saves it. */
    private static DebugDataTab dragRow() {
        // Speeds 5, 60, 105 cross 100 km/h, so the row holds a completed run.
        List<Double> speeds = Arrays.asList(5.0, 60.0, 105.0);
        List<Double> values = Arrays.asList(0.1, 0.2, 0.3);
        int id = DebugDataOpration.InsertToTableVideoAndWeather("0-100km/h", 2.0, speeds, values, values,
                Arrays.asList(1f, 10f, 30f), values, Arrays.asList(1.0, 1.0, 1.0), 0, 0, 0, "0", "1",
                Arrays.asList(432016, 432017, 432018), 0, 0, NAME, "", "", "");
        // The insert returns the new id, and the row is read back so the intent carries the stored
        // version.
        return TableOpration.findByID(DebugDataTab.class, id);
    }

    /** A filmed lap as the lap video screen saves it, with the weather the servers gave. */
    private static TrackSouceTab lapRow() {
        TrackSouceTab lap = new TrackSouceTab();
        List<Double> three = Arrays.asList(31.2, 31.201, 31.202);
        lap.setTrackname("Shanghai Circuit");
        // The nine list setters all get the same three values, written as List.toString text such
        // as "[31.2, 31.201, 31.202]".
        for (String list : new String[]{"Speedlist", "Latlist", "Glist", "Triplist", "Highlylist", "Precisionlist",
                "HorGlist", "VerGlist", "Directionlist"}) {
            try {
                TrackSouceTab.class.getMethod("set" + list, String.class).invoke(lap, three.toString());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        lap.setLnglist(Arrays.asList(121.4, 121.4, 121.4).toString());
        lap.setUtclist(Arrays.asList(432010, 432011, 432012).toString());
        // The start line runs across the track at latitude 31.2005, between the first two points
        // (31.2 and 31.201), and spans longitude 121.399 to 121.401 around the track's 121.4.
        lap.setStartleftlat(31.2005);
        lap.setStartleftlng(121.399);
        lap.setStartcenterlat(31.2005);
        lap.setStartcenterlng(121.4);
        lap.setStartrightlat(31.2005);
        lap.setStartrightlng(121.401);
        lap.setIscircuit(1);
        lap.setTypes(1);
        lap.setCirclenum(1);
        lap.setSouce("60.0");
        // Only the base name is stored; the screens derive the video and GPS file names from it.
        lap.setVideopath(NAME);
        lap.setDatatime(System.currentTimeMillis());
        lap.setYahooweather("{\"query\":{\"count\":1,\"results\":{\"channel\":{\"location\":{\"city\":\"上海\"},"
                + "\"wind\":{\"chill\":\"64\",\"direction\":\"90\",\"speed\":\"12\"},\"atmosphere\":{\"humidity\":\"65\"},"
                + "\"item\":{\"condition\":{\"code\":\"30\",\"temp\":\"64\"}}}}}}");
        // Saved so the map screen finds the row as well as receiving it in the intent.
        lap.save();
        return lap;
    }

    /** The GPS files the recording wrote for the lap: frames, their times, camera frame times, laps. */
    private static void gpsFiles() throws Exception {
        // The camera-time file starts with an empty line before its entries.
        StringBuilder local = new StringBuilder(), utc = new StringBuilder(), phone = new StringBuilder("\n");
        for (int t = 0; t < 3; t++) {
            String frame = Frames.frame(80, 10 + t, 31.2 + t * 0.001, 121.4);
            local.append(frame).append('\n');
            // The third comma-separated field of each frame, prefixed with '@', makes one time
            // entry per line.
            utc.append('@').append(frame.split(",")[2]).append('\n');
            phone.append('@').append(frame.split(",")[2]).append('\n');
        }
        write(NAME + "_local.txt", local);
        write(NAME + "_utc.txt", utc);
        write(NAME + ".txt", phone);
        // The two values equal the first and last entries of the lap's utclist, bounding the one
        // lap.
        write(NAME + "_utcCircle.txt", new StringBuilder("432010,432012,"));
    }

    private static void write(String name, CharSequence text) throws Exception {
        // All GPS files go under data/data/cn/carya/gps on external storage, where the screens
        // look for them by name.
        File file = new File(Environment.getExternalStorageDirectory(), "data/data/cn/carya/gps/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
