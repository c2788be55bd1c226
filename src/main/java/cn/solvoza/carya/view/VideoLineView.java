/*
 * Draws a recorded route over a map bitmap: the track as an orange path, the current position as a
 * dot, and red start and finish lines. setMargin must run first. It pads the given bounds into a
 * square and sets ccLat and ccLng, the pixels per degree that every other setter uses, with y
 * measured down from maxLat and x right from minLng. setTrack, setLocation, setStartLine and
 * setEndLine each project their points once, store pixel values, and post a redraw.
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

public class VideoLineView extends View {
    private Context mContext;

    /**
     * Pixels per degree on each axis. Both are zero until setMargin runs, so anything projected
     * before that collapses to the origin.
     */
    private double  ccLat;
    private double  ccLng;

    private double minLat = 113.940195;
    private double maxLat = 113.959724;
    private double minLng = 22.532604;
    private double maxLng = 22.53484;

    private double locationLat = 0;
    private double locationLng = 0;
    /**
     * Side in pixels of the square the bounds are mapped onto; init sets it from 67 dp.
     */
    private int margin = 100;

    /**
     * Copies of the last track passed to setTrack; index i of the two lists together forms one
     * point.
     */
    private List<Double> latList = new ArrayList<>();
    private List<Double> lngList = new ArrayList<>();

    private Bitmap bmLocation;

    private Paint circlePaint;
    private Paint circlePaint2;
    private Paint startPaint;
    private Paint trackPaint;

    private Bitmap mapBitmap;

    private Path mPath;
    private float locationX;
    private float locationY;

    /**
     * Projected pixel ends of the start and finish lines. The fields named Lat hold x and those
     * named Lng hold y, matching the argument order of drawLine in onDraw.
     */
    private float startLat;
    private float startLng;
    private float startLatRight;
    private float startLngRight;
    private float endLat;
    private float endLng;
    private float endLatRight;
    private float endLngRight;


    public VideoLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        mContext = context;
    }

    public VideoLineView(Context context) {
        this(context,null);
    }

    public VideoLineView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    private void init(Context context) {
        margin = ScreenUtil.dip2px(context, 67);
        MyLog.printInfo("CustomTrackView","CustomTrackView margin:::"+margin);

        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#ed9a34"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(5f);


        bmLocation = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_video_position)).getBitmap();
        mapBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_video_map_bg3)).getBitmap();

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#4bc248"));

        startPaint = new Paint();
        startPaint.setColor(Color.parseColor("#ff0000"));

        circlePaint2 = new Paint();
        circlePaint2.setStrokeWidth(ScreenUtil.dip2px(context, 5));
        circlePaint2.setColor(Color.parseColor("#ffffff"));
    }

    //画出地图的点
    public void setTrack(List<Double> lat,List<Double> lng) {
        // The lists are cleared and refilled, so the view keeps its own copies. lat and lng must
        // be the same length, since initTrack reads lng at every lat index.
        latList.clear();
        lngList.clear();
        latList.addAll(lat);
        lngList.addAll(lng);

        initTrack();
    }


    public void setStartLine(double slat, double slng, double elat, double elng){
        // Each end is projected as in initTrack: x from the lng argument, y from the lat argument,
        // using the bounds and scale set by setMargin.
        startLng = (float) ((maxLat - slat) * ccLat);
        startLat = (float) ((slng - minLng) * ccLng);
        startLngRight = (float) ((maxLat - elat) * ccLat);
        startLatRight = (float) ((elng - minLng) * ccLng);
        postInvalidate();
    }

    public void setEndLine(double slat, double slng, double elat, double elng){
        endLng = (float) ((maxLat - slat) * ccLat);
        endLat = (float) ((slng - minLng) * ccLng);
        endLngRight = (float) ((maxLat - elat) * ccLat);
        endLatRight = (float) ((elng - minLng) * ccLng);
        postInvalidate();
    }

    public void setMargin(double minLat1, double maxLat1, double minLng1, double maxLng1){
        MyLog.printInfo("CustomTrackView","format before -- minLat::"+ minLat1 + "  maxLat:::"+ maxLat1+"  minLng:::"+ minLng1 +"  maxLng:::"+ maxLng1);
        double cc1;
        double cc2;
        double lngRadio;
        double latRadio;
        //精度
        cc1 = maxLat1 - minLat1;
        cc2 = maxLng1 - minLng1;
        // Real-world extent of the box: the width runs along lng at maxLat1, the height along lat
        // at minLng1, in whatever unit GpsHelp.countDistance returns.
        double mapWidth = GpsHelp.countDistance(maxLat1,minLng1,maxLat1,maxLng1);
        double mapHeight = GpsHelp.countDistance(minLat1,minLng1,maxLat1,minLng1);
        MyLog.printInfo("CustomTrackView","mapWidth -- ::"+ mapWidth + "  mapHeight:::"+ mapHeight);

        // Degrees per distance unit on each axis, used to turn the padding distances below back
        // into degrees.
        lngRadio = cc2 / mapWidth;
        latRadio = cc1 / mapHeight;

        MyLog.printInfo("CustomTrackView","lngRadio -- ::"+ lngRadio + "  latRadio:::"+ latRadio);

            // Pads both sides to the same length: each end of the shorter side grows by 1.1 times
            // half the difference, each end of the longer side by 0.1 times it. For example, width
            // 1000 and height 600 give xtrip 200; the height gains 2 x 220 = 440 and the width 2 x
            // 20 = 40, so both end at 1040.
            if (mapWidth > mapHeight) //宽度作为最长边
            {
                double xtrip = (mapWidth - mapHeight) / 2;
                minLat = minLat1 - 11 * xtrip / 10 * latRadio;
                maxLat = 11 * xtrip / 10 * latRadio + maxLat1;

                minLng = minLng1 - xtrip / 10 * lngRadio;
                maxLng = xtrip / 10 * lngRadio + maxLng1;
            }else {
                double ytrip = (mapHeight - mapWidth) / 2;
                minLng = minLng1 - 11 * ytrip / 10 * lngRadio;
                maxLng = 11 * ytrip / 10 * lngRadio + maxLng1;

                minLat = minLat1 - ytrip / 10 * latRadio;
                maxLat = ytrip / 10 * latRadio + maxLat1;

            MyLog.printInfo("CustomTrackView","format end 11-- minLat::"+ minLat + "  maxLat:::"+ maxLat+"  minLng:::"+ minLng +"  maxLng:::"+ maxLng  + "  ccLat:::"+ ccLat +"  ccLng:::"+ ccLng);
        }

            cc1 = maxLat - minLat;
            // Both padded spans map onto margin pixels, so the square fills a margin x margin area
            // starting at the view origin.
            ccLat = margin / cc1;
            cc2 = maxLng - minLng;
            ccLng = margin / cc2;

        MyLog.printInfo("CustomTrackView","format end -- minLat::"+ minLat + "  maxLat:::"+ maxLat+"  minLng:::"+ minLng +"  maxLng:::"+ maxLng  + "  ccLat:::"+ ccLat +"  ccLng:::"+ ccLng);
    }



    public void setLocation(double lat, double lng){
        locationLat = lat;
        locationLng = lng;
        MyLog.printInfo("CustomTrackView","setLocation end 11-- locationLat::"+ locationLat + "  locationLng:::"+ locationLng);
        // Projection shared by every setter: y grows as latitude falls below maxLat, and x grows
        // as longitude rises past minLng.
        locationY = (float) ((maxLat - locationLat) * ccLat);
        locationX = (float) ((locationLng - minLng) * ccLng);

        postInvalidate();
    }


    private void initTrack() {
        // 初始化轨迹
        mPath = new Path();

        // A new path is built on each call from the current bounds. A later setMargin does not
        // re-project it, so setTrack has to follow setMargin. An empty list leaves an empty path.
        for (int i = 0 ; i < latList.size() ;i++)
        {
            float yMargin  = (float) ((maxLat - latList.get(i)) * ccLat);
            float xMargin = (float) ((lngList.get(i) - minLng) * ccLng);
            // The first point starts the path; each later point joins it with a straight segment.
            if (i == 0)
            {
                mPath.moveTo(xMargin,yMargin);
            }else{
                mPath.lineTo(xMargin,yMargin);
            }
        }

        MyLog.printInfo("onStop","mPath---------------" + latList.size());

        // 更新轨迹
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景
        canvas.drawBitmap(mapBitmap,0, 0, null);

        // The map is drawn unscaled at the origin first, and the path is drawn only once setTrack
        // has built it.
        if (mPath !=  null)
        {
            canvas.drawPath(mPath,trackPaint);
        }

        // A coordinate of exactly 0 counts as unset, so a position on the top or left edge is not
        // drawn. The white 16 px disc under the green 9 px one forms a ring around the dot.
        if (locationX != 0 && locationY != 0)
        {
            canvas.drawCircle(locationX,locationY,16,circlePaint2);
            canvas.drawCircle(locationX,locationY,9,circlePaint);
        }

        // The same zero test guards the first end of each line, and the start and finish lines
        // share the red paint.
        if (startLat != 0 && startLng != 0)
        {
            canvas.drawLine(startLat,startLng,startLatRight,startLngRight,startPaint);
        }

        if (endLat != 0 && endLng != 0)
        {
            canvas.drawLine(endLat,endLng,endLatRight,endLngRight,startPaint);
        }
    }

}
