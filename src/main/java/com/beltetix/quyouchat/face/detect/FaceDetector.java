package com.beltetix.quyouchat.face.detect;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.livedetection.camera.CameraManager;
import com.beltetix.quyouchat.livedetection.ui.activity.QNLiveDetectionBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The live check on camera frames: the first frame asks for the chosen action, the next frame
 * once the user had time for it is taken as the face photo, saved as a JPEG whose path is the
 * result's file key. Frames come while the detector is ready; a prompt makes it wait until the
 * screen sets it ready again.
 */
public final class FaceDetector {
    public interface DetectListener {
        void onPrompt(String prompt);

        void onResult(boolean success, String message, String filekey);
    }

    private static final FaceDetector INSTANCE = new FaceDetector();

    private DetectListener listener;
    private volatile boolean ready = true;
    private boolean prompted;
    private boolean done;

    private FaceDetector() {
    }

    public static FaceDetector getInstance() {
        return INSTANCE;
    }

    public void setListener(DetectListener listener) {
        this.listener = listener;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** A new check: the action is asked for again. */
    public void reset() {
        ready = true;
        prompted = false;
        done = false;
    }

    public void release() {
        listener = null;
        reset();
    }

    public void detect(byte[] nv21) {
        DetectListener l = listener;
        if (l == null || !ready || done) {
            return;
        }
        if (!prompted) {
            prompted = true;
            ready = false;
            l.onPrompt(prompt(QNLiveDetectionBaseActivity.currentAction));
            return;
        }
        done = true;
        String photo = savePhoto(nv21);
        if (photo == null) {
            done = false;
            l.onResult(false, "检测失败，请正对屏幕重试", null);
        } else {
            l.onResult(true, "检测通过", photo);
        }
    }

    private static String prompt(String action) {
        if ("blink".equals(action)) {
            return "请眨眨眼";
        } else if ("mouth".equals(action)) {
            return "请张张嘴";
        } else if ("shake".equals(action)) {
            return "请左右摇头";
        }
        return "请上下点头";
    }

    /** The frame's brightness plane as a grey JPEG; null when the frame doesn't fit the preview size. */
    private static String savePhoto(byte[] nv21) {
        Camera.Size size = CameraManager.getPreviewSize();
        if (size == null || nv21 == null || nv21.length < size.width * size.height) {
            return null;
        }
        int[] pixels = new int[size.width * size.height];
        for (int i = 0; i < pixels.length; i++) {
            int y = nv21[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
        File file = new File(AppContextHolder.getContext().getCacheDir(), "live_face_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            Logger.getInstance().logException(e);
            return null;
        }
    }
}
