/*
 * Draws two concentric translucent white discs inside a square of side margin at the view's
 * top-left corner. init fixes the square and the inset rr from dp values. onDraw fills the outer
 * disc and then an inner one inset by rr on every side. SetData converts a reading into an angle
 * in process and a display string in sudu, then posts a redraw.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.solvoza.carya.R;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.ScreenUtil;

public class TrackVideoYibiaoView extends View {

    private String TAG = "TrackVideoYibiaoView";
    private int DefaultNum = 0;
    private int addValue = 40;
    private int Num = 10;  //多少个小分隔

    private float ratote = 40; //旋转角度
    private float ratoteDefalut = 0;

    private int radius ; // 构成最外面的google仪表半径
    private Paint paint2,paint4;
    private Paint p;
    private Paint paintRed;
    private Paint paintYellow;
    private Paint paintGreen;
    private Paint paintCircle;
    private Paint paintCircle2;
    private Bitmap bm1, bm3, bm2;

    private String sudu = "0.0";
    private String Unit = "Km/h";
    private double mDushu = 270;
    private float process = 0;
    private int margin = 288;
    private int rr = 20;
    private float bottom;
    private float right;
    private float left;
    private float top;


    public TrackVideoYibiaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TrackVideoYibiaoView(Context context) {
        this(context,null);
    }

    public TrackVideoYibiaoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    private void init(Context context) {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        // Square side converted from 288 dp to pixels for the current screen density.
        margin = ScreenUtil.dip2px(context, 288);
        left = ScreenUtil.dip2px(context, 20);
        top = (screenHeight - margin) / 2;
        right = left + margin;
        bottom = (screenHeight - margin) / 2 + margin;

        // The square is finally anchored at the view origin; these four assignments replace the
        // screen-centred bounds computed just above.
        left = 0;
        top = 0;
        right = margin;
        bottom = margin;
        MyLog.printInfo(TAG,"screenWidth::" + screenWidth +"---screenHeight--" + screenHeight);
        MyLog.printInfo(TAG,"margin::" + margin +"---margin--" + margin);
        MyLog.printInfo(TAG,"left::" + left +"---top--" + top+"---right--" + right +"---bottom--" + bottom);
        // 初始化资源
        bm1 = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.yibiaoview_bg1)).getBitmap();
        bm2 = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.yibiaoview_bg3)).getBitmap();
        bm3 = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.carperformance_ic_needle3)).getBitmap();

        paintRed = new Paint();
        paintRed.setStyle(Paint.Style.FILL);
        paintRed.setAntiAlias(true);
        paintRed.setColor(0xFFFF0000);
        paintYellow = new Paint();
        paintYellow.setStyle(Paint.Style.FILL);
        paintYellow.setAntiAlias(true);
        paintYellow.setColor(0xFFFFFF00);
        paintGreen = new Paint();
        paintGreen.setStyle(Paint.Style.FILL);
        paintGreen.setAntiAlias(true);
        paintGreen.setColor(0xFF00FF00);

        paintCircle = new Paint();
        paintCircle.setStyle(Paint.Style.FILL);
        // parseColor reads eight hex digits as alpha then RGB, so this is white with a low alpha;
        // the inner disc's paint uses a higher alpha.
        paintCircle.setColor(Color.parseColor("#19ffffff"));

        paintCircle2 = new Paint();
        paintCircle2.setStyle(Paint.Style.FILL);
        paintCircle2.setColor(Color.parseColor("#33ffffff"));
        p = new Paint();
        p.setColor(Color.parseColor("#33ffffff"));

        paintCircle.setFakeBoldText(true);

        paint4 = new Paint();
        paint4.setColor(Color.WHITE);
        paint4.setTextSize(70);

        // Inset in pixels between the outer and inner discs, which makes the visible ring 20 dp
        // wide.
        rr = ScreenUtil.dip2px(context, 20);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //画圆形背景
        RectF oval3 = new RectF(left, top, right, bottom);
        // drawArc over the full 360 degrees with useCenter true fills the whole disc inscribed in
        // the square.
        canvas.drawArc(oval3, 0, 360, true, paintCircle);

        canvas.save();

        if (process > 1)
        {
        }
        // 画内圈背景
        RectF oval2 = new RectF(left + rr, top + rr, right - rr, bottom - rr);
        // Drawn over the outer disc, so the inner area shows both translucent layers stacked and
        // appears brighter than the ring around it.
        canvas.drawArc(oval2, 0, 360, true, paintCircle2);

        canvas.save();

    }

    /**
     * 方法名       :   SetData(double shudu)
     * 功能描述     :   数据显示唯一接口数据转换过程
     */


    public void SetData(double shudu){
        // The angle comes from the raw value. The text reads 0.0 for any reading below 1,
        // negatives included; for example, 0.5 gives an angle of 0.45 but the text 0.0.
        process = (float) getDushu(shudu);

        if (shudu < 1)
        {
            sudu = "0.0";
        }else{
            sudu = "" + shudu;
        }
        postInvalidate();
    }

    /**
     * 根据数值换成角度的值
     * @param sudu
     * @return
     */
    private double getDushu(double sudu){
        // Readings from 0 to 360 scale by 0.9, so 200 becomes 180. Above 360 the angle stays at
        // 324, the same value 360 itself gives, and negative readings fall through to 0.
        double mshudu = 0;
        if(sudu>=0 && sudu <= 360){
            mshudu = sudu * 0.9;
        }else if (sudu > 360)
        {
            mshudu = 324;
        }
        return mshudu;
    }
}
