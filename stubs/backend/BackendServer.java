// Stand-in for the apps' backends: one small HTTP server on a loopback port with in-memory state.
// Each app registers its routes (QuyouchatRoutes, FlowerRoutes); a route answers with an object that
// is written as JSON, or with a String written as it is.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One route: reads the request, answers with an object (written as JSON) or a String. */
    public interface Route {
        Object handle(Request request);
    }

    /** A request: path, query and form or JSON body fields in one map, headers, the raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final FlowerPush push;

    private BackendServer(HttpServer server, FlowerPush push) {
        this.server = server;
        this.push = push;
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port) with both apps' routes, flower's push on the next port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http, new FlowerPush(port == 0 ? 0 : port + 1));
        http.createContext("/", backend::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        QuyouchatRoutes.register(backend);
        FlowerRoutes.register(backend);
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the apps' setting points at. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The push channel's address, host:port, that the flower app's setting points at. */
    public String pushAddress() {
        return "127.0.0.1:" + push.port();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void stop() {
        server.stop(0);
        push.stop();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, body);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.bodyText(), request.params);
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            try {
                JsonObject json = JsonParser.parseString(request.bodyText()).getAsJsonObject();
                json.entrySet().forEach(e -> request.params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } catch (RuntimeException ignored) {
                // not an object: the route reads the body itself
            }
        }
        Route route = routes.get(path);
        if (route == null && path.lastIndexOf('/') > 0) {
            // a route named with a trailing "/", other than the root, serves the paths one level under it
            route = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
        }
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        Object answer;
        if (route == null) {
            status = 404;
            answer = "{\"msg\":\"no route " + path + "\"}";
        } else {
            try {
                answer = route.handle(request);
            } catch (RuntimeException e) {
                status = 500;
                answer = "{\"msg\":\"" + e + "\"}";
            }
        }
        String text = answer instanceof String ? (String) answer : answer instanceof byte[] ? "" : GSON.toJson(answer);
        if (text.startsWith("<")) {
            contentType = "text/html; charset=utf-8";
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : text.getBytes(StandardCharsets.UTF_8);
        contentType = answer instanceof byte[] ? "application/octet-stream" : contentType;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts a server from the command line: java backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend on " + s.url());
    }
}
