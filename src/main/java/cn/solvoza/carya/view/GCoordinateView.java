/*
 * Draws a small square crosshair of 96dp: an outer and an inner translucent circle, white
 * horizontal and vertical axes through the centre, and a green dot placed by setCoordinate. The
 * dot position is kept in integer pixels, and postInvalidate redraws it.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.solvoza.carya.util.ScreenUtil;

public class GCoordinateView extends View {

    private Paint outerPaint;
    private Paint innerPaint;
    private Paint linePaint;
    // 圆圈的画笔
    private Paint circlePaint;
    private int margin = 200;
    private int center = 100;
    private int coordinateX, coordinateY;
    private double radio = 1d;
    private Context mContext;

    public GCoordinateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        mContext = context;
    }

    public GCoordinateView(Context context) {
        this(context, null);
    }

    public GCoordinateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * center is half the side and radio a quarter of it, so a coordinate of 1 moves the dot a
     * quarter side from the centre. For a 288px side: center is 144, radio 72, outer radius 129
     * and inner radius 64, and a dot at x = 1 sits at 216, between the two circles.
     */
    private void init(Context context) {
        margin = ScreenUtil.dip2px(context, 96);
        center = margin / 2;
        radio = margin / 4;
        coordinateX = center;
        coordinateY = center;

        outerPaint = new Paint();
        outerPaint.setColor(Color.parseColor("#4cffffff"));
        innerPaint = new Paint();
        innerPaint.setColor(Color.parseColor("#19ffffff"));
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#4bc248"));

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#ffffff"));

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(center, center, center * 9 / 10, outerPaint);
        canvas.drawCircle(center, center, center * 9 / 20, innerPaint);
        canvas.drawCircle(coordinateX, coordinateY, 16, circlePaint);
        canvas.drawLine(0, center, margin, center, linePaint);
        canvas.drawLine(center, 0, center, margin, linePaint);
    }

    /**
     * y is subtracted because canvas y grows downward, so a positive y moves the dot up. The
     * results are truncated to int and not clamped, so large inputs place the dot outside the
     * view.
     */
    public void setCoordinate(double x, double y) {
        coordinateX = (int) (margin / 2 + radio * x);
        coordinateY = (int) (margin / 2 - radio * y);
        postInvalidate();
    }

}
