/*
 * Compiles and links a fixed shader pair that samples an external OES texture. The constructor
 * looks up attribute and uniform locations once, so it must run with a current GLES 2 context.
 * createTextureObject makes textures for that target. draw binds one, loads the texture matrix and
 * vertex arrays, draws a triangle strip and unbinds everything again. Compile, link and GL errors
 * throw a RuntimeException carrying the log or the hex error code.
 */
package cn.solvoza.carya.androidrecording.grafika.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** GLES 2 shader program that draws an external OES texture over the given vertices. */
public class Texture2dProgram {

    /**
     * Only one program type exists. The constructor does not read the value and always builds the
     * external-texture program.
     */
    public enum ProgramType {
        TEXTURE_EXT
    }

    /**
     * Positions pass through unchanged. Texture coordinates are multiplied by uTexMatrix, and only
     * xy is passed on to the fragment stage.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * samplerExternalOES needs the GL_OES_EGL_image_external extension directive, which has to
     * come before the other statements.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private final int mProgram;
    /**
     * Fixed to the external OES target, the target a SurfaceTexture's image is bound to.
     */
    private final int mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    private final int muTexMatrixLoc;
    private final int maPositionLoc;
    private final int maTextureCoordLoc;

    public Texture2dProgram(ProgramType programType) {
        mProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        // Locations are found by the variable names in VERTEX_SHADER. Renaming a shader variable
        // without changing these strings yields a location of -1.
        maPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        muTexMatrixLoc = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
    }

    /** Creates an external texture object, ready for a SurfaceTexture. */
    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        checkGlError("glGenTextures");
        GLES20.glBindTexture(mTextureTarget, textures[0]);
        // Sets linear filtering and clamp-to-edge wrapping. The later checkGlError reports any
        // error raised by these four calls, since glGetError keeps the flag until read.
        GLES20.glTexParameterf(mTextureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(mTextureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(mTextureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(mTextureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(mTextureTarget, 0);
        checkGlError("glTexParameter");
        return textures[0];
    }

    /**
     * Draws the texture over a triangle strip of vertexCount 2D vertices; texMatrix transforms the
     * texture coordinates (e.g. SurfaceTexture.getTransformMatrix).
     */
    void draw(FloatBuffer vertices, FloatBuffer texCoords, int vertexCount, float[] texMatrix,
              int textureId) {
        GLES20.glUseProgram(mProgram);
        // Unit 0 is made active. sTexture is never set, so it keeps its default of unit 0 and
        // samples the texture bound here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        // Loads one 4x4 matrix without transposing, so texMatrix must hold at least 16 floats in
        // column-major order.
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        // Two floats per vertex with an 8-byte stride, meaning tightly packed pairs. Each buffer
        // is read from its current position.
        GLES20.glVertexAttribPointer(maPositionLoc, 2, GLES20.GL_FLOAT, false, 8, vertices);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        checkGlError("glDrawArrays");
        // Attributes, texture and program are unbound after the draw, so other code using the same
        // context starts from a clean state.
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Builds the program from two freshly compiled shaders. A link status other than GL_TRUE
     * deletes the program and throws with its info log.
     */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("could not link program: " + log);
        }
        // The linked program keeps the shaders' code.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source) {
        // A compile status of 0 means failure. The shader is deleted, and the exception carries
        // its info log and numeric type.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    private static void checkGlError(String op) {
        // glGetError returns one recorded error flag per call, and its code goes into the message
        // in hex.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
