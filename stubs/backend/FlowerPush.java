// Stand-in backend: the flower app's push channel, a socket server on loopback beside the HTTP server.
package backend;

import app.common.core.socket.SocketManager;
import com.google.gson.JsonParser;
import com.meldatra.flower.http.model.CommonSocketEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A connection opens with the user's token, then each line is an event (the heartbeat
 * CHECK_IS_ONLINE, USER_APP_STATUS_CHANGES). A user is online while events keep arriving
 * within TIMEOUT_MILLIS of each other; seeded users are played by the server and always online.
 * The server pushes to a user on their latest connection: {eventName, data}, one line each; a
 * user's online state changing is pushed to those they chat with.
 */
final class FlowerPush {
    static final long TIMEOUT_MILLIS = 20_000;
    static final Map<String, Long> LAST_SEEN = new ConcurrentHashMap<>();
    /** Each user's latest connection. */
    private static final Map<String, Socket> CONNECTIONS = new ConcurrentHashMap<>();
    /** The users last announced online to those they chat with. */
    private static final Set<String> ANNOUNCED_ONLINE = ConcurrentHashMap.newKeySet();

    private final ServerSocket server;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    FlowerPush(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
        daemon(this::judgeCalls);
    }

    int port() {
        return server.getLocalPort();
    }

    static boolean online(FlowerRoutes.User u) {
        return FlowerCallRoutes.simulated(u)
                || System.currentTimeMillis() - LAST_SEEN.getOrDefault(u.account.userId, 0L) < TIMEOUT_MILLIS;
    }

    private static void daemon(Runnable task) {
        Thread t = new Thread(task, "backend-push");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                daemon(() -> read(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** The calls and the users' online states are judged every half second while the server runs. */
    private void judgeCalls() {
        while (!server.isClosed()) {
            FlowerCallRoutes.tick();
            announceOnlineStates();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A user whose online state changed: those they chat with hear of it. */
    private static void announceOnlineStates() {
        for (String id : LAST_SEEN.keySet()) {
            FlowerRoutes.User u = FlowerRoutes.USERS.get(id);
            if (u != null && online(u) != ANNOUNCED_ONLINE.contains(id)) {
                if (online(u)) {
                    ANNOUNCED_ONLINE.add(id);
                } else {
                    ANNOUNCED_ONLINE.remove(id);
                }
                CommonSocketEvent e = new CommonSocketEvent();
                e.userId = id;
                Set<String> partners = new HashSet<>(FlowerMessageRoutes.SENT.getOrDefault(id, Collections.emptyMap()).keySet());
                FlowerMessageRoutes.SENT.forEach((from, to) -> {
                    if (to.containsKey(id)) {
                        partners.add(from);
                    }
                });
                partners.forEach(p -> send(FlowerRoutes.USERS.get(p), SocketManager.ONLINE_STATE_CHANGE, e));
            }
        }
    }

    private void read(Socket client) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            FlowerRoutes.User user = FlowerRoutes.BY_TOKEN.get(String.valueOf(in.readLine()));
            if (user != null) {
                CONNECTIONS.put(user.account.userId, client);
            }
            for (String line; user != null && (line = in.readLine()) != null; ) {
                String event = JsonParser.parseString(line).getAsJsonObject().get("eventName").getAsString();
                if (event.equals("CHECK_IS_ONLINE") || event.equals("USER_APP_STATUS_CHANGES")) {
                    LAST_SEEN.put(user.account.userId, System.currentTimeMillis());
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ended or sent what is not an event
        } finally {
            close(client);
        }
    }

    /** Sends the push to the user's connection, if they have one. */
    static void send(FlowerRoutes.User to, String eventName, Object data) {
        Socket client = to == null ? null : CONNECTIONS.get(to.account.userId);
        if (client == null) {
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("eventName", eventName);
        message.put("data", data);
        synchronized (client) {
            try {
                OutputStream out = client.getOutputStream();
                out.write((BackendServer.GSON.toJson(message) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // the connection ended: the push is lost with it
            }
        }
    }

    /** The operator announces maintenance: every connected user hears of it. */
    static void maintenance() {
        CONNECTIONS.keySet().forEach(id -> send(FlowerRoutes.USERS.get(id), SocketManager.SERVER_MAINTAIN, null));
    }

    void stop() {
        close(server);
        clients.forEach(this::close);
    }

    private void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // closed either way
        }
        clients.remove(c);
        CONNECTIONS.values().remove(c);
    }
}
