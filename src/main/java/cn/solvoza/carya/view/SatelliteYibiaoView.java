/*
 * Draws a dial: a background bitmap centred in the view, the current reading as text near the
 * centre, and a needle bitmap rotated about the view centre. SetData is the entry point. It stores
 * the reading as text, turns it into a needle angle through getDushu, and posts a redraw so onDraw
 * picks up both fields.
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

public class SatelliteYibiaoView extends View {

    private int DefaultNum = 0;
    private int addValue = 40;
    private int Num = 10;

    private Paint paintRed;
    private Paint paintYellow;
    private Paint paintGreen;

    private float ratote = 40;
    private float ratoteDefalut = 0;

    private int radius ;
    private Paint paint2,paint3,paint4;
    private Bitmap bm1,bm3;
    private String sudu = "0.0";
    private String Unit = "Km/h";
    private double mDushu = 300;
    /**
     * Needle angle in degrees handed to canvas.rotate. 315 is what getDushu returns for a reading
     * of 0, so the needle starts at the zero position.
     */
    private float process = 315;
    public SatelliteYibiaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SatelliteYibiaoView(Context context) {
        this(context,null);
    }

    public SatelliteYibiaoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * Loads both bitmaps once. Each drawable is cast to BitmapDrawable, so each must be a bitmap
     * resource or the cast throws.
     */
    private void init(Context context) {
        // 初始化资源
        bm1 = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_test_satellite)).getBitmap();
        bm3 = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_test_zhizhen3)).getBitmap();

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

        paint3 = new Paint();
        paint3.setColor(Color.WHITE);
        paint3.setTextSize(50);
        paint3.setFakeBoldText(true);

        paint4 = new Paint();
        paint4.setColor(Color.WHITE);
        paint4.setTextSize(70);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int bgWidth = bm1.getWidth();
        int bgHeight = bm1.getHeight();
        int w3 = bm3.getWidth();
        int h3 = bm3.getHeight();
        int x2 = getWidth()/2;
        int y2 = getHeight()/2;
        radius = bgWidth/2 - 20;

        // 画背景
        Log.e("time","getWidth::"+getWidth()+"getHeight::"+getHeight()+"getWidth3::"+w3+"getHeight3::"+h3+"getWidth1::"+bgWidth+"getHeight1::"+bgHeight);

        // Centres the background horizontally. Vertically, Math.abs keeps the offset non-negative,
        // so a bitmap taller than the view is pushed down by half the excess rather than up.
        canvas.drawBitmap(bm1,(width-bgWidth)/2,Math.abs(height-bgHeight)/2,null);

        // 画速度
        canvas.save();
        // Centres the text on the vertical axis by subtracting half its measured width; the
        // baseline sits 30 px below the centre.
        canvas.drawText(""+sudu,x2-paint3.measureText(sudu)/2,y2 + 30 ,paint3);

        canvas.save();
        // 画指示器
        canvas.rotate(process,width/2,height/2);
        // Before rotation the needle's left edge lines up with the background's left edge and its
        // middle with the horizontal centre line, and the rotation pivots on the view centre.
        canvas.drawBitmap(bm3,(width-bgWidth)/2,height/2 - h3/2, null);
        canvas.save();
    }


    /**
     * postInvalidate lets a caller off the UI thread request the redraw.
     */
    public void SetData(double shudu){
        sudu = ""+shudu;

        process = (float) getDushu(shudu);
        postInvalidate();
    }



    /**
     * 根据数值换成角度的值
     * @param sudu
     * @return
     */
    private double getDushu(double sudu){
        // Readings from 0 to 1.8 map linearly onto 315 to 585 degrees, 150 degrees per unit. For
        // example, 1.0 gives 465, which canvas.rotate draws like 105. Anything outside that range,
        // negatives included, is pinned at 585, the 1.8 position.
        double mshudu = 315;
        if(sudu>=0 && sudu <= 1.8){
            mshudu = 150*sudu + 315;
        }else{
            mshudu = 150*1.8 + 315;
        }
        return mshudu;
    }
}
