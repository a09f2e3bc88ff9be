/*
 * Compiles a small shader pair once and, for each frame, draws a full-screen quad sampled from an
 * external texture. drawFrame sets the two matrices and the vertex attributes, draws, then
 * unbinds. All calls need a current GL ES 2 context on the calling thread: the constructor builds
 * the program in that context, and release deletes it.
 */
package lib.video.render.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws an external OES texture over the whole surface, through a projection and the texture's own transform. */
public class TextureDrawer {
    /**
     * The vertex shader places each corner by uMvp and turns its texture coordinate by uTex,
     * keeping only xy for the fragment stage.
     */
    private static final String VERTEX = "uniform mat4 uMvp;\nuniform mat4 uTex;\nattribute vec4 aPos;\n"
            + "attribute vec4 aCoord;\nvarying vec2 vCoord;\n"
            + "void main() { gl_Position = uMvp * aPos; vCoord = (uTex * aCoord).xy; }\n";
    /**
     * An external texture needs the OES extension and samplerExternalOES; a plain sampler2D cannot
     * read it.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
            + "varying vec2 vCoord;\nuniform samplerExternalOES sTex;\n"
            + "void main() { gl_FragColor = texture2D(sTex, vCoord); }\n";
    /**
     * Clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right, which
     * makes two triangles covering -1..1.
     */
    private static final float[] POSITIONS = {-1, -1, 1, -1, -1, 1, 1, 1};
    /**
     * Texture coordinates in the same corner order, so each corner gets 0..1 before uTex turns it.
     */
    private static final float[] COORDS = {0, 0, 1, 0, 0, 1, 1, 1};

    private final FloatBuffer positions = buffer(POSITIONS);
    private final FloatBuffer coords = buffer(COORDS);
    private final int program;

    public TextureDrawer() {
        program = GLES20.glCreateProgram();
        int vertex = shader(GLES20.GL_VERTEX_SHADER, VERTEX);
        int fragment = shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT);
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // The shaders are already linked into the program, so deleting them here only flags them;
        // GL frees them when the program is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer buffer(float[] values) {
        // GL reads vertex data from a direct buffer in native byte order; 8 floats take 8 × 4 = 32
        // bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so it is rewound to 0 for GL to read from the start.
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Both matrices are 16 floats in column-major order, since transpose is false.
     */
    public void drawFrame(int textureId, float[] texMatrix, float[] mvpMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int coord = GLES20.glGetAttribLocation(program, "aCoord");
        GLES20.glEnableVertexAttribArray(pos);
        // Stride 8 is two floats of 4 bytes: an x,y pair per vertex.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 8, positions);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, coords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(coord);
        // Unbinding leaves texture unit 0 free of this external texture for other drawing on the
        // same context.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
    }
}
