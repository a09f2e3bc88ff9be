/*
 * Resolves a voice or video reference to a local file path. A path that exists is answered at
 * once, on the caller's thread. Anything else is treated as a URL, fetched by a single worker
 * thread into a cache subfolder, then answered on the main thread. The worker runs one task at a
 * time, so a second request for the same URL finds the finished file and skips the download.
 */
package lib.app.core.util.media;

import android.os.Handler;
import android.os.Looper;

import com.meldatra.flower.App;
import com.meldatra.flower.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Brings a chat's voice and video files to the device: a file already on the device is used as it
 * is, an address is downloaded once into the cache folder. The callback runs on the main thread.
 */
public final class MediaFileLoader {
    private static final MediaFileLoader INSTANCE = new MediaFileLoader();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface FileCallback {
        void onFileReady(String path);
    }

    private MediaFileLoader() {
    }

    public static MediaFileLoader getInstance() {
        return INSTANCE;
    }

    public void downloadVoice(String url, FileCallback callback) {
        load(url, "voice", callback);
    }

    public void downloadVideo(String url, FileCallback callback) {
        load(url, "video", callback);
    }

    private void load(String url, String folder, FileCallback callback) {
        if (url == null) {
            return;
        }
        if (new File(url).exists()) {
            callback.onFileReady(url);
            return;
        }
        File dir = new File(App.getAppContext().getCacheDir(), folder);
        File file = new File(dir, Integer.toHexString(url.hashCode()) + url.substring(Math.max(0, url.lastIndexOf('/') + 1)).replaceAll("[^A-Za-z0-9.]", ""));
        worker.execute(() -> {
            if (!file.exists()) {
                dir.mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    // The partial file is removed so the exists check won't take it for a finished
                    // download. The callback is not called on failure.
                    file.delete();
                    LogUtils.e("MediaFileLoader", "download failed: " + url + " " + e);
                    return;
                }
            }
            main.post(() -> callback.onFileReady(file.getPath()));
        });
    }
}
