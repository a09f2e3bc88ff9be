// Stand-in backend: the quyouchat routes of the messages, calls and missions part, with their in-memory state.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import static backend.QuyouchatRoutes.fail;
import static backend.QuyouchatRoutes.ok;

/**
 * Per account: its greetings (text or voice, reviewed at once), sent through the IM server as
 * messages from the user. Messages the server sends reach the IM stand-in through the system
 * property "nim.server" (the IM server's API).
 */
final class QuyouchatImRoutes {
    /** The recommended greetings everyone may send. */
    static final String[] SYSTEM_GREETINGS = {"你好呀，很高兴认识你", "在干嘛呢？", "可以和你交个朋友吗？", "今天过得怎么样？"};

    private final Map<Integer, List<Map<String, Object>>> greetings = new ConcurrentHashMap<>();
    /** System messages by account, newest first; every account starts with a welcome. */
    private final Map<Integer, List<Map<String, Object>>> systemMessages = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private QuyouchatImRoutes() {
    }

    static void register(BackendServer server) {
        QuyouchatImRoutes r = new QuyouchatImRoutes();
        server.route("/social/autoreply/get", r::greetingList);
        server.route("/social/autoreply/add", r::addGreeting);
        server.route("/social/autoreply/del", r::deleteGreeting);
        server.route("/social/autoreply/autoReplayLibrary", r::greetingLibrary);
        server.route("/social/autoreply/send", r::sendGreeting);
        server.route("/message/sys", r::systemMessageList);
    }

    /** Hands a message to the IM server to deliver: fields as the IM stand-in reads them. */
    static void im(Map<String, Object> message) {
        @SuppressWarnings("unchecked")
        Consumer<String> server = (Consumer<String>) System.getProperties().get("nim.server");
        if (server != null) {
            server.accept(BackendServer.GSON.toJson(message));
        }
    }

    /** A text message from one account to another. */
    static void imText(int from, int to, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", String.valueOf(from));
        m.put("to", String.valueOf(to));
        m.put("type", "text");
        m.put("content", text);
        im(m);
    }

    private List<Map<String, Object>> systemMessagesOf(int uid) {
        return systemMessages.computeIfAbsent(uid, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(systemMessage("欢迎加入", "在这里认识新朋友吧：打个招呼、送份礼物，或者直接视频聊天。", "", ""));
            return list;
        });
    }

    private static Map<String, Object> systemMessage(String title, String content, String uriType, String uriParams) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        m.put("ctime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        m.put("uri_type", uriType);
        m.put("uri_params", uriParams);
        return m;
    }

    /** Writes a system message to the account. */
    synchronized void notify(int uid, String title, String content) {
        systemMessagesOf(uid).add(0, systemMessage(title, content, "", ""));
    }

    /** A page (from 1) of 20 system messages, newest first. */
    private Object systemMessageList(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int page = Math.max(1, req.intParam("page", 1));
        synchronized (this) {
            List<Map<String, Object>> all = systemMessagesOf(user.uid);
            int from = Math.min(all.size(), (page - 1) * 20);
            return ok(Map.of("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 20)))));
        }
    }

    private List<Map<String, Object>> greetingsOf(int uid) {
        return greetings.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private Object greetingList(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        synchronized (this) {
            return ok(new ArrayList<>(greetingsOf(user.uid)));
        }
    }

    /** type 1: msg is the text; type 2: a voice clip uploaded as the "msg" file, with its duration. */
    private Object addGreeting(BackendServer.Request req) {
        byte[] voice = readMultipart(req, "msg");
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int type = req.intParam("type", 1);
        Map<String, Object> greeting = new LinkedHashMap<>();
        int id = nextId.getAndIncrement();
        greeting.put("id", String.valueOf(id));
        greeting.put("type", type);
        greeting.put("state", 1);
        if (type == 1) {
            String text = req.param("msg", "").trim();
            if (text.isEmpty()) {
                return fail("请输入内容");
            }
            greeting.put("msg", text);
        } else {
            if (voice == null || voice.length == 0) {
                return fail("录音失败");
            }
            greeting.put("msg", "/static/autoreply/" + id + ".wav");
            greeting.put("duration", req.intParam("duration", 0));
        }
        synchronized (this) {
            if (greetingsOf(user.uid).size() >= 10) {
                return fail("最多添加10条招呼语");
            }
            greetingsOf(user.uid).add(greeting);
        }
        return ok(greeting);
    }

    private Object deleteGreeting(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String id = req.param("id", "");
        synchronized (this) {
            return greetingsOf(user.uid).removeIf(g -> id.equals(g.get("id"))) ? ok(null) : fail("招呼语不存在");
        }
    }

    private Object greetingLibrary(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (this) {
            data.put("my_library", new ArrayList<>(greetingsOf(user.uid)));
        }
        data.put("system_library", systemGreetings());
        return ok(data);
    }

    private static List<Map<String, Object>> systemGreetings() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < SYSTEM_GREETINGS.length; i++) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", "s" + (i + 1));
            g.put("type", 1);
            g.put("state", 1);
            g.put("msg", SYSTEM_GREETINGS[i]);
            list.add(g);
        }
        return list;
    }

    /** Sends one of the user's or the recommended greetings to touid, as a message from the user. */
    private Object sendGreeting(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        QuyouchatRoutes.User to = QuyouchatRoutes.account(req.intParam("touid", 0));
        if (to == null) {
            return fail("用户不存在");
        }
        String id = req.param("id", "");
        Map<String, Object> greeting = null;
        synchronized (this) {
            for (Map<String, Object> g : greetingsOf(user.uid)) {
                if (id.equals(g.get("id"))) {
                    greeting = g;
                }
            }
        }
        for (Map<String, Object> g : systemGreetings()) {
            if (id.equals(g.get("id"))) {
                greeting = g;
            }
        }
        if (greeting == null) {
            return fail("招呼语不存在");
        }
        if (Integer.valueOf(1).equals(greeting.get("type"))) {
            imText(user.uid, to.uid, (String) greeting.get("msg"));
        } else {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("from", String.valueOf(user.uid));
            m.put("to", String.valueOf(to.uid));
            m.put("type", "audio");
            m.put("url", greeting.get("msg"));
            m.put("duration", greeting.get("duration"));
            im(m);
        }
        return ok(null);
    }

    /**
     * A multipart/form-data body: its text fields go into the request's params, the bytes of the
     * named file field are returned (null when the body is no multipart form or has no such file).
     */
    static byte[] readMultipart(BackendServer.Request req, String fileField) {
        String type = req.header("content-type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            return null;
        }
        String sep = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) {
                if (name.equals(fileField)) {
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            } else {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
