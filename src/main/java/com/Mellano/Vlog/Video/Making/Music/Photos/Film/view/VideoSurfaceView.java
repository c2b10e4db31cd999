/*
 * A GLSurfaceView whose renderer, on the GL thread, creates an external texture, wraps it in a
 * SurfaceTexture and gives it to the MediaPlayer as its output, then prepares and starts the
 * player. onFrameAvailable only sets a flag. onDrawFrame then latches the newest frame and draws
 * it over the whole view with the current effect's fragment shader. init() writes the shader
 * string from the caller's thread, and the GL thread rebuilds the program the first time it draws
 * with a new string.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays a MediaPlayer into a SurfaceTexture and draws each frame with the effect's fragment shader.
 * The first init() sets the renderer; each later one only swaps the effect.
 */
public class VideoSurfaceView extends GLSurfaceView {
    /**
     * The texture coordinate is multiplied by the SurfaceTexture's transform matrix, which maps
     * the decoder's buffer into place.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
            + "}\n";
    // x, y, u, v of a strip that fills the view
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};
    /**
     * null until the first init(); it decides whether init() sets up GL or only swaps the effect.
     */
    private VideoRender mRenderer;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the MediaPlayer of the first call is used; later calls change only the shader.
     */
    public void init(MediaPlayer mediaPlayer, NoEffect effect) {
        if (mRenderer == null) {
            // The client version must be set before setRenderer, and setRenderer may be called
            // only once for a view.
            setEGLContextClientVersion(2);
            mRenderer = new VideoRender(mediaPlayer);
            setRenderer(mRenderer);
        }
        mRenderer.shader = effect.getShader();
    }

    private static void loadShader(int program, int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glAttachShader(program, shader);
    }

    private static class VideoRender implements Renderer, SurfaceTexture.OnFrameAvailableListener {
        /**
         * glVertexAttribPointer needs a direct buffer in native byte order: 16 floats of 4 bytes
         * each. put leaves the position at the end, so attribute() sets it before each use.
         */
        private final FloatBuffer vertices = ByteBuffer.allocateDirect(QUAD.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
        private final float[] stMatrix = new float[16];
        private final MediaPlayer mediaPlayer;
        private SurfaceTexture surfaceTexture;
        /**
         * Written on the frame callback's thread and read on the GL thread, both under the
         * renderer's lock.
         */
        private boolean updateSurface;
        volatile String shader;
        private String programShader;
        /**
         * Stays 0 until the first build; GL ignores a delete of program 0.
         */
        private int program;

        VideoRender(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            surfaceTexture = new SurfaceTexture(textures[0]);
            surfaceTexture.setOnFrameAvailableListener(this);
            Surface surface = new Surface(surfaceTexture);
            // The player now renders into the texture; the local Surface wrapper is not needed
            // after this.
            mediaPlayer.setSurface(surface);
            surface.release();
            // A new surface comes with a new GL context where the old program is gone, so clearing
            // this forces the next frame to rebuild it.
            programShader = null;
            try {
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException | IllegalStateException e) {
                Log.e("VideoSurfaceView", "media player could not start", e);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            synchronized (this) {
                // updateTexImage must run on the thread that owns the texture's context, so the
                // callback only flags the frame and this draw takes it.
                if (updateSurface) {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(stMatrix);
                    updateSurface = false;
                }
            }
            // The volatile field is read once, so the comparison and the build use the same string
            // even if init() changes it in between.
            String wanted = shader;
            if (!wanted.equals(programShader)) {
                GLES20.glDeleteProgram(program);
                program = GLES20.glCreateProgram();
                loadShader(program, GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
                loadShader(program, GLES20.GL_FRAGMENT_SHADER, wanted);
                GLES20.glLinkProgram(program);
                programShader = wanted;
            }
            GLES20.glUseProgram(program);
            // Both attributes read the same interleaved buffer with a 16-byte stride: positions
            // start at float 0 and texture coordinates at float 2.
            attribute("aPosition", 0);
            attribute("aTextureCoord", 2);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
            // Four vertices drawn as a strip make two triangles that cover the view from -1 to 1.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }

        private void attribute(String name, int offset) {
            int location = GLES20.glGetAttribLocation(program, name);
            vertices.position(offset);
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 16, vertices);
            GLES20.glEnableVertexAttribArray(location);
        }

        @Override
        public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // This may run on a thread other than the GL thread, so it shares the lock with the
            // block in onDrawFrame.
            updateSurface = true;
        }
    }
}
