/*
 * Drives the track-timing screens end to end under Robolectric. MainActivity is first set to the
 * AMap or the Google map, and a track is then picked from the preset list or the "other" list, or
 * built on an add screen. A simulated GPS box plays position frames through the chosen test
 * screen. The stored lap and run rows are read back through TableOpration and checked as distance
 * over speed, followed by the score list, map lines and tabs. circuit and straight turn geometry
 * into frames one tenth of a second apart, using 111320 m per degree, while track, line and drive
 * store and open a track directly for the rule tests.
 */
package cn.solvoza.carya.activity.test.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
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
import cn.solvoza.carya.bean.TrackListBean;
import cn.solvoza.carya.fragment.track.TrackSouceDataFG;
import cn.solvoza.carya.fragment.track.TrackSouceLineMapFG;
import cn.solvoza.carya.fragment.track.TrackSouceVideoFG;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.table.TrackSouceGroupTab;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.Gps.CoordinateUtil;
import cn.solvoza.carya.util.Gps.GoogleMapUtil;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.view.SlideView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import standin.GpsBox;

/**
 * Track tests, custom tracks and lap scores from MainActivity's speed
 * tab, on the AMap and the Google map as SetFragment chooses, with the box playing the laps.
 */
public class TrackTest extends AppTest {
    /**
     * Radius in metres of each circle that circuit drives, so one lap is 2π·50 ≈ 314.16 m.
     */
    private static final double RADIUS = 50;

