/*
 * A TextureView that opens a camera itself and draws its preview through its own EGL context. When
 * the view's surface becomes available, initRenderer builds an EglCore, an external OES texture
 * wrapped in a SurfaceTexture, and a window surface on the view, then starts a 1920x1080 preview
 * into that texture. Each new frame runs onFrameAvailable, which latches the image, draws it with
 * a scaling projection and passes the texture and EGL context to the FrameCallback if one is set.
 * When the surface is destroyed, the camera stops and the GL and EGL objects are released.
 */
package com.beltetix.quyouchat.agora.live.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import lib.video.render.gles.TextureDrawer;
import lib.video.render.gles.egl.EglCore;
import lib.video.render.gles.egl.GlUtil;

import java.io.IOException;

public class CustomizeLiveCameraRenderer extends TextureView implements TextureView.SurfaceTextureListener,
        SurfaceTexture.OnFrameAvailableListener {
    private EglCore eglCore;
    private EGLSurface windowSurface;
    private EGLSurface pbufferSurface;
    private SurfaceTexture surfaceTexture;
    private TextureDrawer textureDrawer;

    /**
     * Refilled from the SurfaceTexture on every frame.
     */
    private float[] texMatrix = new float[16];
    /**
     * Built once, on the first frame, from the view size and the source size.
     */
    private float[] projMatrix = new float[16];

    private boolean matrixReady = false;

    private int textureId;
    private int viewWidth;
    private int viewHeight;


    private Camera camera;
    private boolean cameraStarted;
    /**
     * Front camera by default, and nothing in this view changes it.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;


    private FrameCallback frameCallback;
    private boolean isReleased;


    public CustomizeLiveCameraRenderer(Context context) {
        this(context, null);
    }

    public CustomizeLiveCameraRenderer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeLiveCameraRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setSurfaceTextureListener(this);
    }

    private void initRenderer(SurfaceTexture st, int width, int height) {
        isReleased = false;
        this.viewWidth = width;
        this.viewHeight = height;
        this.eglCore = new EglCore();
        // A 1x1 pbuffer gives the context a current surface before any window surface exists, so
        // the texture can be created.
        this.pbufferSurface = eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent(pbufferSurface);
        this.textureId = GlUtil.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        // Create Camera Preview
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        windowSurface = eglCore.createWindowSurface(st);
        textureDrawer = new TextureDrawer();

        // If a camera is already open or running, the GL objects above are still rebuilt, but no
        // second camera is opened.
        if (camera != null || cameraStarted) {
            Log.e("CustomizeLiveCameraRenderer", "Camera preview has been started");
            return;
        }

        try {
            this.camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // If the device rejects this size, setParameters throws a RuntimeException, which is
            // caught below, and the camera is released.
            parameters.setPreviewSize(1920, 1080);
            camera.setParameters(parameters);
            camera.setPreviewTexture(surfaceTexture);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            cameraStarted = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        initRenderer(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (isReleased) {
            return;
        }

        // Frames are drawn with windowSurface current, so the first frame switches away from the
        // pbuffer.
        if (!eglCore.isCurrent(windowSurface)) {
            eglCore.makeCurrent(windowSurface);
        }

        try {
            this.surfaceTexture.updateTexImage();
            this.surfaceTexture.getTransformMatrix(texMatrix);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a 1080x1920 view gives an aspect of 0.5625, which equals 1080/1920, so the X
        // scale is 1.0. A 1080x1080 view gives an aspect of 1, so the Y scale is 1920/1080, about
        // 1.78. Size changes are ignored and matrixReady is never reset, so this runs once per
        // instance.
        if (!matrixReady) {
            float aspectRatio = (float) viewWidth / viewHeight;
            float srcWidth = 1920f;
            float srcHeight = 1080f;

            Matrix.setIdentityM(projMatrix, 0);

            if (srcHeight / srcWidth >= aspectRatio) {
                Matrix.scaleM(projMatrix, 0, srcHeight / (aspectRatio * srcWidth), 1f, 1f);
            } else {
                Matrix.scaleM(projMatrix, 0, 1f, srcWidth / (srcHeight / aspectRatio), 1f);
            }

            matrixReady = true;
        }

        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        textureDrawer.drawFrame(textureId, texMatrix, projMatrix);
        eglCore.swapBuffers(windowSurface);


        // Passes width and height swapped relative to the requested preview size. The callback's
        // int return value is ignored.
        if (frameCallback != null) {
            frameCallback.onFrame(textureId,
                    eglCore.getEglContext(),
                    1080,
                    1920,
                    texMatrix);

        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Set first so that frames arriving later return early. The camera stops before the
        // SurfaceTexture it feeds is released. Returning true lets TextureView release its own
        // SurfaceTexture.
        isReleased = true;
        if (camera != null && cameraStarted) {
            camera.stopPreview();
            cameraStarted = false;
            camera.release();
            camera = null;
        }

        surfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureDrawer.release();
        eglCore.releaseSurface(pbufferSurface);
        eglCore.releaseSurface(windowSurface);
        eglCore.release();

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void setOnRendererStatusListener(FrameCallback callback) {
        this.frameCallback = callback;
    }

    /**
     * Called after each drawn frame with the camera texture, the EGL context that owns it, the
     * texture size and the texture transform.
     */
    public interface FrameCallback {
        int onFrame(int text, EGLContext eglContext, int texWidth, int texHeight, float[] transform);
    }
}
