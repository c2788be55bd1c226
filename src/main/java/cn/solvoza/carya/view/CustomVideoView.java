/*
 * Overrides measuring so the view fills the space its parent offers, and the video is stretched to
 * that space.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that takes the whole size it is given instead of the video's aspect ratio.
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize takes the spec's size for EXACTLY and AT_MOST, so
        // wrap_content also fills the parent; UNSPECIFIED gives 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
