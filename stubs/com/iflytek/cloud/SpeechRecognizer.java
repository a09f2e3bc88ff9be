// Stand-in for the iFlytek speech recognizer: there is no microphone, so a session reports its begin, then
// (when stopped, or when the start-of-speech wait set by vad_bos runs out) its end and a "no speech" error.
// Callbacks run on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final Runnable noSpeech = this::endWithoutSpeech;
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return new SpeechRecognizer();
    }

    /** "params" with null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        cancel();
        this.listener = listener;
        main.post(listener::onBeginOfSpeech);
        String bos = params.get(SpeechConstant.VAD_BOS);
        main.postDelayed(noSpeech, bos == null ? 5000 : Long.parseLong(bos));
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        if (listener != null) {
            main.removeCallbacks(noSpeech);
            main.post(noSpeech);
        }
    }

    public void cancel() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }

    private void endWithoutSpeech() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "没有检测到说话"));
        }
    }
}
