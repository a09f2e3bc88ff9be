/*
 * Sends POST requests with JSON bodies to the backend and parses each answer into an HttpBaseModel
 * envelope. The three accessors hand out one shared FlowerApi. post joins baseUrl() and the path,
 * adds the session token when there is one, and writes the body. It reads the answer or the error
 * stream through read and throws ApiException on an HTTP error or an empty answer. The connection
 * is closed on every path.
 */
package lib.app.core.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.util.AccountManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the app's requests: JSON bodies posted to the backend, JSON envelopes back. The base URL is
 * the system property backend.url, else the string resource server_url.
 */
public final class HttpClient {
    /**
     * Created once when the class loads; getInstance, getService and getApi all return this same
     * object.
     */
    private static final FlowerApi API = new FlowerApi();
    /**
     * Visible within the package; post uses it both to write the request body and to parse the
     * answer.
     */
    static final Gson GSON = new Gson();

    private HttpClient() {
    }

    public static FlowerApi getInstance() {
        return API;
    }

    public static FlowerApi getService() {
        return API;
    }

    public static FlowerApi getApi() {
        return API;
    }

    /**
     * A non-empty backend.url system property wins over the resource. A trailing slash is added
     * when missing, so baseUrl() + "api/visit/list" never runs the base and the path together.
     */
    public static String baseUrl() {
        String url = System.getProperty("backend.url");
        if (TextUtils.isEmpty(url)) {
            url = App.getAppContext().getString(R.string.server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Posts the body as JSON to the path and reads the answer as the given envelope type. */
    static <T> HttpBaseModel<T> post(String path, Object body, Type type) throws IOException {
        // A new connection is opened for each call; the finally block disconnects it after success
        // and after any exception.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The token header is sent only when an account exists and its token is non-null;
            // otherwise the request goes out without it.
            UserAccount account = AccountManager.getUserAccount();
            if (account != null && account.getToken() != null) {
                conn.setRequestProperty("token", account.getToken());
            }
            try (OutputStream out = conn.getOutputStream()) {
                // A null body is written as Gson's "{}" for a bare Object, so every request
                // carries a JSON object.
                out.write(GSON.toJson(body == null ? new Object() : body).getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Below 400 the body comes from the input stream, otherwise from the error stream,
            // which can be null; read turns null into "".
            String text = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            if (status >= 400) {
                throw new ApiException(status, text);
            }
            // Gson answers null for empty text, so a 2xx status with an empty body becomes
            // ApiException(-1, ...) and never a null model.
            HttpBaseModel<T> model = GSON.fromJson(text, type);
            if (model == null) {
                throw new ApiException(-1, "empty answer from " + path);
            }
            return model;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Closes the stream it is given and decodes the collected bytes as UTF-8. The loop stops as
     * soon as read returns -1 or 0.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
