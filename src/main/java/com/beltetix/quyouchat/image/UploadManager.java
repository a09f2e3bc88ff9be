/*
 * Uploads run one at a time on a single daemon thread. upload reads the file or takes bytes, and
 * send builds the form fields from the base params, the caller's params, the device id and the
 * session. It then streams a multipart body with progress events and reads the answer. Start and
 * progress events go to the callback set when send began, while answer reads the callback field
 * again, so replacing it mid-upload redirects only the final events. Every outcome ends in answer,
 * with code -1 and a null body when the file or the network failed.
 */
package com.beltetix.quyouchat.image;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.core.http.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one file as a multipart form field to a route, with the common params and the session,
 * on a background thread; the listener hears the start, the progress and the server's answer
 * there (it hands them to its own thread).
 */
public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    /**
     * One worker thread keeps uploads in submission order, so a second upload waits until the
     * first has answered; it is a daemon so it never holds the process open.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "form-upload");
        t.setDaemon(true);
        return t;
    });

    /** Upload events; each screen listens under its own names, so all are optional. */
    public interface UploadCallback {
        default void onUploadStart(int code) {
        }

        default void onStatusChanged(int status) {
        }

        default void onProgress(int percent) {
        }

        default void onUploadProgress(int percent) {
        }

        /** The HTTP status and the answer's body (null when the server could not be reached). */
        default void onUploadResponse(int code, String body) {
        }

        default void onFailure(int code, String body) {
        }

        /** The server could not be reached (code -1). */
        default void onUploadError(int code) {
        }
    }

    /**
     * Volatile because it is set from callers' threads and read on the upload thread.
     */
    private volatile UploadCallback callback;
    /**
     * Written on the upload thread after each attempt, on failure too, and read from any thread.
     */
    private volatile long elapsed;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void setListener(UploadCallback callback) {
        setCallback(callback);
    }

    /** How long the last upload took, in ms. */
    public long getElapsedTime() {
        return elapsed;
    }

    public long getUploadTime() {
        return elapsed;
    }

    public void upload(File file, String name, String field, String url, HashMap<String, String> params, String mime) {
        IO.execute(() -> {
            try {
                // The whole file is read into memory first; if that read fails, answer reports -1
                // without any start or progress event.
                send(Files.readAllBytes(file.toPath()), name, field, url, params, mime);
            } catch (IOException e) {
                answer(-1, null);
            }
        });
    }

    public void uploadFile(File file, String name, String field, String url, HashMap<String, String> params, String mime) {
        upload(file, name, field, url, params, mime);
    }

    public void upload(byte[] data, String name, String field, String url, HashMap<String, String> params) {
        // Byte uploads are always sent with the image/jpeg type.
        IO.execute(() -> send(data, name, field, url, params, "image/jpeg"));
    }

    private void send(byte[] data, String name, String field, String url, Map<String, String> params, String mime) {
        long start = System.currentTimeMillis();
        UploadCallback cb = callback;
        if (cb != null) {
            cb.onUploadStart(0);
            cb.onStatusChanged(0);
        }
        // Later puts win: caller params override base params, and _buvid and _session override
        // both.
        Map<String, String> fields = new HashMap<>(CommonUtils.getBaseParams());
        if (params != null) {
            fields.putAll(params);
        }
        fields.put("_buvid", HttpClient.buvid);
        String session = AppContextHolder.getSessionKey();
        if (session != null) {
            fields.put("_session", session);
        }
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = conn.getOutputStream()) {
                StringBuilder head = new StringBuilder();
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    // Fields with null values are left out of the body.
                    if (e.getValue() != null) {
                        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                                .append(e.getKey()).append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
                    }
                }
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field)
                        .append("\"; filename=\"").append(name).append("\"\r\nContent-Type: ").append(mime).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                // For 20000 bytes the chunks are 8192, 8192 and 3616 bytes, reporting 40, 81 and
                // 100 percent. The long multiply keeps large files from overflowing int, and empty
                // data sends no chunk, so it never divides by zero.
                for (int off = 0; off < data.length; off += 8192) {
                    out.write(data, off, Math.min(8192, data.length - off));
                    if (cb != null) {
                        int percent = (int) ((off + Math.min(8192, data.length - off)) * 100L / data.length);
                        cb.onProgress(percent);
                        cb.onUploadProgress(percent);
                    }
                }
                // The closing boundary ends with two dashes, which ends the form.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Status 400 and above reads the error stream, which may be null; the null check in
            // the loop then leaves the body empty.
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            elapsed = System.currentTimeMillis() - start;
            answer(code, body.toString("UTF-8"));
        } catch (IOException e) {
            elapsed = System.currentTimeMillis() - start;
            answer(-1, null);
        }
    }

    /**
     * Each answer goes to both onUploadResponse and onFailure whatever the status, so listeners
     * judge success by the code. Only the -1 path has a null body and so reaches onUploadError.
     */
    private void answer(int code, String body) {
        UploadCallback cb = callback;
        if (cb != null) {
            cb.onUploadResponse(code, body);
            cb.onFailure(code, body);
            if (body == null) {
                cb.onUploadError(code);
            }
        }
    }
}
