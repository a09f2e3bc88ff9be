/*
 * Ties the camera's lifetime to this view's drawing surface: the view registers itself as its
 * holder's callback, so creating the surface opens the camera through CameraManager, each size or
 * format change starts the preview on that holder, and destroying the surface releases the camera.
 */
package com.beltetix.quyouchat.livedetection.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;

    public CameraSurfaceView(Context context) {
        super(context);
        setupHolder();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHolder();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupHolder();
    }

    /**
     * Every constructor calls this, so the callbacks are registered however the view is created.
     */
    private void setupHolder() {
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        CameraManager.startPreview(surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        CameraManager.openCamera(30);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        CameraManager.releaseCamera();
    }
}
