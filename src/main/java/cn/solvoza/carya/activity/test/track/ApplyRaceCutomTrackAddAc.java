/*
 * Builds a custom track record from live GPS fixes. The avaliable subscriber parses each position
 * frame and keeps the latest valid fix in nowLat/nowLng. Each OK press copies that fix into the
 * next slot of points and advances intPont, and showPointStep then redraws the three-dot progress
 * for the current line. The circuit toggle changes how many points are needed. The Complete
 * subtitle runs saveTrack, which checks the point count and both text fields, writes a
 * CustomTrackTab and finishes with RESULT_OK.
 */
package cn.solvoza.carya.activity.test.track;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.Gps.GpsHelp;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds a custom track from the box's live positions. The user stands on the left, centre and
 * right points of the start line (and of the end line unless the track is a circuit) and presses OK
 * at each. The box gives WGS-84 positions, which is what CustomTrackTab stores.
 */
public class ApplyRaceCutomTrackAddAc extends BaseActivity {
    /**
     * Indexed by intPont, so entry i names the point stored in points[i]. The last three are
     * reached only when the track is not a circuit.
     */
    private static final int[] POINT_NAMES = {R.string.set_start_line_l, R.string.set_start_line_c, R.string.set_start_line_r,
            R.string.set_end_line_l, R.string.set_end_line_c, R.string.set_end_line_r};
    private EditText edtCustomTrackName;
    private EditText edtCustomTrackRegion;
    private ImageView imgRaocircle;
    private LinearLayout llotTrack2Point;
    private TextView tvTrack2PointName, tvTrack2PointLat, tvTrack2PointLon;
    private ImageView[] imgPoints;
    private boolean isCircuit = false;
    // points[i] = {lat, lng}: 0-2 start line left/centre/right, 3-5 end line.
    private final double[][] points = new double[6][2];
    /**
     * It is also the index of the next slot to fill. It only ever grows, so a point cannot be
     * retaken on this screen.
     */
    private int intPont = 0; // number of points taken
    /**
     * A zero in either coordinate means no usable fix yet, and the OK button refuses to store a
     * point while that holds.
     */
    private double nowLat = 0;
    private double nowLng = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_race_cutom_track_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edtCustomTrackName = (EditText) findViewById(R.id.edtCustomTrackName);
        edtCustomTrackRegion = (EditText) findViewById(R.id.edtCustomTrackRegion);
        imgRaocircle = (ImageView) findViewById(R.id.img_raocircle);
        llotTrack2Point = (LinearLayout) findViewById(R.id.llotTrack2Point);
        tvTrack2PointName = (TextView) findViewById(R.id.tvTrack2PointName);
        tvTrack2PointLat = (TextView) findViewById(R.id.tvTrack2PointLat);
        tvTrack2PointLon = (TextView) findViewById(R.id.tvTrack2PointLon);
        imgPoints = new ImageView[]{(ImageView) findViewById(R.id.imgTrack2Left),
                (ImageView) findViewById(R.id.imgTrack2Center), (ImageView) findViewById(R.id.imgTrack2Right)};

