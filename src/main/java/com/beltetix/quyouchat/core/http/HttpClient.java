/*
 * Sends form requests to the app's server and delivers the parsed answer on the main thread. send
 * merges the common params, the caller's params, _buvid and _session. A pooled background thread
 * then runs exchange, which writes the form as a POST body or a GET query and reads the UTF-8
 * body. Gson parses that body into callback.getType(). The outcome is posted to the main looper,
 * where onSuccess or onFailure runs, followed by onFinish. sessionKey is shared static state, read
 * at the moment each request is sent.
 */
package com.beltetix.quyouchat.core.http;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.google.gson.Gson;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's HTTP client: form requests on a background thread, the JSON answer parsed with gson into
 * the callback's class and handed to the callback on the main thread. Every request carries the
 * common params, the device id (_buvid) and the session key (_session) of the signed-in user.
 */
public final class HttpClient {
    /** This install's device id, also sent by uploads. */
    public static final String buvid = deviceId();

    /**
     * A single Gson instance is shared by all requests; Gson can be used from several threads at
     * once.
     */
    private static final Gson GSON = new Gson();
    /**
     * All callbacks run on the main thread through this handler, so callbacks may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Each request gets a pooled thread, and idle threads are reused. Daemon threads do not keep
     * the process alive.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });
    /**
     * Volatile so that a key set on one thread is seen by requests sent from any other thread. A
     * request sent before the key is set goes out without _session.
     */
    private static volatile String sessionKey;

    private HttpClient() {
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    /**
     * request, post, sendRequest and requestNoParams are all form POSTs; the forms without params
     * send only the common fields.
     */
    public static void request(String url, Map<String, String> params, HttpCallback<?> callback) {
        send("POST", url, params, callback, null);
    }

    public static void request(String url, HttpCallback<?> callback) {
        send("POST", url, null, callback, null);
    }

    public static void post(String url, Map<String, String> params, HttpCallback<?> callback) {
        send("POST", url, params, callback, null);
    }

    public static void post(String url, HttpCallback<?> callback) {
        send("POST", url, null, callback, null);
    }

    public static void sendRequest(String url, Map<String, String> params, HttpCallback<?> callback) {
        send("POST", url, params, callback, null);
    }

    public static void requestNoParams(String url, HttpCallback<?> callback) {
        send("POST", url, null, callback, null);
    }

    public static void get(String url, HttpCallback<?> callback) {
        send("GET", url, null, callback, null);
    }

    /** Cancelling the loading dialog drops the answer, so a closed screen gets no callback. */
    public static void requestWithLoading(Dialog loading, String url, Map<String, String> params, HttpCallback<?> callback) {
        // Set from the dialog's cancel listener; it is read on the main thread just before the
        // callback would run.
        AtomicBoolean cancelled = new AtomicBoolean();
        if (loading != null) {
            loading.setOnCancelListener(d -> cancelled.set(true));
        }
        send("POST", url, params, callback, cancelled);
    }

    private static void send(String method, String url, Map<String, String> params, HttpCallback<?> callback,
                             AtomicBoolean cancelled) {
        // Precedence runs from lowest to highest: base params, then the caller's params, then
        // _buvid and _session. A caller can override a base param but never the device id or the
        // session key.
        Map<String, String> fields = new HashMap<>(CommonUtils.getBaseParams());
        if (params != null) {
            fields.putAll(params);
        }
        fields.put("_buvid", buvid);
        if (sessionKey != null) {
            fields.put("_session", sessionKey);
        }
        // The fields are built on the caller's thread, so later changes to params or sessionKey do
        // not affect this request.
        IO.execute(() -> {
            HttpBaseResponse answer = null;
            Throwable error = null;
            try {
                answer = GSON.fromJson(exchange(method, url, encode(fields)), callback.getType());
                // Gson returns null for an empty body; that case is turned into a failure so
                // onSuccess never receives null.
                if (answer == null) {
                    error = new IOException("empty answer from " + url);
                }
            } catch (Exception e) {
                error = e;
            }
            // Copied into final locals so the main-thread lambda can capture them.
            HttpBaseResponse result = answer;
            Throwable failure = error;
            MAIN.post(() -> {
                // A cancelled request skips onSuccess, onFailure and onFinish alike.
                if (cancelled != null && cancelled.get()) {
                    return;
                }
                if (failure != null) {
                    callback.onFailure(failure);
                } else {
                    callback.onSuccess(result);
                }
                // Runs after either outcome, but never for a cancelled request.
                callback.onFinish();
            });
        });
    }

    private static String exchange(String method, String url, String form) throws IOException {
        boolean get = "GET".equals(method);
        HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + (url.contains("?") ? "&" : "?") + form : url)
                .openConnection();
        // Both the connect and the read wait are capped at 15 seconds; a timeout surfaces as an
        // exception and so reaches onFailure.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        if (!get) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            int status = conn.getResponseCode();
            // Only status 200 counts as an answer; any other status fails the request without
            // reading the body.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            // The offset is the server's Date header minus the local clock, in milliseconds. For
            // example, a server date of 10 000 against a local time of 9 000 gives +1000. A
            // missing header reads as 0 and leaves the offset unchanged.
            if (conn.getDate() > 0) {
                AppSession.getInstance().setTimeOffset(conn.getDate() - System.currentTimeMillis());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on both the success path and the error path, so the connection is released
            // either way.
            conn.disconnect();
        }
    }

    private static String encode(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // Fields with null values are left out entirely rather than sent as empty values.
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, so spaces become "+" and non-ASCII text is
            // percent-encoded.
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static String deviceId() {
        SharedPrefs prefs = SharedPrefs.of(AppContextHolder.getContext(), "device");
        String id = (String) prefs.get("buvid", "");
        // The empty default means no id has been stored yet. A random UUID is then created and
        // saved, so every later launch reuses the same device id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.put("buvid", id);
        }
        return id;
    }
}
