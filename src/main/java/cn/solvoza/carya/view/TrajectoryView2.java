/*
 * A view that measures itself to a fixed size and can project a lat/lng pair onto pixel
 * coordinates within fixed bounds. onMeasure ignores the parent's specs, and setdata switches the
 * size from 200x200 to 180x150. setMyLocation scales the point by bm's size over the bounds and
 * stores the result in xMyPoint and yMyPoint. onDraw only logs the view size.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.solvoza.carya.util.ScreenUtil;

public class TrajectoryView2 extends View {
    //控件实际大小
    private int widthSpec = 600;
    private int heightSpec = 600;

    private Bitmap bm,bm1;

    private double radioLat,radioLon,maxLat,minLat,maxLng,minLng;


    private Paint mLocationPaint;

    private int ScreenHeight;
    private int ScreenWidth;

    private float xMyPoint,yMyPoint;
    private Context mContext;

    private int bm_width,bm_height;
    public TrajectoryView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        mContext = context;
    }

    public TrajectoryView2(Context context) {
        this(context,null);
    }

    public TrajectoryView2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    private void init(Context context) {
        // A quarter of the screen width and two fifths of the screen height, in pixels.
        ScreenWidth = ScreenUtil.getScreenWidth(context)/4;
        ScreenHeight = ScreenUtil.getScreenHeight(context) *2 /5;
        minLat = 113.940195;
        maxLat = 113.959724;
        minLng = 22.532604;
        maxLng = 22.53484;

        //画出地图的点
        mLocationPaint = new Paint();
        mLocationPaint.setAntiAlias(true);
        mLocationPaint.setColor(0xFFFF0000);
        mLocationPaint.setStrokeWidth(10);
        mLocationPaint.setStyle(Paint.Style.STROKE);
    }


    private int A = 0;
    private int B = -1;
    private int C = 0;

    private int value = 0;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


    // value stays 0 until setdata sets it to 1; the new size applies from the next measure pass.
    if(value == 0) {
        this.setMeasuredDimension(200, 200);
    }else{
        this.setMeasuredDimension(180, 150);

    }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

            Log.i("BluetoothLeService","控件:34343::::"+this.getWidth() + "::x::" +this.getHeight());
    }

  public  void  setdata() {
        value = 1;
        invalidate();
    }

    public void setMyLocation(double lat, double lng){
        if(bm!=null) {
            // Pixels per degree along each axis. When bm is null both ratios keep their earlier
            // values (zero at first), and the guard below then skips the update.
            radioLat = (float) bm.getWidth() / (maxLat - minLat);
            radioLon = (float) bm.getHeight() / (maxLng - minLng);
        }


        // The point is stored only if both ratios are non-zero and lat and lng lie inside their
        // bounds, inclusive.
        if (!(radioLat == 0||radioLon==0||lat<minLat||lat>maxLat||lng<minLng||lng>maxLng)) {
            xMyPoint = (float) ((lat - minLat) * radioLat);
            // y is measured down from maxLng, so larger lng values land higher: lng equal to
            // maxLng gives 0, and minLng gives the full bitmap height.
            yMyPoint = (float) ((lng - maxLng) * radioLon * -1);
            invalidate();
        }
    }

    private Bitmap small(Bitmap bitmap,double a) {
        //取得想要缩放的matrix参数
        float scaleWidth = 1;
        float scaleHeight = 1;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Both axes scale by 2/a, so an a of 4 halves the bitmap and an a of 2 leaves it
        // unchanged. createBitmap with filter true smooths the resampling.
        scaleWidth = (float) (scaleWidth/a*2);
        scaleHeight = (float) (scaleHeight/a*2);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth,scaleHeight);
        //得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
        return newbm;
    }
}