        getToolbarTitle().setText(R.string.add_track);
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setText(R.string.complete);
        // The toolbar subtitle doubles as the Complete button.
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrack();
            }
        });
        imgRaocircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points already taken are kept when the mode changes. With three or more points,
                // switching to circuit hides the panel at once, and switching back shows the
                // end-line left step.
                isCircuit = !isCircuit;
                imgRaocircle.setImageResource(isCircuit ? R.drawable.regiter_select1 : R.drawable.regiter_select2);
                showPointStep();
            }
        });
        ((Button) findViewById(R.id.btnTrack2Ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowLat == 0 || nowLng == 0) {
                    ToastUtil.showShort(ApplyRaceCutomTrackAddAc.this, getString(R.string.pgear_data_interaction_error));
                    return;
                }
                // Presses after the last needed point are ignored. For example, a circuit stops at
                // intPont 3 and a point-to-point track at 6.
                if (intPont < pointsNeeded()) {
                    points[intPont][0] = nowLat;
                    points[intPont][1] = nowLng;
                    intPont++;
                    showPointStep();
                }
            }
        });
        showPointStep();
    }

    private int pointsNeeded() {
        return isCircuit ? 3 : 6;
    }

    /**
     * Shows which point is next: done, current and coming points of the current line. The panel
     * hides once every point needed has been taken.
     */
    private void showPointStep() {
        if (intPont >= pointsNeeded()) {
            llotTrack2Point.setVisibility(View.GONE);
            return;
        }
        llotTrack2Point.setVisibility(View.VISIBLE);
        tvTrack2PointName.setText(getString(POINT_NAMES[intPont]));
        // Position within the current line. For example, intPont 4 gives 1, so on the end line the
        // left dot shows done, the centre shows current and the right is still to come.
        int inLine = intPont % 3;
        for (int i = 0; i < 3; i++) {
            imgPoints[i].setImageResource(i < inLine ? R.drawable.icon_setting_point_done
                    : i == inLine ? R.drawable.icon_setting_point_ing : R.drawable.icon_setting_point_will);
        }
    }

    private void saveTrack() {
        // Checks run in order: start line, end line (non-circuit only), name, then region. Each
        // failure shows its own toast and leaves the screen open.
        if (intPont < 3) {
            ToastUtil.showShort(this, getString(R.string.please_sec_start_line_lat_lng));
            return;
        }
        if (!isCircuit && intPont < 6) {
            ToastUtil.showShort(this, getString(R.string.please_sec_end_line_lat_lng));
            return;
        }
        String trackName = edtCustomTrackName.getText().toString();
        if (IsNull.isNull(trackName)) {
            ToastUtil.showShort(this, getString(R.string.track_name_cannot_empt));
            return;
        }
        String trackCity = edtCustomTrackRegion.getText().toString();
        if (IsNull.isNull(trackCity)) {
            ToastUtil.showShort(this, getString(R.string.please_sec_track_region));
            return;
        }
        // In circuit mode the finish line is the start line.
        int end = isCircuit ? 0 : 3;
        CustomTrackTab tab = new CustomTrackTab();
        tab.setTrackname(trackName);
        tab.setTrackname_en(trackName);
        tab.setCityname(trackCity);
        // Creation time and net_id are both the current time in milliseconds as decimal text. They
        // are read separately, so they can differ.
        tab.setCreatetime(System.currentTimeMillis() + "");
        tab.setStartleftlat(points[0][0]);
        tab.setStartleftlng(points[0][1]);
        tab.setStartcenterlat(points[1][0]);
        tab.setStartcenterlng(points[1][1]);
        tab.setStartrightlat(points[2][0]);
        tab.setStartrightlng(points[2][1]);
        // end selects the row the end fields copy from: 0 repeats points 0-2, and 3 uses points
        // 3-5.
        tab.setEndleftlat(points[end][0]);
        tab.setEndleftlng(points[end][1]);
        tab.setEndcenterlat(points[end + 1][0]);
        tab.setEndcenterlng(points[end + 1][1]);
        tab.setEndrightlat(points[end + 2][0]);
        tab.setEndrightlng(points[end + 2][1]);
        tab.setIscircuit(isCircuit ? 1 : 0);
        tab.setNet_id(System.currentTimeMillis() + "");
        tab.save();
        ToastUtil.showShort(this, getString(R.string.success_add_track) + trackName);
        // No result data is returned; the caller only learns that a track was added.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Keeps the latest valid fix of a "@," frame:
     * "@,speed,hhmmss.s,lat ddmm.mmmmm,lon dddmm.mmmmm,fix,satellites,hdop,altitude".
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available available) {
        // Field map after splitting: 0 is the "@" marker, 3 is latitude, 4 is longitude and 5 is
        // fix quality. Fields 1, 2, 6, 7 and 8 are only checked for being present.
        String data = available.hexStr;
        if (data == null) {
            return;
        }
        // Drops the character at index 1, so a frame beginning "@,," is split as if it began "@,",
        // losing one empty field.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        String[] values = data.split(",");
        // Frames with any other field count, or with an empty field after the marker, are ignored
        // and leave the last fix untouched.
        if (values.length != 9) {
            return;
        }
        for (int i = 1; i < values.length; i++) {
            if (IsNull.isNull(values[i])) {
                return;
            }
        }
        try {
            // Fix quality 0 means no fix.
            if (Integer.valueOf(values[5].trim()) == 0) {
                return;
            }
            double lat = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(Double.parseDouble(values[3])));
            double lng = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(Double.parseDouble(values[4])));
            // A result of exactly 0 counts as no fix, matching the zero test the OK button makes
            // before storing a point.
            if (lat == 0 || lng == 0) {
                return;
            }
            nowLat = lat;
            nowLng = lng;
        } catch (NumberFormatException e) {
            return;
        }
        // The labels refresh only after a fix is accepted, so they keep showing the last good
        // position.
        tvTrack2PointLat.setText(nowLat + "");
        tvTrack2PointLon.setText(nowLng + "");
    }
}
