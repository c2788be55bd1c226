/*
 * Sets up EGL on the default display and creates one GLES 2 context from an 8-bit RGBA config.
 * With FLAG_RECORDABLE, that config also carries the recordable attribute. Every failure in the
 * constructor throws, so a constructed object always holds a live display and context. Window
 * surfaces are made from the stored config, made current, swapped and given presentation times
 * through the same display. release tears down the context and display, after the caller has
 * released the surfaces.
 */
package cn.solvoza.carya.androidrecording.grafika.gles;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Build;

/**
 * EGL display, config and GLES 2 context. The context may be shared with another one; with
 * FLAG_RECORDABLE the config can draw into a MediaCodec input surface.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class EglCore {
    /**
     * The only bit the constructor's flags argument is tested for; any other bits are ignored.
     */
    public static final int FLAG_RECORDABLE = 1;

    /**
     * Attribute key written into the config attribute list when FLAG_RECORDABLE is set.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig mConfig;

    public EglCore(EGLContext sharedContext, int flags) {
        // A null share context becomes EGL_NO_CONTEXT, so the new context shares objects with no
        // other context.
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor into version[1],
        // and neither is read afterwards. On failure mDisplay is reset so that release does not
        // terminate it.
        if (!EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            mDisplay = EGL14.EGL_NO_DISPLAY;
            throw new RuntimeException("unable to initialize EGL14");
        }
        createContext(sharedContext, flags);
        // createContext signals failure only by leaving mContext unset, so the check is made here.
        // eglGetError then reports the code of the EGL call that failed.
        if (mContext == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("unable to create EGL context: 0x"
                    + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    // Sets mConfig and mContext, or leaves mContext unset.
    private void createContext(EGLContext sharedContext, int flags) {
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE, 0,      // EGL_RECORDABLE_ANDROID goes here when asked for
                EGL14.EGL_NONE
        };
        // The array holds 13 entries, so indices 10 and 11 become the recordable key and the value
        // 1. Without the flag, the EGL_NONE at index 10 ends the list early and the slot is
        // ignored.
        if ((flags & FLAG_RECORDABLE) != 0) {
            attribs[attribs.length - 3] = EGL_RECORDABLE_ANDROID;
            attribs[attribs.length - 2] = 1;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one config is requested. A count below 1 means nothing matched, and the method
        // returns with mContext still unset.
        if (!EGL14.eglChooseConfig(mDisplay, attribs, 0, configs, 0, 1, numConfigs, 0)
                || numConfigs[0] < 1) {
            return;
        }
        // EGL_CONTEXT_CLIENT_VERSION 2 requests a GLES 2 context, matching EGL_OPENGL_ES2_BIT in
        // the config attributes.
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext context = EGL14.eglCreateContext(mDisplay, configs[0], sharedContext,
                contextAttribs, 0);
        // mConfig is stored only together with a valid context, so createWindowSurface always uses
        // the config the context was made from.
        if (EGL14.eglGetError() == EGL14.EGL_SUCCESS && context != null
                && context != EGL14.EGL_NO_CONTEXT) {
            mConfig = configs[0];
            mContext = context;
        }
    }

    /** Releases the context and the display; surfaces should be released first. */
    public void release() {
        // Unbinding first makes the context no longer current on this thread before it is
        // destroyed. eglReleaseThread then drops per-thread EGL state before the display is
        // terminated.
        if (mDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(mDisplay, mContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mDisplay);
        }
        // The fields are reset even when the display was already gone, so a second release call
        // finds EGL_NO_DISPLAY and does nothing.
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mContext = EGL14.EGL_NO_CONTEXT;
        mConfig = null;
    }

    /** Creates an EGL surface for a Surface, SurfaceTexture or SurfaceHolder. */
    public EGLSurface createWindowSurface(Object surface) {
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        // Uses the config chosen in the constructor. The one-entry attribute list asks for default
        // surface attributes, and a failure throws with the EGL error code.
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig, surface,
                surfaceAttribs, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed: 0x"
                    + Integer.toHexString(EGL14.eglGetError()));
        }
        return eglSurface;
    }

    public void releaseSurface(EGLSurface eglSurface) {
        EGL14.eglDestroySurface(mDisplay, eglSurface);
    }

    public void makeCurrent(EGLSurface eglSurface) {
        // The same surface serves for both drawing and reading. The context must be current on the
        // calling thread before any Texture2dProgram call.
        if (!EGL14.eglMakeCurrent(mDisplay, eglSurface, eglSurface, mContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public boolean swapBuffers(EGLSurface eglSurface) {
        // Returns false on a failed swap instead of throwing, so the caller decides how to react.
        return EGL14.eglSwapBuffers(mDisplay, eglSurface);
    }

    /** Sets the time stamp, in nanoseconds, that the next swapped frame carries. */
    public void setPresentationTime(EGLSurface eglSurface, long nsecs) {
        EGLExt.eglPresentationTimeANDROID(mDisplay, eglSurface, nsecs);
    }
}
