package app.core.common.media.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message from the microphone into the cache folder. Once a second it hands the
 * handler a message whose what is the seconds recorded and arg1 the loudness since the last one.
 */
public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private int seconds;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            seconds++;
            handler.sendMessage(handler.obtainMessage(seconds, recorder.getMaxAmplitude(), 0));
            handler.postDelayed(this, 1000);
        }
    };

    /** Starts a new recording; throws IllegalStateException when the microphone can't be had. */
    public void start(Context context) {
        stop();
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".aac").getPath();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(filePath);
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            throw new IllegalStateException("microphone unavailable", e);
        }
        recorder = r;
        startTime = SystemClock.elapsedRealtime();
        seconds = 0;
        handler.postDelayed(ticker, 1000);
    }

    /** Ends the recording and throws its file away. */
    public void stop() {
        if (release() && filePath != null) {
            new File(filePath).delete();
        }
    }

    /** Ends the recording and keeps it; the answer is its length in whole seconds. */
    public int finish() {
        return release() ? (int) ((SystemClock.elapsedRealtime() - startTime) / 1000) : 0;
    }

    private boolean release() {
        if (recorder == null) {
            return false;
        }
        handler.removeCallbacks(ticker);
        try {
            recorder.stop();
        } catch (RuntimeException tooShort) {
            // nothing was recorded
        }
        recorder.release();
        recorder = null;
        return true;
    }

    public String getFilePath() {
        return filePath;
    }
}
