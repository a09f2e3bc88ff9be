/*
 * Drives a camera preview and MP4 recording. Setting the SurfaceView opens the camera when its
 * surface is created and closes it when the surface is destroyed. startRecord unlocks the camera
 * and hands it to a MediaRecorder, and stopRecord saves the elapsed time and locks the camera
 * again. The output directory and file name must be set before startRecord. Permission and camera
 * failures go to the callback's onDenied, and a running preview goes to onGranted.
 */
package app.shared.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.meldatra.flower.utils.PermissionCallback;

import java.io.File;
import java.io.IOException;

/**
 * Records a video with the camera into a file: the camera previews on a SurfaceView, recording
 * writes an MP4 (with sound in record mode 1), and the length of the last recording is kept.
 * Without the camera and microphone permissions the callback hears it was denied.
 */
public class VideoRecorder {
    private final Activity activity;
    private final PermissionCallback callback;
    /**
     * Only 1 adds the microphone; any other value records video alone.
     */
    private int recordMode;
    private File outputDir;
    private String outputFileName;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Chooses which camera openCamera opens; switchCamera flips it.
     */
    private boolean front;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Guards startRecord and stopRecord against repeated calls.
     */
    private boolean recording;
    /**
     * Uses elapsedRealtime, so a change to the wall clock during recording cannot skew the
     * duration.
     */
    private long startedAt;
    private long videoDuration;
    private String videoPath;

    public VideoRecorder(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** 1 records sound too. */
    public void setRecordMode(int mode) {
        recordMode = mode;
    }

    public void setOutputDir(File dir) {
        outputDir = dir;
    }

    public void setOutputFileName(String name) {
        outputFileName = name;
    }

    public void setSurfaceView(SurfaceView view) {
        holder = view.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                // The preview needs a ready surface, so the camera opens only here or on demand in
                // startRecord.
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                closeCamera();
            }
        });
    }

    private boolean allowed() {
        // The microphone permission counts only in record mode 1.
        return granted(Manifest.permission.CAMERA) && (recordMode != 1 || granted(Manifest.permission.RECORD_AUDIO));
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        if (!allowed()) {
            callback.onDenied();
            return;
        }
        try {
            camera = Camera.open(front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            callback.onGranted();
        } catch (IOException | RuntimeException e) {
            // A half-opened camera is released before the callback hears of the failure.
            closeCamera();
            callback.onDenied();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        if (camera == null) {
            openCamera();
        }
        // A null outputDir or outputFileName throws here, outside the try, so onDenied is not
        // called for it.
        outputDir.mkdirs();
        videoPath = new File(outputDir, outputFileName).getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can use it; releaseRecorder
                // locks it again afterwards.
                camera.unlock();
                recorder.setCamera(camera);
            }
            if (recordMode == 1) {
                // MediaRecorder needs its sources set before the output format and its encoders
                // set after it, which is why the audio steps are split in two.
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (recordMode == 1) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // Stores a rotation in degrees in the file for players to apply: 270 for the front
            // camera, 90 for the back.
            recorder.setOrientationHint(front ? 270 : 90);
            recorder.setOutputFile(videoPath);
            if (holder != null) {
                recorder.setPreviewDisplay(holder.getSurface());
            }
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, so after a failed start stopRecord does nothing.
            recording = true;
            startedAt = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            callback.onDenied();
        }
    }

    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        // Measured before stopping. For example, a start at 10,000 ms and a stop at 14,500 ms give
        // 4,500.
        videoDuration = SystemClock.elapsedRealtime() - startedAt;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after starting: nothing was written
        }
        releaseRecorder();
    }

    /**
     * Locks the camera back to this class, so preview and flash calls work again after a recording
     * or a failed start.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    /** Throws the recording away and previews again. */
    public void resetRecord() {
        stopRecord();
        if (videoPath != null) {
            // Deletes the last recording's file; startRecord rebuilds the path on the next take.
            new File(videoPath).delete();
        }
        videoPath = null;
        videoDuration = 0;
        if (camera != null) {
            // Resumes the camera preview for a new take.
            camera.startPreview();
        }
    }

    public void switchCamera() {
        // The flash mode is not reapplied to the newly opened camera; call updateFlashMode again
        // afterwards.
        front = !front;
        closeCamera();
        openCamera();
    }

    /** "off" or "torch". */
    public void setFlashMode(String mode) {
        flashMode = mode;
    }

    public void updateFlashMode() {
        if (camera == null) {
            return;
        }
        // Applies the flash mode only to an open camera; setFlashMode alone changes nothing until
        // this runs.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** The length of the last recording in milliseconds. */
    public long getVideoDuration() {
        return videoDuration;
    }

    /** The length of a video file in milliseconds; an unreadable file throws. */
    public long parseDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The catch below also wraps this exception, so both a missing duration and an
            // unreadable file reach the caller as IllegalArgumentException.
            if (value == null) {
                throw new IllegalArgumentException("no duration in " + path);
            }
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("unreadable video " + path, e);
        } finally {
            try {
                // Runs after both success and failure. A failing release is ignored so that it
                // cannot replace the result or the original error.
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing held
            }
        }
    }
}
