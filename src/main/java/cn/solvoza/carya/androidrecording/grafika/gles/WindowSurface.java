/*
 * Binds one Android Surface to an EGL window surface made by a shared EglCore and forwards
 * current-making, swapping and time stamps to it. release destroys the EGL surface first. It then
 * releases the Surface only if that was requested at construction. Both steps are guarded, so a
 * second release does nothing.
 */
package cn.solvoza.carya.androidrecording.grafika.gles;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.os.Build;
import android.view.Surface;

/** An EGL window surface on a Surface, drawn with an EglCore's context. */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class WindowSurface {
    private EglCore mEglCore;
    private EGLSurface mEGLSurface;
    private Surface mSurface;
    private final boolean mReleaseSurface;

    /** With releaseSurface the Surface is released along with this object. */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        mEglCore = eglCore;
        // Throws when EGL cannot create the surface, so no object is built without a valid EGL
        // surface.
        mEGLSurface = eglCore.createWindowSurface(surface);
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }

    public void release() {
        // EGL_NO_SURFACE marks a surface that has already been destroyed.
        if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
            mEglCore.releaseSurface(mEGLSurface);
            mEGLSurface = EGL14.EGL_NO_SURFACE;
        }
        if (mSurface != null) {
            // A Surface this object does not own is only dropped, not released.
            if (mReleaseSurface) {
                mSurface.release();
            }
            mSurface = null;
        }
    }
}
