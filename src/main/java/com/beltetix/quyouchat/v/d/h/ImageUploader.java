/*
 * Sends files to the server's upload address on one background thread and posts progress,
 * addresses or failure to the main thread through the callback. Each upload call captures the run
 * counter when it is made, and reset, prepare and release bump it. Every posted report compares
 * the captured value with the current one, so answers from before a reset are dropped. The mode
 * methods set the type, which is read when each file is actually sent.
 */
package com.beltetix.quyouchat.v.d.h;

import android.os.Handler;
import android.os.Looper;

import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores files in the file store one after another, on a background thread, and reports progress
 * and the stored files' addresses on the main thread. The mode ("pic" or "video") names what is
 * stored.
 */
public class ImageUploader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One worker thread: uploads queue behind each other, and the files of one list are sent
     * strictly in order.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "upload");
        t.setDaemon(true);
        return t;
    });

    private final UploadCallback callback;
    /**
     * Read on the worker thread as each file is sent, so switching mode while a list is queued
     * changes the type of files not yet sent.
     */
    private String type = "pic";
    /** Bumped by reset and release: answers of an earlier run are dropped. */
    private volatile int run;

    public ImageUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public void setImageMode() {
        type = "pic";
    }

    public void setVideoMode() {
        type = "video";
    }

    public String getType() {
        return type;
    }

    /** Starts afresh: a run still going no longer reports. */
    public void reset() {
        // Only the counter changes; work already queued or sending runs to its end, and its posts
        // find a different run and return.
        run++;
    }

    public void prepare() {
        reset();
    }

    public void release() {
        reset();
    }

    public void uploadImage(String path) {
        upload(path);
    }

    public void upload(String path) {
        // Captured on the calling thread before queuing, so a reset made right after this call
        // already silences it.
        int mine = run;
        IO.execute(() -> {
            // A null progress array means no onProgress is posted for a single file.
            String url = store(path, null, 0, 0);
            MAIN.post(() -> {
                if (mine != run) {
                    return;
                }
                if (url == null) {
                    failed();
                } else {
                    // Both success names fire, in this order, just as failed fires both failure
                    // names.
                    callback.onSuccess(url);
                    callback.onUploadSuccess(url);
                }
            });
        });
    }

    /** The files in order; totalBytes (their summed size) scales the progress. */
    public void upload(List<String> paths, int totalBytes) {
        int mine = run;
        // Copied so later changes to the caller's list do not alter what is sent.
        List<String> files = new ArrayList<>(paths);
        IO.execute(() -> {
            List<String> urls = new ArrayList<>();
            // One-element array so store can add to the running byte count across files.
            long[] sent = {0};
            for (String path : files) {
                String url = store(path, sent, totalBytes, mine);
                if (url == null) {
                    // The first failure stops the list: later files are not sent, and the
                    // addresses already stored are not reported.
                    MAIN.post(() -> {
                        if (mine == run) {
                            failed();
                        }
                    });
                    return;
                }
                urls.add(url);
            }
            List<String> done = Collections.unmodifiableList(urls);
            MAIN.post(() -> {
                if (mine == run) {
                    callback.onSuccess(done);
                    callback.onUploadSuccess(done);
                }
            });
        });
    }

    private void failed() {
        callback.onFailure();
        callback.onUploadFailed();
    }

    /** Sends one file; answers its address, null when it could not be stored. */
    private String store(String path, long[] sent, int totalBytes, int mine) {
        HttpURLConnection conn = null;
        try {
            // The whole file is read into memory and written as the raw request body.
            byte[] data = Files.readAllBytes(new File(path).toPath());
            String name = URLEncoder.encode(new File(path).getName(), StandardCharsets.UTF_8.name());
            // Query carries the type, the URL-encoded file name and HttpClient.buvid appended as
            // it is.
            conn = (HttpURLConnection) new URL(ApiUrls.getUrl("/upload") + "?type=" + type
                    + "&name=" + name + "&_buvid=" + HttpClient.buvid).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            // Any status other than 200 counts as failure; there is no retry.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JsonObject answer = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            // The body must be JSON with result 1; a missing field throws and is caught below.
            if (answer.get("result").getAsInt() != 1) {
                return null;
            }
            // Progress moves only after a file is stored, in whole-file steps: totalBytes 1000
            // with files of 300 and 700 reports 30, then 100; min caps it at 100 when totalBytes
            // is below the real sizes.
            if (sent != null && totalBytes > 0) {
                sent[0] += data.length;
                int percent = (int) Math.min(100, sent[0] * 100 / totalBytes);
                MAIN.post(() -> {
                    if (mine == run) {
                        callback.onProgress(percent);
                    }
                });
            }
            return answer.getAsJsonObject("data").get("url").getAsString();
        } catch (IOException | RuntimeException e) {
            Logger.getInstance().logException(e);
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
