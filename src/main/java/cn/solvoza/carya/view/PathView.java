/*
 * Draws a scrolling line graph of the most recent values, using the paint, path, size and line
 * colour fields inherited from CardiographView. setData appends a value and drops the oldest once
 * the list exceeds num, and onSizeChanged sets num from the view width. onDraw does not call the
 * parent's onDraw, so only the curve is drawn.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PathView  extends CardiographView {
    private int num = 10;
    /**
     * Horizontal pixel spacing between consecutive samples.
     */
    private int mGridWidth = 50;
    /**
     * Vertical scale divisor: a value of roti/2 reaches the top edge and −roti/2 the bottom edge.
     */
    private float roti = 1.5f;

    private List<Float> datas = new ArrayList<>();

    public PathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPath = new Path();
    }


    public PathView(Context context) {
        this(context, null);
    }

    public PathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        // For example, a 1000px width gives num = 20 samples spaced 50px apart.
        num = w / mGridWidth;
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * 绘制心电图曲线
     *
     * @param canvas
     */
    private void drawPath(Canvas canvas) {
        mPath.reset();
        if (datas.size() > 0) {
            // 计算起始点Y坐标
            mPath.moveTo(0,  mHeight / 2 - datas.get(0) *  mHeight / roti);
            for (int i = 1; i < datas.size(); i++) {
                // With mHeight 300 and roti 1.5, a value of 0.75 maps to y = 150 − 150 = 0, the
                // top edge.
                mPath.lineTo(i * mGridWidth, mHeight / 2 - datas.get(i) *  mHeight / roti);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mLineColor);
            mPaint.setStrokeWidth(5);
            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * Takes effect on the next redraw, because no invalidation is posted here.
     */
    public void setRoti(float rotiValue) {
        roti = rotiValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPath(canvas);
    }

    // 设置数据
    public void setData(float value) {
        Log.e("time","pathView----setdata--"+value+"---num--"+num);
        // The oldest value is removed before the new one is added, so the list settles at num + 1
        // values, spanning num gaps across the width.
        if (datas.size() > num) {
            datas.remove(0);
        }
        datas.add(value);
        postInvalidate();
    }
}
