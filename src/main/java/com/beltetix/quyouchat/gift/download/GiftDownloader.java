/*
 * Downloads a gift effect file over HTTP once for each gift and key, stores it under the app's
 * files/gift folder and records its path in the gift database. download looks the gift up through
 * BigGiftDao on the calling thread and hands back a file that still exists. Otherwise a background
 * thread fetches the file into a .part file, renames it, saves the path and posts the callback to
 * the main thread.
 */
package com.beltetix.quyouchat.gift.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.database.gift.database.GiftDataBase;
import com.beltetix.quyouchat.db.gift.dao.BigGiftDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Fetches big-gift effect files once, kept by their md5, and hands back the local file. */
public final class GiftDownloader {
    private static final GiftDownloader INSTANCE = new GiftDownloader();
    /**
     * One worker thread, so downloads run one at a time in the order they were asked for; as a
     * daemon thread it does not keep the process alive.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "gift-download");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static GiftDownloader getInstance() {
        return INSTANCE;
    }

    /** The effect of the gift from its address; a file already fetched (kept in the gift database) is used again. */
    public void download(int giftId, String url, String md5, Callback callback) {
        // An empty address returns here without calling the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Without an md5 the key is the address's hash in hex: a hash of 255 gives "ff", so gift
        // 12 is stored as gift/12_ff, and a negative hash gives eight hex digits.
        String key = TextUtils.isEmpty(md5) ? Integer.toHexString(url.hashCode()) : md5;
        BigGiftDao dao = GiftDataBase.Companion.getDatabase(AppContextHolder.getContext()).getGiftDao();
        String kept = dao.getLocalUrl(giftId, key);
        // A recorded path whose file is gone is fetched again; a hit calls back at once on the
        // calling thread.
        if (kept != null && new File(kept).exists()) {
            callback.onReady(kept);
            return;
        }
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "gift");
        File file = new File(dir, giftId + "_" + key);
        io.execute(() -> {
            // Bytes go to a .part file first, so the final name only ever points to a finished
            // file.
            File part = new File(dir, file.getName() + ".part");
            try {
                dir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                // The path is saved and the callback posted only after the rename succeeds.
                if (part.renameTo(file)) {
                    dao.save(giftId, file.getAbsolutePath(), key);
                    main.post(() -> callback.onReady(file.getAbsolutePath()));
                }
            } catch (IOException e) {
                // On a network or file error the partial file is removed and the callback is not
                // called.
                part.delete();
                Logger.getInstance().logException(e);
            }
        });
    }

    public interface Callback {
        void onReady(String filePath);
    }
}
