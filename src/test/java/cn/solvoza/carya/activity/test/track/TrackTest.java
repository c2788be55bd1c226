package cn.solvoza.carya.activity.test.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.Frames;
import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.MainActivity;
import cn.solvoza.carya.activity.TrackListActivity;
import cn.solvoza.carya.activity.TrackMapActivity;
import cn.solvoza.carya.activity.TrackSouceActivity;
import cn.solvoza.carya.fragment.track.TrackSouceDataFG;
import cn.solvoza.carya.fragment.track.TrackSouceLineMapFG;
import cn.solvoza.carya.fragment.track.TrackSouceVideoFG;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import cn.solvoza.carya.bean.TrackListBean;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.table.TrackSouceGroupTab;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.Gps.CoordinateUtil;
import cn.solvoza.carya.util.Gps.GoogleMapUtil;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.view.SlideView;
import standin.GpsBox;
import standin.Servers;

public class TrackTest extends AppTest {
    private static final double RADIUS = 50;
    private Servers servers;
    private GpsBox box;
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        servers = new Servers().point();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** MainActivity with the map type chosen in SetFragment's dialog, back on the speed tab. */
    private MainActivity main(boolean google) throws Exception {
        int checks = servers.received("check_version_android").size();
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> servers.received("check_version_android").size() > checks);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tvSetting).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tvMapType).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(google ? 0 : 1);
        main.findViewById(R.id.tvSpeed).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Starts the activity, pausing the screen under it as Android would. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        if (!open.isEmpty()) {
            open.get(open.size() - 1).pause().stop();
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** The top screen finishes; the one under it comes back. */
    private void back() {
        open.remove(open.size() - 1).pause().stop().destroy();
        open.get(open.size() - 1).restart().resume();
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Scan dialog, box, car dialog: BaseActivity's flow after a row is tapped. */
    private void connectBoxAndCar() {
        AlertDialog scan = (AlertDialog) ShadowDialog.getLatestDialog();
        box.answerScan();
        scan.findViewById(R.id.tvChoosePgearOk).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        box.send(Frames.frame(0, 0, 31.2, 121.4));
        box.send(Frames.frame(0, 1, 31.2, 121.4));
        scan.findViewById(R.id.tvStatuNext).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog car = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView cars = (ListView) car.findViewById(R.id.lvChooseCar);
        cars.performItemClick(cars.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lapsOnAPresetCircuitWithAMap() throws Exception {
        presetCircuit(false, LocalTrackTestActivity.class, 3);
    }

    @Test
    public void lapsOnAPresetCircuitWithGoogle() throws Exception {
        presetCircuit(true, LocalTrackTestGoogleActivity.class, 0);
    }

    /** J13 and J22: a preset track from the list, two laps through its start line, the lap list. */
    private void presetCircuit(boolean google, Class<? extends Activity> screen, int types) throws Exception {
        box = new GpsBox(app);
        MainActivity main = main(google);
        main.findViewById(R.id.rlTrackModel).performClick();
        TrackListActivity list = next(main, TrackListActivity.class);
        ListView tracks = (ListView) list.findViewById(R.id.listView);
        assertEquals(3, tracks.getAdapter().getCount());
        // the toolbar image switches to the kart list and back
        list.getIoolbarRightImage().performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutKadinTrack).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Shanghai Tianma Kart Track", ((TrackListBean.RacesBean) tracks.getAdapter().getItem(0)).getName_en());
        assertEquals(list.getString(R.string.kadin_track), list.getToolbarTitle().getText().toString());
        list.getIoolbarRightImage().performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutRegularTrack).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(tracks).populateItems();
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        connectBoxAndCar();
        Activity test = next(list, screen);
        test.findViewById(R.id.btn_prepare_start).performClick();
        // Shanghai International Circuit's start line (bundled file): 60 km/h, then 72 km/h
        box.play(circuit(31.33864, 121.21972, 31.33868, 121.21967, 31.3386, 121.21977, 2));

        List<TrackSouceTab> laps = TableOpration.find(TrackSouceTab.class);
        assertEquals(2, laps.size());
        double lap = 2 * Math.PI * RADIUS;
        assertEquals(lap / (60 / 3.6), Double.parseDouble(laps.get(0).getSouce()), 0.2);
        assertEquals(lap / (72 / 3.6), Double.parseDouble(laps.get(1).getSouce()), 0.2);
        List<TrackSouceGroupTab> groups = TableOpration.find(TrackSouceGroupTab.class);
        assertEquals(1, groups.size());
        for (TrackSouceTab t : laps) {
            assertEquals(groups.get(0).getId(), t.getTracksoucegroupid());
            assertEquals("5a1f3c2e9b7d4e0012a1b001", t.getTrackid());
            assertEquals(types, t.getTypes());
            assertEquals(1, t.getIscircuit());
            assertEquals(BaseActivity.mCarName, t.getGroups());
            assertEquals(BaseActivity.mCarUids, t.getCarid());
        }
        assertEquals(2, laps.get(1).getCirclenum());

        slide((SlideView) test.findViewById(R.id.slider));
        assertTrue(test.isFinishing());
        TrackSouceActivity souce = next(test, TrackSouceActivity.class);
        ListView rows = (ListView) souce.findViewById(R.id.lv_tracksouce);
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getChildCount());
        assertEquals(R.drawable.image_point_yellow, dot(rows, 0)); // worst
        assertEquals(R.drawable.image_point_blue, dot(rows, 1)); // best
    }

    @Test
    public void aToBTrackFromTheFileThenTheRunsMapWithAMap() throws Exception {
        otherAToB(false, LocalTrackNoWindTestActivity.class, 3);
    }

    @Test
    public void aToBTrackFromTheFileThenTheRunsMapWithGoogle() throws Exception {
        otherAToB(true, LocalTrackTestNoWindGoogleActivity.class, 3);
    }

    /** J14 ("Other" tracks, an A-to-B one timed start line to end line) and J23 (the run's map). */
    private void otherAToB(boolean google, Class<? extends Activity> screen, int types) throws Exception {
        box = new GpsBox(app);
        MainActivity main = main(google);
        main.findViewById(R.id.rlCustomModel).performClick();
        CustomTrackListActivity list = next(main, CustomTrackListActivity.class);
        list.findViewById(R.id.rbOther).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        ListView tracks = (ListView) list.findViewById(R.id.lvCustomTrackListAcLocal);
        assertEquals(3, tracks.getAdapter().getCount());
        shadowOf(tracks).populateItems();
        tracks.performItemClick(tracks.getChildAt(2), 2, 0); // the mountain road, A to B
        ShadowLooper.idleMainLooper();
        connectBoxAndCar();
        Activity test = next(list, screen);
        test.findViewById(R.id.btn_prepare_start).performClick();
        // from 100 m before the start line's centre to 50 m past the end line's, at 180 km/h
        double[] from = {40.41204, 116.63018}, to = {40.42337, 116.64259};
        box.play(straight(from, to, 100, 50, 180));

        List<TrackSouceTab> runs = TableOpration.find(TrackSouceTab.class);
        assertEquals(1, runs.size());
        TrackSouceTab run = runs.get(0);
        assertEquals(distance(from, to) / (180 / 3.6), Double.parseDouble(run.getSouce()), 0.2);
        assertEquals(0, run.getIscircuit());
        assertEquals(types, run.getTypes());
        assertEquals("5a1f3c2e9b7d4e0012a1d003", run.getTrackid());

        slide((SlideView) test.findViewById(R.id.slider));
        TrackSouceActivity souce = next(test, TrackSouceActivity.class);
        ListView rows = (ListView) souce.findViewById(R.id.lv_tracksouce);
        shadowOf(rows).populateItems();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        TrackMapActivity map = next(souce, TrackMapActivity.class);
        assertEquals(run.getTrackname(), map.getToolbarTitle().getText().toString());
        // the map tab draws the run as one segment a pair of points
        int points = run.getLatlist().split(",").length;
        assertEquals(points - 1, google ? googleLines(map) : amapLines(map));
        ViewPager pages = (ViewPager) map.findViewById(R.id.id_vp);
        ViewGroup tabs = (ViewGroup) map.findViewById(R.id.id_indicator);
        Class<?>[] fragments = {TrackSouceDataFG.class, TrackSouceLineMapFG.class, TrackSouceVideoFG.class};
        for (int i = 1; i <= 3; i++) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pages.getCurrentItem());
            assertTrue(shown(map, fragments[i - 1]));
            if (i == 1) {
                assertEquals(run.getTrackname(), ((TextView) map.findViewById(R.id.tv_trackname)).getText().toString());
            }
        }
    }

    @Test
    public void addAnAToBTrackOnTheAMapThenTestIt() throws Exception {
        CustomTrackListActivity list = addTrackScreen(false);
        CustomTrackMapAddActivity add = next(list, CustomTrackMapAddActivity.class);
        searchFindsNothing(add);
        complete(add, R.string.please_sec_start_line_lat_lng);
        AMap map = ((MapView) add.findViewById(R.id.mapRacingMapView)).getMap();
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(CoordinateUtil.transformFromWGSToGCJ(
                new com.amap.api.maps.model.LatLng(START[0], START[1])), 18));
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.btnCustomTrackMapAddAcStart).performClick();
        complete(add, R.string.please_sec_end_line_lat_lng);
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(CoordinateUtil.transformFromWGSToGCJ(
                new com.amap.api.maps.model.LatLng(END[0], END[1])), 18));
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.btnCustomTrackMapAddAcEnd).performClick();
        CustomTrackTab tab = save(list, add, R.string.please_sec_track_region);
        assertEquals(0, tab.getIscircuit());
        assertEquals(END[0], tab.getEndleftlat(), 0.00002);
        assertEquals(END[1], tab.getEndleftlng(), 0.00002);
        testMyTrack(list, LocalTrackNoWindTestActivity.class);
    }

    @Test
    public void addACircuitOnTheGoogleMapThenTestIt() throws Exception {
        CustomTrackListActivity list = addTrackScreen(true);
        CustomTrackGoogleMapAddAct add = next(list, CustomTrackGoogleMapAddAct.class);
        searchFindsNothing(add);
        add.findViewById(R.id.img_raocircle).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.btnCustomTrackMapAddAcEnd).getVisibility());
        complete(add, R.string.please_sec_start_line_lat_lng);
        googleMap(add).moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(GoogleMapUtil.transformFromWGSToGCJ(
                new com.google.android.gms.maps.model.LatLng(START[0], START[1])), 18));
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.btnCustomTrackMapAddAcStart).performClick();
        CustomTrackTab tab = save(list, add, R.string.please_input_track_region);
        assertEquals(1, tab.getIscircuit());
        assertEquals(tab.getStartleftlat(), tab.getEndleftlat(), 0);
        assertEquals(tab.getStartrightlng(), tab.getEndrightlng(), 0);
        testMyTrack(list, LocalTrackTestGoogleActivity.class);
    }

    private static final double[] START = {31.2, 121.4}, END = {31.21, 121.41};

    /** J15: the custom track list's add button, "map points". */
    private CustomTrackListActivity addTrackScreen(boolean google) throws Exception {
        MainActivity main = main(google);
        main.findViewById(R.id.rlCustomModel).performClick();
        CustomTrackListActivity list = next(main, CustomTrackListActivity.class);
        list.getIoolbarRightImage().performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** Robolectric's geocoder knows no places: the search says so. */
    private static void searchFindsNothing(Activity add) throws Exception {
        ((EditText) add.findViewById(R.id.edtCustomTrackMapAddAcKeyword)).setText("天马赛车场");
        add.findViewById(R.id.btnCustomTrackMapAddAcSerach).performClick();
        waitFor(() -> add.getString(R.string.not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void complete(BaseActivity add, int toast) {
        add.getSubTitle().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(add.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** Name and region checks, then the save; the list's "My" tab shows the new track. */
    private CustomTrackTab save(CustomTrackListActivity list, BaseActivity add, int noRegion) {
        complete(add, R.string.track_name_cannot_empt);
        ((EditText) add.findViewById(R.id.edtCustomTrackName)).setText("Pudong loop");
        complete(add, noRegion);
        ((EditText) add.findViewById(R.id.edtCustomTrackRegion)).setText("Shanghai");
        add.getSubTitle().performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        back();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        ListView mine = (ListView) list.findViewById(R.id.lvMyTrackList);
        shadowOf(mine).populateItems();
        assertEquals(1, mine.getChildCount());
        assertEquals("Pudong loop", ((TextView) mine.getChildAt(0).findViewById(R.id.tvCustomTrackAdapterName)).getText().toString());
        CustomTrackTab tab = TableOpration.find(CustomTrackTab.class).get(0);
        assertEquals("Shanghai", tab.getCityname());
        // the map's camera points (GCJ-02) are stored as the box's WGS-84
        assertEquals(START[0], tab.getStartleftlat(), 0.00002);
        assertEquals(START[1], tab.getStartleftlng(), 0.00002);
        return tab;
    }

    /** J14: a track of the "My" tab opens the test screen its kind and the map type call for. */
    private void testMyTrack(CustomTrackListActivity list, Class<? extends Activity> screen) {
        box = new GpsBox(app);
        ListView mine = (ListView) list.findViewById(R.id.lvMyTrackList);
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        connectBoxAndCar();
        Activity test = next(list, screen);
        CustomTrackTab tab = (CustomTrackTab) test.getIntent().getSerializableExtra("CustomTrackTab");
        assertEquals("Pudong loop", tab.getTrackname());
        assertEquals("Pudong loop", ((BaseActivity) test).getToolbarTitle().getText().toString());
    }

    private static GoogleMap googleMap(FragmentActivity activity) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.googlemap);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    private static boolean shown(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isVisible() && f.getView().getParent() != null;
            }
        }
        return false;
    }

    private static int amapLines(Activity activity) throws Exception {
        MapView view = (MapView) activity.findViewById(R.id.map);
        Field lines = AMap.class.getDeclaredField("polylines");
        lines.setAccessible(true);
        return ((List<?>) lines.get(view.getMap())).size();
    }

    private static int googleLines(FragmentActivity activity) throws Exception {
        Field lines = GoogleMap.class.getDeclaredField("polylines");
        lines.setAccessible(true);
        return ((List<?>) lines.get(googleMap(activity))).size();
    }

    private static int dot(ListView rows, int row) {
        ImageView img = (ImageView) rows.getChildAt(row).findViewById(R.id.img_item_racingsouce);
        assertEquals(View.VISIBLE, img.getVisibility());
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static void slide(SlideView slider) {
        float y = slider.getHeight() / 2f;
        float x = slider.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Frames along a straight road through two points, from before the first to past the second. */
    private static List<String> straight(double[] from, double[] to, double before, double after, double kmh) {
        double my = 111320, mx = 111320 * Math.cos(Math.toRadians(from[0]));
        double dx = (to[1] - from[1]) * mx, dy = (to[0] - from[0]) * my, length = Math.hypot(dx, dy);
        List<String> frames = new ArrayList<>();
        double step = kmh / 3.6 * 0.1;
        int tenth = 100;
        for (double s = -before + step / 3; s < length + after; s += step) {
            frames.add(Frames.frame(kmh, tenth++, from[0] + dy * s / length / my, from[1] + dx * s / length / mx));
        }
        return frames;
    }

    private static double distance(double[] a, double[] b) {
        double my = 111320, mx = 111320 * Math.cos(Math.toRadians(a[0]));
        return Math.hypot((b[1] - a[1]) * mx, (b[0] - a[0]) * my);
    }

    /** Frames of laps on a circle of radius 50 m that passes the start line's centre at right angles. */
    private static List<String> circuit(double cLat, double cLng, double aLat, double aLng, double bLat, double bLng, int laps) {
        double my = 111320, mx = 111320 * Math.cos(Math.toRadians(cLat));
        double ux = (bLng - aLng) * mx, uy = (bLat - aLat) * my;
        double n = Math.hypot(ux, uy);
        ux /= n;
        uy /= n;
        double r = RADIUS;
        double ox = ux * r, oy = uy * r; // circle centre relative to C
        List<String> frames = new ArrayList<>();
        int tenth = 100;
        double angle = Math.PI - 0.6; // start a bit before C (C is at angle PI from the centre)
        double[] speeds = {60, 72, 66};
        for (int lap = 0; lap <= laps; lap++) {
            double v = speeds[lap % speeds.length];
            double step = v / 3.6 * 0.1 / r;
            double end = Math.PI + 2 * Math.PI * (lap + 1) - (lap == laps ? 2 * Math.PI - 0.4 : 0);
            for (; angle < end; angle += step) {
                double x = ox + r * (Math.cos(angle) * ux - Math.sin(angle) * uy);
                double y = oy + r * (Math.cos(angle) * uy + Math.sin(angle) * ux);
                frames.add(Frames.frame(v, tenth++, cLat + y / my, cLng + x / mx));
            }
        }
        return frames;
    }
}