    /** MainActivity with the map type chosen in SetFragment's dialog, back on the speed tab. */
    private MainActivity main(boolean google) throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.tvSetting).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tvMapType).performClick();
        ShadowLooper.idleMainLooper();
        // Item 0 of the map type dialog picks the Google map and item 1 the AMap; the choice
        // decides which test screen the tracks later open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(google ? 0 : 1);
        // Back on the speed tab, where callers then click the track entries.
        main.findViewById(R.id.tvSpeed).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void lapsOnAPresetCircuitWithAMap() throws Exception {
        presetCircuit(false, LocalTrackTestActivity.class, 3);
    }

    @Test
    public void lapsOnAPresetCircuitWithGoogle() throws Exception {
        presetCircuit(true, LocalTrackTestGoogleActivity.class, 0);
    }

    /** A preset track from the list, two laps through its start line, the lap list. */
    private void presetCircuit(boolean google, Class<? extends Activity> screen, int types) throws Exception {
        // types is the value every stored lap must carry: the AMap case passes 3 and the Google
        // case 0.
        box = new GpsBox(app);
        MainActivity main = main(google);
        main.findViewById(R.id.rlTrackModel).performClick();
        TrackListActivity list = next(main, TrackListActivity.class);
        ListView tracks = (ListView) list.findViewById(R.id.listView);
        // The regular list holds three tracks.
        assertEquals(3, tracks.getAdapter().getCount());
        // the toolbar image switches to the kart list and back
        list.getIoolbarRightImage().performClick();
        ShadowLooper.idleMainLooper();
        // The kart layout in the toolbar dialog swaps the list's rows and the toolbar title; the
        // regular layout swaps them back before a row is picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutKadinTrack).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Shanghai Tianma Kart Track", ((TrackListBean.RacesBean) tracks.getAdapter().getItem(0)).getName_en());
        assertEquals(list.getString(R.string.kadin_track), list.getToolbarTitle().getText().toString());
        list.getIoolbarRightImage().performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutRegularTrack).performClick();
        ShadowLooper.idleMainLooper();
        // populateItems lays out the ListView's rows so getChildAt returns a view that can be
        // clicked.
        shadowOf(tracks).populateItems();
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        connectBoxAndCar();
        Activity test = next(list, screen);
        // Arms the lap screen before any frame is played.
        test.findViewById(R.id.btn_prepare_start).performClick();
        // Shanghai International Circuit's start line (bundled file): 60 km/h, then 72 km/h
        box.play(circuit(new double[]{31.33864, 121.21972}, new double[]{31.33868, 121.21967},
                new double[]{31.3386, 121.21977}, Math.PI - 0.6, new double[]{2 * Math.PI + 0.6, 60},
                new double[]{2 * Math.PI, 72}, new double[]{0.4, 66}));

        List<TrackSouceTab> laps = TableOpration.find(TrackSouceTab.class);
        assertEquals(2, laps.size());
        double lap = 2 * Math.PI * RADIUS;
        // 60 km/h is 16.67 m/s, so a 314.16 m lap takes about 18.85 s; at 72 km/h (20 m/s) it
        // takes about 15.71 s.
        assertEquals(lap / (60 / 3.6), Double.parseDouble(laps.get(0).getSouce()), 0.2);
        assertEquals(lap / (72 / 3.6), Double.parseDouble(laps.get(1).getSouce()), 0.2);
        // Both laps of one session fall in a single group.
        List<TrackSouceGroupTab> groups = TableOpration.find(TrackSouceGroupTab.class);
        assertEquals(1, groups.size());
        // Each lap records the picked track's id, the screen's type, the circuit flag, the car's
        // name as its group and the car's uid.
        for (TrackSouceTab t : laps) {
            assertEquals(groups.get(0).getId(), t.getTracksoucegroupid());
            assertEquals("5a1f3c2e9b7d4e0012a1b001", t.getTrackid());
            assertEquals(types, t.getTypes());
            assertEquals(1, t.getIscircuit());
            assertEquals(BaseActivity.mCarName, t.getGroups());
            assertEquals(BaseActivity.mCarUids, t.getCarid());
        }
        assertEquals(2, laps.get(1).getCirclenum());

        // Sliding the slider ends the session, closes the lap screen and opens the score list.
        slide((SlideView) test.findViewById(R.id.slider));
        assertTrue(test.isFinishing());
        TrackSouceActivity souce = next(test, TrackSouceActivity.class);
        ListView rows = (ListView) souce.findViewById(R.id.lv_tracksouce);
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getChildCount());
        // Row 0 holds the slower 60 km/h lap and row 1 the faster one.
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

    /** "Other" tracks, an A-to-B one timed start line to end line, and the run's map. */
    private void otherAToB(boolean google, Class<? extends Activity> screen, int types) throws Exception {
        // A fresh box for this flow, assigned before the connection is made.
        box = new GpsBox(app);
        MainActivity main = main(google);
        main.findViewById(R.id.rlCustomModel).performClick();
        CustomTrackListActivity list = next(main, CustomTrackListActivity.class);
        // The "other" radio button moves the pager to page 1.
        list.findViewById(R.id.rbOther).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        ListView tracks = (ListView) list.findViewById(R.id.lvCustomTrackListAcLocal);
        assertEquals(3, tracks.getAdapter().getCount());
        shadowOf(tracks).populateItems();
        // Without populateItems the third row has no view to click.
        tracks.performItemClick(tracks.getChildAt(2), 2, 0); // the mountain road, A to B
        ShadowLooper.idleMainLooper();
        connectBoxAndCar();
        Activity test = next(list, screen);
        test.findViewById(R.id.btn_prepare_start).performClick();
        // from 100 m before the start line's centre to 50 m past the end line's, at 180 km/h
        double[] from = {40.41204, 116.63018}, to = {40.42337, 116.64259};
        // At 180 km/h each frame moves 50 m/s × 0.1 s = 5 m, starting 100 m before the start
        // centre.
        box.play(straight(new ArrayList<>(), from, to, 100, 50, 180));

        List<TrackSouceTab> runs = TableOpration.find(TrackSouceTab.class);
        assertEquals(1, runs.size());
        TrackSouceTab run = runs.get(0);
        // 180 km/h is 50 m/s, so the expected time is the distance between the two line centres
        // divided by 50; a 1 km road gives 20 s.
        assertEquals(Frames.metres(from[0], from[1], to[0], to[1]) / (180 / 3.6), Double.parseDouble(run.getSouce()), 0.2);
        // A-to-B runs are stored with the circuit flag 0.
        assertEquals(0, run.getIscircuit());
        assertEquals(types, run.getTypes());
        assertEquals("5a1f3c2e9b7d4e0012a1d003", run.getTrackid());

        slide((SlideView) test.findViewById(R.id.slider));
        TrackSouceActivity souce = next(test, TrackSouceActivity.class);
        ListView rows = (ListView) souce.findViewById(R.id.lv_tracksouce);
        shadowOf(rows).populateItems();
        // Tapping the run's row opens its map screen.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        TrackMapActivity map = next(souce, TrackMapActivity.class);
        assertEquals(run.getTrackname(), map.getToolbarTitle().getText().toString());
        // the map tab draws the run as one segment a pair of points
        int points = run.getLatlist().split(",").length;
        // Both map counts are read from the map objects' private fields by reflection.
        assertEquals(points - 1, google ? ((List<?>) google(map, "polylines")).size() : amapLines(map));
        if (google) {
            // centred on the run's first point, converted as the lines are drawn
            LatLng first = GoogleMapUtil.transformFromWGSToGCJ(new LatLng(Double.parseDouble(run.getLatlist().substring(1).split(",")[0]),
                    Double.parseDouble(run.getLnglist().substring(1).split(",")[0])));
            LatLng target = ((CameraPosition) google(map, "camera")).target;
            assertEquals(first.latitude, target.latitude, 1e-9);
            assertEquals(first.longitude, target.longitude, 1e-9);
        }
        ViewPager pages = (ViewPager) map.findViewById(R.id.id_vp);
        ViewGroup tabs = (ViewGroup) map.findViewById(R.id.id_indicator);
        Class<?>[] fragments = {TrackSouceDataFG.class, TrackSouceLineMapFG.class, TrackSouceVideoFG.class};
        // Indicator children 1 to 3 select pages 1 to 3, holding the data, line map and video
        // fragments in that order; page 0 is the map checked above.
        for (int i = 1; i <= 3; i++) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pages.getCurrentItem());
            assertTrue(shown(map, fragments[i - 1]));
            if (i == 1) {
                // The data page repeats the run's track name.
                assertEquals(run.getTrackname(), ((TextView) map.findViewById(R.id.tv_trackname)).getText().toString());
            }
        }
    }

    @Test
    public void addAnAToBTrackOnTheAMapThenTestIt() throws Exception {
        CustomTrackListActivity list = addTrackScreen(false);
        CustomTrackMapAddActivity add = next(list, CustomTrackMapAddActivity.class);
        searchFindsNothing(add);
        // With no start line set yet, finishing is refused.
        complete(add, R.string.please_sec_start_line_lat_lng);
        AMap map = ((MapView) add.findViewById(R.id.mapRacingMapView)).getMap();
        // The AMap shows GCJ-02, so START is converted from WGS-84 before the camera is centred on
        // it; the start button then takes its line where the camera points.
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(CoordinateUtil.transformFromWGSToGCJ(
                new com.amap.api.maps.model.LatLng(START[0], START[1])), 18));
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.btnCustomTrackMapAddAcStart).performClick();
        complete(add, R.string.please_sec_end_line_lat_lng);
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(CoordinateUtil.transformFromWGSToGCJ(
                new com.amap.api.maps.model.LatLng(END[0], END[1])), 18));
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.btnCustomTrackMapAddAcEnd).performClick();
        // The AMap screen asks for the region with please_sec_track_region.
        CustomTrackTab tab = save(list, add, R.string.please_sec_track_region, START);
        assertEquals(0, tab.getIscircuit());
        // 0.00002 degrees is about 2.2 m of latitude.
        assertEquals(END[0], tab.getEndleftlat(), 0.00002);
        assertEquals(END[1], tab.getEndleftlng(), 0.00002);
        Activity test = testMyTrack(list, LocalTrackNoWindTestActivity.class);
        test.findViewById(R.id.btn_prepare_start).performClick();
        // Drives from 100 m before the start centre to 60 m past the end centre at 120 km/h, 3.33
        // m a frame.
        feed(straight(new ArrayList<>(), new double[]{tab.getStartcenterlat(), tab.getStartcenterlng()},
                new double[]{tab.getEndcenterlat(), tab.getEndcenterlng()}, 100, 60, 120));
        // Finishing the test screen and going back lets the list reload the track with its new
        // best.
        test.finish();
        back();
        // back on the list, the row shows the best the run set
        double best = TableOpration.findByID(CustomTrackTab.class, tab.getId()).getBestsouce();
        assertTrue(best > 0);
        ListView mine = (ListView) list.findViewById(R.id.lvMyTrackList);
        shadowOf(mine).populateItems();
        // The row shows the best formatted by DoubleUtil.Decimal2.
        assertEquals("" + DoubleUtil.Decimal2(best), ((TextView) mine.getChildAt(0).findViewById(R.id.tvCustomTrackAdapterBeastSouce)).getText().toString());
    }

    @Test
    public void addACircuitOnTheGoogleMapThenTestIt() throws Exception {
        CustomTrackListActivity list = addTrackScreen(true);
        // the map first centres on the phone: a line set there is at the phone's fix
        phoneAt(START[0], START[1]);
        CustomTrackGoogleMapAddAct add = next(list, CustomTrackGoogleMapAddAct.class);
        searchFindsNothing(add);
        // Switching to a circuit hides the end line button, since one line serves both ends.
        add.findViewById(R.id.img_raocircle).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.btnCustomTrackMapAddAcEnd).getVisibility());
        complete(add, R.string.please_sec_start_line_lat_lng);
        add.findViewById(R.id.btnCustomTrackMapAddAcStart).performClick();
        // The Google add screen asks for the region with please_input_track_region instead.
        CustomTrackTab tab = save(list, add, R.string.please_input_track_region, START);
        assertEquals(1, tab.getIscircuit());
        // A circuit's end line is the start line copied exactly, hence the zero tolerance.
        assertEquals(tab.getStartleftlat(), tab.getEndleftlat(), 0);
        assertEquals(tab.getStartrightlng(), tab.getEndrightlng(), 0);
        testMyTrack(list, LocalTrackTestGoogleActivity.class);
    }

    @Test
    public void addACircuitFromTheBoxsPoints() throws Exception {
        box = new GpsBox(app);
        MainActivity main = main(false);
        main.findViewById(R.id.rlCustomModel).performClick();
        CustomTrackListActivity list = next(main, CustomTrackListActivity.class);
        list.getIoolbarRightImage().performClick();
        // Item 0 of the add dialog is the box points screen; addTrackScreen picks item 1, the map
        // points screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        connectBox(); // no box yet: the scan comes first, then the add screen
        ApplyRaceCutomTrackAddAc add = next(list, ApplyRaceCutomTrackAddAc.class);
        // OK before the box has sent any fix is refused with the data interaction error.
        add.findViewById(R.id.btnTrack2Ok).performClick(); // no fix from this screen yet
        assertEquals(add.getString(R.string.pgear_data_interaction_error), ShadowToast.getTextOfLatestToast());
        complete(add, R.string.please_sec_start_line_lat_lng);
        add.findViewById(R.id.img_raocircle).performClick();
        TextView step = (TextView) add.findViewById(R.id.tvTrack2PointName);
        // Points in the order the screen asks for them: left (a), centre (c), right (b).
        double[][] line = {{31.33868, 121.21967}, {31.33864, 121.21972}, {31.3386, 121.21977}};
        int[] names = {R.string.set_start_line_l, R.string.set_start_line_c, R.string.set_start_line_r};
        for (int i = 0; i < 3; i++) {
            // the user stands on each point of the line: the box's fix there is taken
            box.send(Frames.frame(0, 10 * i, line[i][0], line[i][1]));
            // Two frames at the same spot, at tenths 10i and 10i + 1.
            box.send(Frames.frame(0, 10 * i + 1, line[i][0], line[i][1]));
            // Before OK, the label names the point being asked for.
            assertEquals(add.getString(names[i]), step.getText().toString());
            add.findViewById(R.id.btnTrack2Ok).performClick();
        }
        // After the third point the point panel is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.llotTrack2Point).getVisibility());
        CustomTrackTab tab = save(list, add, R.string.please_sec_track_region, line[0]);
        assertEquals(1, tab.getIscircuit());
        assertEquals(line[1][0], tab.getStartcenterlat(), 1e-6);
        assertEquals(line[2][1], tab.getStartrightlng(), 1e-6);
        // The circuit's end right point copies the start right point.
        assertEquals(line[2][1], tab.getEndrightlng(), 1e-6);
    }

    /** Rules of the lap screens (AMap and Google): what counts as a lap, and the track's best score. */
    @Test
    public void crossingTheStartLineCountsALapAndTheBestLapBecomesTheTracksBest() {
        double[] c = {31.33864, 121.21972}, a = {31.33868, 121.21967}, b = {31.3386, 121.21977};
        // first over the line backwards (that crossing starts the timing), back over it forwards
        // (the other way: no lap, the timing stops), then two laps at 72 and 60 km/h; on each lap
        // the circle also passes the line's extension, which is no crossing
        List<String> frames = circuit(c, a, b, Math.PI + 0.3, new double[]{-0.6, 40},
                new double[]{0.3 + 4 * Math.PI, 72}, new double[]{2 * Math.PI + 0.3, 60});
        double lap = 2 * Math.PI * RADIUS;
        // Group id of the previous screen's session; each new session must get a larger one.
        int group = 0;
        for (Class<? extends Activity> screen : Arrays.asList(LocalTrackTestActivity.class, LocalTrackTestGoogleActivity.class)) {
            // Same points for both lines with the flag 1: a circuit.
            CustomTrackTab tab = track(screen.getSimpleName(), c, a, b, c, a, b, 1);
            drive(screen, tab, frames);
            // Only this track's rows, so the two screens' laps stay apart.
            List<TrackSouceTab> laps = TableOpration.find(TrackSouceTab.class, "trackid=?", "" + tab.getId());
            assertEquals(2, laps.size());
            // Frames are 0.1 s apart, so the 0.05 s tolerance needs the screen to time crossings
            // more finely than whole frames.
            assertEquals(lap / (72 / 3.6), Double.parseDouble(laps.get(0).getSouce()), 0.05);
            assertEquals(lap / (60 / 3.6), Double.parseDouble(laps.get(1).getSouce()), 0.05);
            assertTrue(laps.get(0).getTracksoucegroupid() > group);
            group = laps.get(0).getTracksoucegroupid();
            // The faster 72 km/h lap becomes the track's best.
            assertEquals(Double.parseDouble(laps.get(0).getSouce()),
                    TableOpration.findByID(CustomTrackTab.class, tab.getId()).getBestsouce(), 0);
        }
    }

    /** Rules of the A-to-B screens (AMap and Google): the end line ends a run; a new run starts over the start line. */
    @Test
    public void theEndLineEndsAnAToBRun() {
        double[] from = {31.2, 121.4}, to = {31.205, 121.406};
        // The end line is built facing back toward from, so its left side is the start line's
        // right side.
        double[][] start = line(from, to), end = line(to, from);
        // a run at 120 km/h; on past the end line, back over both lines (the start line crossed
        // backwards starts timing), turn before the start and a second run at 90 km/h; back on a
        // road beside the lines and a third run at 100 km/h
        List<String> frames = straight(new ArrayList<>(), from, to, 100, 60, 120);
        // Runs from 60 m beyond to back to 60 m before from, crossing both lines the other way.
        straight(frames, to, from, 60, 60, 80);
        straight(frames, from, to, 60, 60, 90);
        // The offset is about 111 m north and 95 m west, far outside the lines' 10 m halves, so
        // this return crosses neither line.
        straight(frames, new double[]{to[0] + 0.001, to[1] - 0.001}, new double[]{from[0] + 0.001, from[1] - 0.001}, 60, 60, 80);
        straight(frames, from, to, 60, 60, 100);
        double length = Frames.metres(from[0], from[1], to[0], to[1]);
        for (Class<? extends Activity> screen : Arrays.asList(LocalTrackNoWindTestActivity.class, LocalTrackTestNoWindGoogleActivity.class)) {
            CustomTrackTab tab = track(screen.getSimpleName(), from, start[0], start[1], to, end[0], end[1], 0);
            drive(screen, tab, frames);
            List<TrackSouceTab> runs = TableOpration.find(TrackSouceTab.class, "trackid=?", "" + tab.getId());
            assertEquals(3, runs.size());
            // The 0.02 s tolerance is a fifth of the 0.1 s frame gap.
            assertEquals(length / (120 / 3.6), Double.parseDouble(runs.get(0).getSouce()), 0.02);
            assertEquals(length / (90 / 3.6), Double.parseDouble(runs.get(1).getSouce()), 0.02);
            assertEquals(length / (100 / 3.6), Double.parseDouble(runs.get(2).getSouce()), 0.02);
            // each run's distance counts from its own start
            String[] trips = runs.get(2).getTriplist().replaceAll("[\\[\\] ]", "").split(",");
            assertEquals(length, Double.parseDouble(trips[trips.length - 1]), 5);
            // The 120 km/h run is the fastest and becomes the track's best.
            assertEquals(Double.parseDouble(runs.get(0).getSouce()),
                    TableOpration.findByID(CustomTrackTab.class, tab.getId()).getBestsouce(), 0);
        }
    }

    /** A stored track; c, a, b: centre, left and right of the start line, then of the end line. */
    private static CustomTrackTab track(String name, double[] c, double[] a, double[] b, double[] ec, double[] ea, double[] eb, int circuit) {
        CustomTrackTab tab = new CustomTrackTab();
        tab.setTrackname(name);
        tab.setTrackname_en(name);
        tab.setStartcenterlat(c[0]);
        tab.setStartcenterlng(c[1]);
        tab.setStartleftlat(a[0]);
        tab.setStartleftlng(a[1]);
        tab.setStartrightlat(b[0]);
        tab.setStartrightlng(b[1]);
        tab.setEndcenterlat(ec[0]);
        tab.setEndcenterlng(ec[1]);
        tab.setEndleftlat(ea[0]);
        tab.setEndleftlng(ea[1]);
        tab.setEndrightlat(eb[0]);
        tab.setEndrightlng(eb[1]);
        tab.setIscircuit(circuit);
        // The track must save, or the rule tests would have nothing to open.
        assertTrue(tab.save());
        return tab;
    }

    /** The test screen for the track, armed; the frames come as the box's receiver posts them. */
    private void drive(Class<? extends Activity> screen, CustomTrackTab tab, List<String> frames) {
        // The tab goes in as the serializable "CustomTrackTab" extra, the same key testMyTrack
        // reads back.
        Activity test = open(screen, new Intent(app, screen).putExtra("CustomTrackTab", tab));
        test.findViewById(R.id.btn_prepare_start).performClick();
        feed(frames);
    }

    /** A 20 m line at right angles to the road from p to q, through p: {left, right}. */
    private static double[][] line(double[] p, double[] q) {
        // Degrees to metres: 111320 m per degree of latitude, shrunk by cos(latitude) for
        // longitude.
        double my = 111320, mx = 111320 * Math.cos(Math.toRadians(p[0]));
        double dx = (q[1] - p[1]) * mx, dy = (q[0] - p[0]) * my, n = Math.hypot(dx, dy);
        // Turns the direction 90° to the left and scales it to 10 m: for a road due north, (ox,
        // oy) is (−10, 0), putting the left point 10 m west.
        double ox = -dy / n * 10, oy = dx / n * 10;
        // Left is p plus the offset and right is p minus it, 20 m apart.
        return new double[][]{{p[0] + oy / my, p[1] + ox / mx}, {p[0] - oy / my, p[1] - ox / mx}};
    }

    /**
     * START and END are 0.01 degrees apart in both latitude and longitude.
     */
    private static final double[] START = {31.2, 121.4}, END = {31.21, 121.41};

    /** The custom track list's add button, "map points". */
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
        // Polls until the latest toast is not_found.
        waitFor(() -> add.getString(R.string.not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Presses the toolbar subtitle, which submits the add screen, and expects the given refusal
     * toast; callers step through each missing input this way.
     */
    private static void complete(BaseActivity add, int toast) {
        add.getSubTitle().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(add.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** Name and region checks, then the save; the list's "My" tab shows the new track. */
    private CustomTrackTab save(CustomTrackListActivity list, BaseActivity add, int noRegion, double[] startLeft) {
        complete(add, R.string.track_name_cannot_empt);
        ((EditText) add.findViewById(R.id.edtCustomTrackName)).setText("Pudong loop");
        complete(add, noRegion);
        ((EditText) add.findViewById(R.id.edtCustomTrackRegion)).setText("Shanghai");
        add.getSubTitle().performClick();
        // With name and region filled in, the save succeeds and the add screen finishes with
        // RESULT_OK.
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        back();
        // Robolectric does not deliver the result back to the list, so the add screen's intent and
        // RESULT_OK are handed over here.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        ListView mine = (ListView) list.findViewById(R.id.lvMyTrackList);
        shadowOf(mine).populateItems();
        assertEquals(1, mine.getChildCount());
        assertEquals("Pudong loop", ((TextView) mine.getChildAt(0).findViewById(R.id.tvCustomTrackAdapterName)).getText().toString());
        // The new track is the only stored one, so index 0 is it.
        CustomTrackTab tab = TableOpration.find(CustomTrackTab.class).get(0);
        assertEquals("Shanghai", tab.getCityname());
        // stored as the box's WGS-84 (the maps' points are GCJ-02)
        assertEquals(startLeft[0], tab.getStartleftlat(), 0.00002);
        assertEquals(startLeft[1], tab.getStartleftlng(), 0.00002);
        return tab;
    }

    /** A track of the "My" tab opens the test screen its kind and the map type call for. */
    private Activity testMyTrack(CustomTrackListActivity list, Class<? extends Activity> screen) {
        // A fresh box for the test screen, assigned before the connection.
        box = new GpsBox(app);
        ListView mine = (ListView) list.findViewById(R.id.lvMyTrackList);
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        connectBoxAndCar();
        Activity test = next(list, screen);
        // The test screen receives the chosen track as its "CustomTrackTab" extra.
        CustomTrackTab tab = (CustomTrackTab) test.getIntent().getSerializableExtra("CustomTrackTab");
        assertEquals("Pudong loop", tab.getTrackname());
        assertEquals("Pudong loop", ((BaseActivity) test).getToolbarTitle().getText().toString());
        return test;
    }

    private static GoogleMap googleMap(FragmentActivity activity) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.googlemap);
        // One-element array so the callback lambda can hand the map out.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        // Idling the main looper runs the getMapAsync callback; without it map[0] would still be
        // null.
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    private static boolean shown(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Only the first fragment of the type counts, and it must be visible with its view
                // attached to a parent.
                return f.isVisible() && f.getView().getParent() != null;
            }
        }
        return false;
    }

    private static int amapLines(Activity activity) throws Exception {
        MapView view = (MapView) activity.findViewById(R.id.map);
        // Reads AMap's private polyline list by reflection.
        Field lines = AMap.class.getDeclaredField("polylines");
        lines.setAccessible(true);
        return ((List<?>) lines.get(view.getMap())).size();
    }

    private static Object google(FragmentActivity activity, String name) throws Exception {
        // Reads any named private field of the GoogleMap the fragment hands out.
        Field field = GoogleMap.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(googleMap(activity));
    }

    private static int dot(ListView rows, int row) {
        ImageView img = (ImageView) rows.getChildAt(row).findViewById(R.id.img_item_racingsouce);
        assertEquals(View.VISIBLE, img.getVisibility());
        // Returns the drawable resource the row's dot was created from.
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static void slide(SlideView slider) {
        float y = slider.getHeight() / 2f;
        // Touches half the slider's height in from its left edge, at mid-height, then moves to the
        // right edge 50 ms later.
        float x = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Adds frames along a straight road through two points, from before the first to past the second. */
    private static List<String> straight(List<String> frames, double[] from, double[] to, double before, double after, double kmh) {
        double my = 111320, mx = 111320 * Math.cos(Math.toRadians(from[0]));
        double dx = (to[1] - from[1]) * mx, dy = (to[0] - from[0]) * my, length = Math.hypot(dx, dy);
        // Metres covered in one 0.1 s frame at the given speed.
        double step = kmh / 3.6 * 0.1;
        // Starting a third of a step past −before keeps samples off the line: with before = 100
        // and 5 m steps, s runs 98.33 m before the line, then 3.33 m before it and 1.67 m past it,
        // never exactly 0.
        for (double s = -before + step / 3; s < length + after; s += step) {
            // Position is from plus s metres along the unit direction (dx, dy)/length, turned back
            // into degrees.
            frames.add(Frames.frame(kmh, 100 + frames.size(), from[0] + dy * s / length / my, from[1] + dx * s / length / mx));
        }
        return frames;
    }

    /**
     * Frames on a circle of radius 50 m that passes the start line's centre C at right angles (C at
     * angle PI from the circle's centre). Each leg turns {radians, km/h} from where the last ended,
     * starting at startAngle; negative radians drive the other way round.
     */
    private static List<String> circuit(double[] c, double[] a, double[] b, double startAngle, double[]... legs) {
        double my = 111320, mx = 111320 * Math.cos(Math.toRadians(c[0]));
        // Unit vector along the line from a to b, in metres east and north.
        double ux = (b[1] - a[1]) * mx, uy = (b[0] - a[0]) * my;
        double n = Math.hypot(ux, uy);
        ux /= n;
        uy /= n;
        List<String> frames = new ArrayList<>();
        int tenth = 100;
        double angle = startAngle;
        for (double[] leg : legs) {
            // Radians per frame: speed × 0.1 s / 50 m, signed as the leg; at 60 km/h that is
            // 0.0333 rad.
            double step = Math.signum(leg[0]) * leg[1] / 3.6 * 0.1 / RADIUS;
            // Truncated count: a 2π + 0.6 leg at 60 km/h gives 206 frames, ending slightly short
            // of its target angle.
            for (int i = 0; i < (int) (leg[0] / step); i++) {
                angle += step;
                // The circle's centre lies 50 m from C along u, and each point is u rotated by
                // angle and scaled by 50 m; at angle π the point is C, and the travel there is at
                // right angles to the line.
                double x = RADIUS * (ux + Math.cos(angle) * ux - Math.sin(angle) * uy);
                double y = RADIUS * (uy + Math.cos(angle) * uy + Math.sin(angle) * ux);
                // Tenths count on from 100 across all legs.
                frames.add(Frames.frame(leg[1], tenth++, c[0] + y / my, c[1] + x / mx));
            }
        }
        return frames;
    }
}
