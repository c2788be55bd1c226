/*
 * Draws a speedometer: a dial bitmap centred in the view, the speed and its unit text above the
 * centre, the distance and its unit below, and a needle bitmap rotated about the view centre.
 * SetData turns a speed into a needle angle through getDushu, stores the formatted speed text and
 * requests a redraw. setDistance only stores the text, which appears on the next redraw. onDraw
 * reads the angle and the text fields that these two setters write.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.solvoza.carya.R;
import cn.solvoza.carya.util.DoubleUtil;

public class ControlYibiaoView extends View {

    private Bitmap bm1;
    private Bitmap bm3;
    private Paint paintRed;
    private Paint paintGreen;
    private Paint paintYellow;
    private Paint paint3;
    private Paint paint30;
    private Paint paint2;
    private Paint paint4;
    private Paint paint50;

    private int radius;
    private int DefaultNum = 0;
    private int addValue = 40;
    private int Num = 10;
    private float ratote = 40;
    private float ratoteDefalut = 0;
    private String sudu = "0.0";
    private String distance = "0";
    /**
     * Overwritten in the three-argument constructor with the R.string.distance text; the other
     * constructors chain to that one, so every instance gets the resource text.
     */
    private String distance_unit = "M";
    private String Unit = "KM/H";
    private double mDushu = 300;
    /**
     * Needle angle in degrees passed to Canvas.rotate; 315 is what getDushu returns for a speed of
     * 0, so before any data the needle sits where a speed of 0 would place it.
     */
    private float process = 270 + 45;

    public ControlYibiaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        distance_unit = context.getString(R.string.distance);
    }

    public ControlYibiaoView(Context context) {
        this(context, null);
    }

    public ControlYibiaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Decodes the dial and needle bitmaps once and builds the paints up front, so onDraw allocates
     * nothing per frame. paint3 draws the speed at 100px in bold, paint30 both unit labels at
     * 30px, and paint50 the distance at 50px.
     */
    private void init(Context context) {
        bm1 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_test_biaopan3)).getBitmap();
        bm3 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_test_zhizhen2)).getBitmap();
        // 实心红色
        paintRed = new Paint();
        paintRed.setStyle(Paint.Style.FILL);
        paintRed.setAntiAlias(true);
        paintRed.setColor(Color.RED);

        // 实心黄色
        paintYellow = new Paint();
        paintYellow.setStyle(Paint.Style.FILL);
        paintYellow.setAntiAlias(true);
        paintYellow.setColor(Color.YELLOW);

        // 实心绿色
        paintGreen = new Paint();
        paintGreen.setStyle(Paint.Style.FILL);
        paintGreen.setAntiAlias(true);
        paintGreen.setColor(Color.GREEN);


        paint3 = new Paint();
        paint3.setColor(Color.parseColor("#02d4d6"));
        paint3.setTextSize(100);

        paint30 = new Paint();
        paint30.setColor(Color.parseColor("#80FFFFFF"));
        paint30.setTextSize(30);

        paint50 = new Paint();
        paint50.setColor(Color.parseColor("#ed9a34"));
        paint50.setTextSize(50);

        paint3.setFakeBoldText(true);

        paint4 = new Paint();
        paint4.setColor(Color.WHITE);
        paint4.setTextSize(70);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        int width1 = bm1.getWidth();
        int height1 = bm1.getHeight();

        int width3 = bm3.getWidth();
        int height3 = bm3.getHeight();


        int centerX = this.getWidth() / 2;
        int centerY = this.getHeight() / 2;
        radius = width1 / 2 - 20;
        Log.e("time", "getWidth::" + viewWidth + "getHeight::" + viewHeight +
                "getWidth3::" + width3 + "getHeight3::" + height3 + "getWidth1::" + width1 + "getHeight1::" + height1);
        // The dial bitmap is centred in the view; the top offset goes negative when
        // the bitmap is taller than the view.
        canvas.drawBitmap(bm1, (viewWidth - width1) / 2, (viewHeight - height1) / 2, null);
        canvas.save();
        // Each text is centred horizontally by subtracting half its measured width from centerX;
        // the speed baseline sits 30px above the centre and the unit baseline on the centre line.
        canvas.drawText(sudu, centerX - paint3.measureText(sudu) / 2, centerY - 30, paint3);
        canvas.drawText(Unit, centerX - paint30.measureText(Unit) / 2, centerY, paint30);
        canvas.save();
        // The distance and its unit get baselines 100px and 150px below the centre.
        canvas.drawText(distance, centerX - paint50.measureText(distance) / 2, centerY + 100, paint50);
        canvas.drawText(distance_unit, centerX - paint30.measureText(distance_unit) / 2, centerY + 150, paint30);
        canvas.save();
        // Rotating the canvas about the view centre swings the needle. The needle bitmap's left
        // edge lines up with the dial's left edge and it is centred vertically, so the rotation
        // pivots it around the middle of the dial.
        canvas.rotate(process, viewWidth / 2, viewHeight / 2);
        canvas.drawBitmap(bm3, (viewWidth - width1) / 2, viewHeight / 2 - height3 / 2, null);
        canvas.save();


    }

    public void setDistance(String distances) {
        distance = distances;
    }

    /**
     * Safe to call off the UI thread because postInvalidate schedules the redraw there. Speeds
     * below 1, negatives included, display as 0.0, while the needle angle still comes from
     * getDushu.
     */
    public void SetData(double shudu) {
        process = (float) getDushu(shudu);
        if (shudu < 1) {
            sudu = "0.0";
        } else {
            sudu = "" + DoubleUtil.Decimal(shudu);
        }

        postInvalidate();
    }

    /**
     * Maps a speed to a canvas rotation. From 0 to 240 the angle is 315 plus about 1.111 degrees
     * per unit: 0 gives 315, 120 gives about 448.3 (the same as 88.3), and 240 gives about 581.7
     * (221.7 after wrapping 360). Above 240 the angle is pinned at 225. A negative speed matches
     * neither branch and returns 0.
     */
    private double getDushu(double value) {
        double dushu = 0;
        if (value >= 0 && value <= 240) {
            dushu = 45 + 270 + (1.111111 * value);
        } else if (value > 240) {
            dushu = 225;
        }
        return dushu;
    }

}
