// Stand-in for the Qiniu short-video recorder: no camera and no media. Sections are timed on the clock,
// a section stops itself at the longest recording, and joining the sections writes an empty file at the
// set path. Listeners are called on the main looper.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Only section timing is imitated. The real recorder captures camera and microphone and joins the
 * sections into a video. Here sections are just spans of the uptime clock, switchCamera does
 * nothing, and concatSections creates an empty file at the set path.
 */
public class PLShortVideoRecorder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private final Runnable maxReached = this::completeRecording;
    private PLRecordStateListener listener;
    private PLRecordSetting recordSetting;
    private boolean resumed;
    private long sectionStart = -1;

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        Object faceBeautySetting, PLRecordSetting recordSetting) {
        // Only the record setting is kept. The preview surface and the camera, microphone, encoder
        // and beauty settings are ignored, whereas the real recorder captures and encodes with
        // them.
        this.recordSetting = recordSetting;
    }

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    /** Never called: there is no camera and no GL surface here. */
    public void setVideoFilterListener(PLVideoFilterListener listener) {
    }

    /** Never called: there is no camera here. */
    public void setCameraPreviewListener(PLCameraPreviewListener listener) {
    }

    public void resume() {
        resumed = true;
        notifyListener(PLRecordStateListener::onReady);
    }

    public void pause() {
        endSection();
        resumed = false;
    }

    public void destroy() {
        destroy(false);
    }

    public void destroy(boolean clearSections) {
        main.removeCallbacksAndMessages(null);
        sectionStart = -1;
        resumed = false;
        listener = null;
        if (clearSections) {
            sections.clear();
        }
    }

    public void switchCamera() {
    }

    /** Fails while a section is running, before resume, or once the longest recording is reached. */
    public boolean beginSection() {
        long left = recordSetting == null ? 0 : recordSetting.maxRecordDuration - totalDuration();
        if (!resumed || sectionStart >= 0 || left <= 0) {
            return false;
        }
        sectionStart = SystemClock.uptimeMillis();
        main.postDelayed(maxReached, left);
        notifyListener(PLRecordStateListener::onRecordStarted);
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        main.removeCallbacks(maxReached);
        long length = SystemClock.uptimeMillis() - sectionStart;
        sectionStart = -1;
        sections.add(length);
        long total = totalDuration();
        int count = sections.size();
        notifyListener(l -> {
            l.onRecordStopped();
            l.onSectionIncreased(length, total, count);
        });
        return true;
    }

    public boolean deleteLastSection() {
        if (sectionStart >= 0 || sections.isEmpty()) {
            return false;
        }
        long length = sections.remove(sections.size() - 1);
        long total = totalDuration();
        int count = sections.size();
        notifyListener(l -> l.onSectionDecreased(length, total, count));
        return true;
    }

    public void deleteAllSections() {
        while (deleteLastSection()) {
        }
    }

    /** Fails with -1 when there is no section or the file can't be written. */
    public void concatSections(PLVideoSaveListener saveListener) {
        String path = recordSetting == null ? null : recordSetting.videoFilepath;
        boolean empty = sections.isEmpty();
        main.post(() -> {
            if (empty || path == null) {
                saveListener.onSaveVideoFailed(-1);
                return;
            }
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try {
                new FileOutputStream(file).close();
            } catch (IOException e) {
                saveListener.onSaveVideoFailed(-1);
                return;
            }
            saveListener.onProgressUpdate(1f);
            saveListener.onSaveVideoSuccess(file.getPath());
        });
    }

    private void completeRecording() {
        endSection();
        notifyListener(PLRecordStateListener::onRecordCompleted);
    }

    private long totalDuration() {
        long total = 0;
        for (long length : sections) {
            total += length;
        }
        return total;
    }

    private void notifyListener(Consumer<PLRecordStateListener> callback) {
        main.post(() -> {
            if (listener != null) {
                callback.accept(listener);
            }
        });
    }
}
