/*
 * Paints a fixed grid background in onDraw, using the size stored by onSizeChanged and one shared
 * Paint. The protected paint, path, size and line colour are the state a subclass builds its curve
 * on.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "ECG" grid background: a dark fill with small and large grid lines and a zero line across
 * the middle. PathView extends it and draws the g-value curve with mPaint, mPath and mLineColor.
 */
public class CardiographView extends View {
    protected Paint mPaint;
    protected Path mPath;
    /**
     * mWidth and mHeight are set only in onSizeChanged; both stay 0 until the first layout, so
     * before then onDraw draws only the lines at 0.
     */
    protected int mWidth;
    protected int mHeight;
    // Colour of the curve drawn by subclasses.
    protected int mLineColor = Color.parseColor("#4bc248");

    private int mGridColor = Color.parseColor("#33ffffff");
    private int mSGridColor = Color.parseColor("#14ffffff");
    private int mBackgroundColor = Color.parseColor("#222222");
    // Large grid every mGridWidth pixels, small grid every mSGridWidth pixels.
    private int mGridWidth = 50;
    private int mSGridWidth = 10;

    public CardiographView(Context context) {
        this(context, null);
    }

    public CardiographView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardiographView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mBackgroundColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        // The fine grid goes first so the coarser, brighter lines sit on top of it where they
        // overlap.
        drawGrid(canvas, mSGridWidth, mSGridColor);
        drawGrid(canvas, mGridWidth, mGridColor);
        mPaint.setColor(mGridColor);
        mPaint.setStrokeWidth(2);
        // Leaves mPaint as a 2-pixel stroke in the grid colour, so code drawing after super.onDraw
        // must set its own colour and width.
        canvas.drawLine(0, mHeight / 2, mWidth, mHeight / 2, mPaint);
    }

    private void drawGrid(Canvas canvas, int step, int color) {
        mPaint.setColor(color);
        // Lines start at 0 and include the far edge, e.g. a 300 px width gives seven large-grid
        // verticals, from 0 to 300.
        for (int x = 0; x <= mWidth; x += step) {
            canvas.drawLine(x, 0, x, mHeight, mPaint);
        }
        for (int y = 0; y <= mHeight; y += step) {
            canvas.drawLine(0, y, mWidth, y, mPaint);
        }
    }
}
