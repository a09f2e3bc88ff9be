// Stand-in for the iFlytek speech recognizer: no microphone or speech service. What the user says is set
// by setSpeech (the microphone); a session reports its begin, then when stopped (or when the vad_bos wait
// runs out) its end and either that text, with the session's audio as a wav at asr_audio_path, or a
// "no speech" error when nothing was said. Callbacks run on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final Runnable end = this::endSession;
    private RecognizerListener listener;
    private static String speech;
    private String heard;
    private long startedAt;

    /** What the user says into the microphone; the next session hears it. */
    public static void setSpeech(String text) {
        speech = text;
    }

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
        heard = speech;
        speech = null;
        startedAt = System.currentTimeMillis();
        main.post(listener::onBeginOfSpeech);
        String bos = params.get(SpeechConstant.VAD_BOS);
        main.postDelayed(end, bos == null ? 5000 : Long.parseLong(bos));
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        if (listener != null) {
            main.removeCallbacks(end);
            main.post(end);
        }
    }

    public void cancel() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private void endSession() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null && heard != null) {
            l.onEndOfSpeech();
            writeWav(params.get(SpeechConstant.ASR_AUDIO_PATH), System.currentTimeMillis() - startedAt);
            l.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
                    + org.json.JSONObject.quote(heard) + "}]}]}"), true);
        } else if (l != null) {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "没有检测到说话"));
        }
    }

    /** 16 kHz 16-bit mono PCM of the session's length (the stand-in hears no sound). */
    private static void writeWav(String path, long millis) {
        if (path == null) {
            return;
        }
        int data = (int) (Math.max(millis, 100) * 32);
        new java.io.File(path).getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeInt(Integer.reverseBytes(32000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            out.write(new byte[data]);
        } catch (IOException e) {
            // the recognition result still arrives without its audio
        }
    }
}
