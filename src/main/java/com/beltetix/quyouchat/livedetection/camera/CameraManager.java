/*
 * Keeps one camera for the whole process in static fields, so every caller shares the same open
 * device, preview callback and previewing flag. The expected order is init, setPreviewCallback,
 * openCamera, then startPreview with a ready surface. stopPreview and resumePreview pause and
 * restart the frames, and releaseCamera ends it all. The callback can be set before or after
 * opening, since openCamera and resumePreview both attach the stored one.
 */
package com.beltetix.quyouchat.livedetection.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.beltetix.quyouchat.common.utils.Logger;

import java.io.IOException;

/** The front camera for the live check: opened with its surface, its preview frames handed on. */
public final class CameraManager {
    private static Camera camera;
    private static Camera.PreviewCallback previewCallback;
    /**
     * True only after startPreview or resumePreview has succeeded. It keeps stopPreview and
     * resumePreview from acting twice.
     */
    private static boolean previewing;

    private CameraManager() {
    }

    /** Forgets a camera left from an earlier screen. */
    public static void init(Context context) {
        releaseCamera();
        previewCallback = null;
    }

    /**
     * Stores the callback for later opens and, if a camera is already open, attaches it right
     * away.
     */
    public static void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /** Opens the front camera (else the first) at up to fps frames a second. */
    public static void openCamera(int fps) {
        // A second call while a camera is open changes nothing, not even the frame rate.
        if (camera != null) {
            return;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first front-facing camera. With camera 0 at the back and camera 1 at the
        // front, id becomes 1; with no front camera, id stays 0.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters params = camera.getParameters();
            params.setPreviewFrameRate(fps);
            camera.setParameters(params);
            // Rotates only the shown preview by 90 degrees for a portrait screen; the frames
            // passed to the callback are not rotated by this call.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(previewCallback);
        } catch (RuntimeException e) {
            // Opening or setting parameters can throw. A half-opened camera is released and the
            // field nulled, so a later openCamera tries again.
            Logger.getInstance().logException(e);
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    public static void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Set only after both calls return, so a failed setPreviewDisplay leaves the camera
            // counted as not previewing.
            previewing = true;
        } catch (IOException e) {
            Logger.getInstance().logException(e);
        }
    }

    public static void resumePreview() {
        if (camera != null && !previewing) {
            // stopPreview detaches the callback, so it is attached again here before frames
            // restart.
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            previewing = true;
        }
    }

    public static void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public static void releaseCamera() {
        if (camera != null) {
            // Stopping first also detaches the callback, so no frame arrives during release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview frames' size, null while no camera is open. */
    public static Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }
}
