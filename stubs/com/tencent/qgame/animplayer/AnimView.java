// Stand-in for VAP's AnimView (player not rebuilt, nothing decoded).
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * startPlay reads the config from the MP4's "vapc" box, reports each frame at the file's frame rate and completes, all
 * on the main thread.
 */
public class AnimView extends FrameLayout {
    private static final int ERROR_FILE = 10001;
    private static final int ERROR_CONFIG = 10002;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IAnimListener listener;
    private boolean running;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        AnimConfig config;
        try {
            config = readConfig(file);
        } catch (IOException e) {
            fail(ERROR_FILE, e.toString());
            return;
        } catch (JSONException e) {
            fail(ERROR_CONFIG, e.toString());
            return;
        }
        if (listener != null && !listener.onVideoConfigReady(config)) {
            return;
        }
        running = true;
        if (listener != null) {
            listener.onVideoStart();
        }
        // Frames are only timed by main-thread posts and nothing is drawn, unlike VAP, which
        // renders each decoded frame to its view.
        render(config, 0);
    }

    private void render(AnimConfig config, int frame) {
        if (frame == config.frames) {
            running = false;
            if (listener != null) {
                listener.onVideoComplete();
                listener.onVideoDestroy();
            }
            return;
        }
        if (listener != null) {
            listener.onVideoRender(frame, config);
        }
        main.postDelayed(() -> render(config, frame + 1), 1000L / config.fps);
    }

    private void fail(int type, String message) {
        if (listener != null) {
            listener.onFailed(type, message);
        }
    }

    /** Walks the top-level MP4 boxes (32-bit size, 4-char type) to the "vapc" box, whose body is the JSON config. */
    private static AnimConfig readConfig(File file) throws IOException, JSONException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long pos = 0;
            while (pos + 8 <= in.length()) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                byte[] type = new byte[4];
                in.readFully(type);
                if (size < 8) {
                    break;
                }
                if ("vapc".equals(new String(type, StandardCharsets.US_ASCII))) {
                    byte[] body = new byte[(int) size - 8];
                    in.readFully(body);
                    JSONObject info = new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONObject("info");
                    return new AnimConfig(info.getInt("w"), info.getInt("h"), info.getInt("f"), Math.max(1, info.optInt("fps", 30)));
                }
                pos += size;
            }
        }
        throw new JSONException("no vapc box in " + file);
    }
}
