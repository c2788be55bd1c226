/*
 * Holds a clip-space quad and its texture coordinates in direct buffers. It hands them, with a
 * texture id and transform, to the Texture2dProgram it owns. createTextureObject and drawFrame
 * both go through that program, so they must run while its EGL context is current and before
 * release.
 */
package cn.solvoza.carya.androidrecording.grafika.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws a texture over the whole viewport with a Texture2dProgram. */
public class FullFrameRect {
    // Triangle strip covering clip space, and the matching texture coordinates.
    private static final float[] RECT_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    /**
     * Row i pairs with vertex i: the bottom-left clip corner samples texture (0,0) and the
     * top-right samples (1,1), before texMatrix is applied.
     */
    private static final float[] RECT_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private final FloatBuffer mVertices = floatBuffer(RECT_COORDS);
    private final FloatBuffer mTexCoords = floatBuffer(RECT_TEX_COORDS);
    private Texture2dProgram mProgram;

    /** Takes ownership of the program. */
    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    /**
     * Drops the program; its GL objects go with the EGL context, so doEglCleanup is not used
     * (every caller passes false).
     */
    public void release(boolean doEglCleanup) {
        mProgram = null;
    }

    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    /** texMatrix is the 4x4 texture transform, e.g. from SurfaceTexture.getTransformMatrix. */
    public void drawFrame(int textureId, float[] texMatrix) {
        // Eight floats divided by two gives four 2D vertices, which the triangle strip draws as
        // two triangles.
        mProgram.draw(mVertices, mTexCoords, RECT_COORDS.length / 2, texMatrix, textureId);
    }

    private static FloatBuffer floatBuffer(float[] coords) {
        // GL reads vertex arrays from direct buffers in native byte order, at 4 bytes per float.
        // The position is reset to 0 so GL reads from the first coordinate.
        FloatBuffer fb = ByteBuffer.allocateDirect(coords.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(coords).position(0);
        return fb;
    }
}
