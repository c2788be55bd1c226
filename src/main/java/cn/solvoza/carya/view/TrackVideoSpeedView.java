/*
 * Draws a speed gauge: a centred dial bitmap, the speed as text in the lower quarter, and a needle
 * bitmap rotated about the view centre. SetData(double, double) sets both the angle and the text
 * and posts a redraw.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.solvoza.carya.R;
import cn.solvoza.carya.util.DoubleUtil;

public class TrackVideoSpeedView extends View {


    private Bitmap bm,bm2;
    private Paint paintText;

    /**
     * Needle angle in degrees, used as is by canvas.rotate; this view does no conversion from
     * speed to angle.
     */
    private double mDushu = 315;

    private String sudu = "";

    public TrackVideoSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TrackVideoSpeedView(Context context) {
        this(context,null);
    }

    public TrackVideoSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(Context context) {
        // 初始化资源
        bm = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_biaopan_new3)).getBitmap();
        bm2 = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_biaopan_zhi_new)).getBitmap();

        paintText = new Paint();
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int bgWidth = bm.getWidth();
        int bgHeight = bm.getHeight();

        int w2 = bm2.getWidth();
        int h2 = bm2.getHeight();

        int x2 = width /2;
        // The text baseline is three quarters of the way down the view, plus the 50 px added when
        // drawing.
        int y2 = height  * 3 / 4;

        // 画背景
        canvas.drawBitmap(bm,(width- bgWidth)/2,Math.abs(height-bgHeight)/2,null);
        canvas.save();

        // 画文字
        canvas.drawText(sudu,x2 - paintText.measureText(sudu)/2,y2 + 50,paintText);

        // 画指针
        canvas.rotate((float) mDushu,width/2,height/2);
        // With k = w2*29/140, the bitmap's top-left lands at (centre - w2 + k, centre - h2 + k).
        // The pivot therefore sits k px in from the needle's right and bottom edges; for w2 = 140,
        // k = 29. Integer division truncates k.
        canvas.drawBitmap(bm2, width/2 - w2 + w2 * 29 / 140,height/2 - h2 + w2 * 29 / 140, null);
        canvas.save();
    }

    public void SetData(double dushu,double sdu){
        this.mDushu = dushu;
        // The angle comes straight from the caller, while the text is whatever DoubleUtil.Decimal1
        // makes of the speed.
        sudu = ""+ DoubleUtil.Decimal1(sdu);
        postInvalidate();
    }

    public void SetData(double dushu){

    }
}
