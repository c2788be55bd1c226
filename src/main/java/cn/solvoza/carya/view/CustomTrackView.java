/*
 * Plots a GPS track as a square map. setMargin fits a bounding box, pads it to a square in ground
 * distance and derives pixels-per-degree factors. setTrack, setLocation, setStartLine and
 * setEndLine then project points with y = (maxLat − lat)·ccLat and x = (lng − minLng)·ccLng.
 * setMargin therefore has to run first: until it does, ccLat and ccLng are 0 and every projected
 * point collapses to (0, 0), which keeps the markers hidden. onDraw strokes the track path, draws
 * the current position as a green dot in a white ring, and draws the start and finish lines in
 * red.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.solvoza.carya.R;
import cn.solvoza.carya.util.Gps.GpsHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomTrackView extends View {


    // 圆圈的画笔
    private Paint circlePaint;
    private Paint circlePaint2;
    private Paint startPaint;
    /**
     * These defaults apply only until setMargin replaces them with the padded bounds.
     */
    private double minLat = 113.940195;
    private double maxLat = 113.959724;
    private double minLng = 22.532604;
    private double maxLng = 22.534840;
    private Path mPath;
    private Paint trackPaint;
    private Bitmap bmLocation;
    /**
     * Pixel position of the position marker; onDraw skips the marker while either coordinate is
     * exactly 0.
     */
    private float locationX, locationY;
    private double locationLat = 0;
    private double locationLng = 0;
    /**
     * Side length in pixels of the square that the bounds are projected into; init replaces the
     * default with 150dp converted to pixels.
     */
    private int margin = 100;
    /**
     * Pixels per degree on each axis, set by setMargin as margin divided by the padded span.
     */
    private double ccLat;
    private double ccLng;
    private List<Double> latList = new ArrayList<>();
    private List<Double> lngList = new ArrayList<>();
    /**
     * Endpoints of the start line in pixels. The ...Lat fields receive x values and the ...Lng
     * fields receive y values, which matches the argument order onDraw passes to drawLine.
     */
    private float startLat;
    private float startLng;
    private float startLatRight;
    private float startLngRight;
    /**
     * The finish line uses the same x/y layout as the start-line fields.
     */
    private float endLat;
    private float endLng;
    private float endLatRight;
    private float endLngRight;
    private Context mContext;

    public CustomTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        mContext = context;
    }

    public CustomTrackView(Context context) {
        this(context, null);
    }

    public CustomTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        margin = ScreenUtil.dip2px(context, 150);
        MyLog.printInfo("CustomTrackView", "CustomTrackView margin:::" + margin);
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#ed9a34"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(10);

        bmLocation = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_video_position)).getBitmap();
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#4bc248"));
        startPaint = new Paint();
        startPaint.setColor(Color.parseColor("#ff0000"));


        circlePaint2 = new Paint();
        circlePaint2.setStrokeWidth(ScreenUtil.dip2px(context, 10));
        circlePaint2.setColor(Color.parseColor("#ffffff"));
    }

    /**
     * Copies the points into the view's own lists, so later changes to the caller's lists do not
     * move the track. Both lists are read together by index, so they must be the same length and
     * non-empty.
     */
    public void setTrack(List<Double> lat, List<Double> lng) {
        MyLog.printInfo("time", "setTrack------lat--" + lat + "---lng--" + lng);
        latList.clear();
        lngList.clear();
        latList.addAll(lat);
        lngList.addAll(lng);
        initTrack();

    }

    public void setStartLine(double slat, double slng, double elat, double elng) {
        // Each endpoint uses the same projection as the track: the latitude gives y and the
        // longitude gives x.
        startLng = (float) ((maxLat - slat) * ccLat) ;
        startLat = (float) ((slng - minLng) * ccLng) ;
        startLngRight = (float) ((maxLat - elat) * ccLat);
        startLatRight = (float) ((elng - minLng) * ccLng);
        postInvalidate();
    }

    public void setEndLine(double slat, double slng, double elat, double elng) {
        endLng = (float) ((maxLat - slat) * ccLat) ;
        endLat = (float) ((slng - minLng) * ccLng) ;
        endLngRight = (float) ((maxLat - elat) * ccLat);
        endLatRight = (float) ((elng - minLng) * ccLng);
        postInvalidate();
    }

    /**
     * The parameters shadow the fields, so the bounds are read from the arguments and written
     * through this. Example with mapWidth 1000 and mapHeight 600: latTrip is 200, latitudes grow
     * by 220 on each side (height 1040) and longitudes by 20 on each side (width 1040). The result
     * is a square box with extra border on every side.
     */
    public void setMargin(double minLat, double maxLat, double minLng, double maxLng) {
        MyLog.printInfo("CustomTrackView", "format before -- minLat::" + minLat + "  maxLat:::" + maxLat + "  minLng:::" + minLng + "  maxLng:::" + maxLng);
        double latDifference = maxLat - minLat;
        double lngDifference = maxLng - minLng;
        double mapWidth = GpsHelp.countDistance(maxLat, minLng, maxLat, maxLng);
        double mapHeight = GpsHelp.countDistance(minLat, minLng, maxLat, minLng);
        MyLog.printInfo("CustomTrackView", "mapWidth -- ::" + mapWidth + "  mapHeight:::" + mapHeight);
        // Degrees per unit of ground distance on each axis, used to turn the padding distances
        // back into degrees.
        double lngRadio = lngDifference / mapWidth;
        double latRadio = latDifference / mapHeight;

        MyLog.printInfo("CustomTrackView", "lngRadio -- ::" + lngRadio + "  latRadio:::" + latRadio);

        if (mapWidth > mapHeight) {
            double latTrip = (mapWidth - mapHeight) / 2;
            this.minLat = minLat - (latTrip * 11 / 10) * latRadio;
            this.maxLat = maxLat + (latTrip * 11 / 10) * latRadio;
            this.minLng = minLng - (latTrip / 10) * lngRadio;
            this.maxLng = maxLng + (latTrip / 10) * lngRadio;


        } else {
            double lngTrip = (mapHeight - mapWidth) / 2;

            this.minLng = minLng - (lngTrip * 11 / 10) * lngRadio;
            this.maxLng = maxLng + (lngTrip * 11 / 10) * lngRadio;
            this.minLat = minLat - (lngTrip / 10) * latRadio;
            this.maxLat = maxLat + (lngTrip / 10) * latRadio;
            MyLog.printInfo("CustomTrackView", "format end 11-- minLat::" + this.minLat + "  maxLat:::" + this.maxLat + "  minLng:::" + this.minLng + "  maxLng:::" + this.maxLng
                    + "  ccLat:::" + ccLat + "  ccLng:::" + ccLng);

        }


        // Computed after the padding, so both factors map the padded box onto 0..margin pixels.
        double cc1 = this.maxLat - this.minLat;
        ccLat = margin / cc1;
        double cc2 = this.maxLng - this.minLng;
        ccLng = margin / cc2;
        MyLog.printInfo("CustomTrackView", "format end -- minLat::" + this.minLat + "  maxLat:::" + this.maxLat + "  minLng:::" + this.minLng + "  maxLng:::" + this.maxLng
                + "  ccLat:::" + ccLat + "  ccLng:::" + ccLng);

    }

    public void setLocation(double lat, double lng) {
        this.locationLat = lat;
        this.locationLng = lng;
        locationY = (float) ((maxLat - this.locationLat) * ccLat);
        locationX = (float) ((this.locationLng - minLng) * ccLng);

        postInvalidate();

    }

    /**
     * Rebuilds the path from scratch: the first point starts a subpath and each later point adds a
     * straight segment. It also places the position marker on the first point, so an empty list
     * throws IndexOutOfBoundsException at latList.get(0).
     */
    private void initTrack() {
        mPath = new Path();
        for (int i = 0; i < latList.size(); i++) {
            float yMargin = (float) ((maxLat - latList.get(i)) * ccLat);
            float xMargin = (float) ((lngList.get(i) - minLng) * ccLng);
            if (i == 0) {
                mPath.moveTo(xMargin, yMargin);
            } else {
                mPath.lineTo(xMargin, yMargin);
            }

        }

        locationY = (float) ((maxLat - latList.get(0)) * ccLat);
        locationX = (float) ((this.lngList.get(0) - minLng) * ccLng);

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPath != null) {
            canvas.drawPath(mPath, trackPaint);
        }

        // The zero test doubles as the unset check, so a point projected exactly onto the top or
        // left edge is also not drawn.
        if (locationX != 0 && locationY != 0) {
            canvas.drawCircle(locationX, locationY, 20, circlePaint2);
            canvas.drawCircle(locationX, locationY, 17, circlePaint);
        }

        // The start and finish lines are skipped until their setters have produced non-zero first
        // endpoints.
        if (startLat != 0 && startLng != 0) {
            canvas.drawLine(startLat, startLng, startLatRight, startLngRight, startPaint);

        }
        if (endLat != 0 && endLng != 0) {
            canvas.drawLine(endLat, endLng, endLatRight, endLngRight, startPaint);

        }


    }
}
