/*
 * A SurfaceView subclass whose constructors only pass through to SurfaceView, so it behaves
 * exactly like one. The attribute-taking forms let a layout inflate it.
 */
package cn.solvoza.carya.androidrecording.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** SurfaceView for video; the layouts inflate it and nothing calls it beyond SurfaceView. */
public class AdaptiveSurfaceView extends SurfaceView {

    public AdaptiveSurfaceView(Context context) {
        super(context);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
