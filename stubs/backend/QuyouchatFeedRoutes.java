// Stand-in backend: the quyouchat routes of the feed part (sweet circle posts, topics, video shows,
// uploads, avatar and real-name checks), with their in-memory state.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Posts ("dynamics", pictures or a video, each with a visibility and maybe a topic), video shows,
 * the topics they join, and the files uploaded for them. Newest first; pages of PAGE items.
 * Publishing a post needs a passed real-name check. Answers use the app's envelope; a refusal has
 * result 0 (or the app's own code) and says why in msg.
 */
final class QuyouchatFeedRoutes {
    static final int PAGE = 10;
    /** Who may see a post: everyone, close friends, the author only (the editor's options). */
    static final int VISIBLE_ALL = 2;

    private static volatile QuyouchatFeedRoutes current;

    private final List<Map<String, Object>> topics = new ArrayList<>();
    private final List<Post> posts = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final BackendServer server;

    /** A post or a video show. */
    static final class Post {
        String id;
        int uid;
        boolean vshow;
        String content;
        List<String> imgs = new ArrayList<>();
        String video;
        int visible = VISIBLE_ALL;
        int recom;
        String topic;
        long time;
        final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
    }

    private QuyouchatFeedRoutes(BackendServer server) {
        this.server = server;
        topic("1", "今日穿搭", "晒出你的今日穿搭", "每天都要美美的", 1);
        topic("2", "美食日记", "分享你吃到的美味", "好吃的都在这里", 2);
        topic("3", "一起去旅行", "说走就走的旅行", "旅途中的风景和故事", 3);
        post(QuyouchatRoutes.EARLIER_UID, "白T恤配牛仔裤", "1");
    }

    /** A post the backend holds, open to everyone. */
    private void post(int uid, String content, String topic) {
        Post p = new Post();
        p.content = content;
        p.topic = topic;
        save(p, uid);
    }

    private void topic(String id, String name, String title, String desc, int tab) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("name", name);
        t.put("title", title);
        t.put("desc", desc);
        t.put("bg", "");
        t.put("tab", tab);
        topics.add(t);
    }

    static void register(BackendServer server) {
        QuyouchatFeedRoutes r = new QuyouchatFeedRoutes(server);
        current = r;
        server.route("/upload", r::upload);
        server.route("/feed/topic/alltopics", r::allTopics);
        server.route("/feed/topic/get", r::topicDetail);
        server.route("/feed/topic/getDynamic", r::topicPosts);
        server.route("/feed/topic/getVshow", r::topicVideos);
        server.route("/feed/dynamic/add", r::addPost);
        server.route("/feed/dynamic/lists", r::posts);
        server.route("/feed/dynamic/get", r::post);
        server.route("/feed/vshow/add", r::addVideo);
        server.route("/feed/vshow/delete", r::deleteVideo);
        server.route("/feed/vshow/getuserlists", r::userVideos);
        server.route("/v1-1/match/fast", r::videos);
        QuyouchatCheckRoutes.register(server, r);
    }

    /** The file store: the body is the file; answers the address it is kept at. */
    private Object upload(BackendServer.Request req) {
        String key = nextId.getAndIncrement() + "_" + req.param("name", "file");
        return ok(Map.of("url", "http://" + req.header("host") + keep(key, req.body)));
    }

    /** Keeps the file in the store and serves it at /files/key; answers that path. */
    static String keep(String key, byte[] body) {
        current.files.put(key, body);
        current.server.route("/files/" + key, req -> body);
        return "/files/" + key;
    }

    /** A plain placeholder picture that the backend holds: one solid colour (0xRRGGBB), as a JPEG. */
    static byte[] placeholder(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        java.util.Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** How many of the user's posts everyone may see. */
    static int publicPosts(int uid) {
        return current.newest(p -> !p.vshow && p.uid == uid && p.visible == VISIBLE_ALL).size();
    }

    /** A chat message sent as a comment on a post (its dynamic_id) shows under the post. */
    static void comment(String dynamicId, int uid, String msg) {
        Post p = dynamicId == null || msg == null ? null : current.find(dynamicId);
        if (p != null) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("uid", String.valueOf(uid));
            c.put("uname", QuyouchatLiveRoutes.nickname(uid));
            c.put("content", msg);
            p.comments.add(c);
        }
    }

    /** Whether the address names a file in the store. */
    boolean stored(String url) {
        return url != null && files.containsKey(url.substring(url.lastIndexOf('/') + 1));
    }

    private Map<String, Object> topicOf(String id) {
        return topics.stream().filter(t -> t.get("id").equals(id)).findFirst().orElse(null);
    }

    /** The topic with how many posts joined it and its latest three posts. */
    private Map<String, Object> topicView(Map<String, Object> topic) {
        Map<String, Object> t = new LinkedHashMap<>(topic);
        List<Post> joined = newest(p -> topic.get("id").equals(p.topic) && p.visible == VISIBLE_ALL);
        t.put("attend", joined.size() + "人参与");
        t.put("list", joined.stream().limit(3).map(this::topicItem).collect(Collectors.toList()));
        return t;
    }

    private Map<String, Object> topicItem(Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topicType", p.vshow ? "vshow" : "dynamic");
        m.put("dynamic_id", p.id);
        m.put("uid", String.valueOf(p.uid));
        m.put("nickname", QuyouchatLiveRoutes.nickname(p.uid));
        m.put("appface", QuyouchatLiveRoutes.appface(p.uid));
        m.put("content", p.content);
        m.put("img_url", p.imgs.isEmpty() ? p.video : p.imgs.get(0));
        m.put("video_url", p.video);
        return m;
    }

    private Object allTopics(BackendServer.Request req) {
        return ok(page(topics, req).stream().map(this::topicView).collect(Collectors.toList()));
    }

    private Object topicDetail(BackendServer.Request req) {
        Map<String, Object> topic = topicOf(req.param("topic_id", ""));
        return topic == null ? fail("话题不存在") : ok(topicView(topic));
    }

    /** The topic's posts, newest first or ("hot") the most commented first. */
    private Object topicPosts(BackendServer.Request req) {
        String topic = req.param("topic_id", "");
        List<Post> list = newest(p -> !p.vshow && topic.equals(p.topic) && p.visible == VISIBLE_ALL);
        if ("hot".equals(req.param("order"))) {
            list.sort((a, b) -> b.comments.size() - a.comments.size());
        }
        return ok(page(list, req).stream().map(this::postView).collect(Collectors.toList()));
    }

    private Object topicVideos(BackendServer.Request req) {
        String topic = req.param("topic_id", "");
        return ok(Map.of("list", page(newest(p -> p.vshow && topic.equals(p.topic)), req).stream()
                .map(this::videoView).collect(Collectors.toList())));
    }

    private Object addPost(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int realName = QuyouchatCheckRoutes.realNameState(user.uid);
        if (realName != QuyouchatCheckRoutes.PASSED) {
            Map<String, Object> m = fail(realName == QuyouchatCheckRoutes.IN_REVIEW ? "实名认证审核中" : "请先实名认证");
            m.put("result", realName == QuyouchatCheckRoutes.IN_REVIEW ? -10050 : -10009);
            return m;
        }
        String content = req.param("content", "");
        Post p = new Post();
        p.vshow = false;
        if ("video".equals(req.param("type"))) {
            p.video = req.param("video");
            if (!stored(p.video)) {
                return fail("视频未上传");
            }
        } else {
            for (String img : req.param("imgs", "").split("\\|")) {
                if (!stored(img)) {
                    return fail("图片未上传");
                }
                p.imgs.add(img);
            }
        }
        if (content.isEmpty()) {
            return fail("内容不能为空");
        }
        String topic = req.param("topic");
        if (topic != null && topicOf(topic) == null) {
            return fail("话题不存在");
        }
        p.content = content;
        p.visible = req.intParam("visible", VISIBLE_ALL);
        p.recom = req.intParam("recom", 0);
        p.topic = topic;
        return ok(postView(save(p, user.uid)));
    }

    private Post save(Post p, int uid) {
        p.id = String.valueOf(nextId.getAndIncrement());
        p.uid = uid;
        p.time = System.currentTimeMillis();
        posts.add(0, p);
        return p;
    }

    /** The feed (or one user's posts, "tuid"): what the viewer may see. */
    private Object posts(BackendServer.Request req) {
        QuyouchatRoutes.User viewer = QuyouchatRoutes.account(req);
        int me = viewer == null ? 0 : viewer.uid;
        int author = req.intParam("tuid", 0);
        List<Post> list = newest(p -> !p.vshow && (author == 0 || p.uid == author)
                && (p.visible == VISIBLE_ALL || p.uid == me));
        List<Post> shown = page(list, req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", shown.stream().map(this::postView).collect(Collectors.toList()));
        data.put("pnum", req.intParam("page", 1));
        data.put("islast", req.intParam("page", 1) * PAGE >= list.size() ? 1 : 0);
        return ok(data);
    }

    private Object post(BackendServer.Request req) {
        Post p = find(req.param("dynamic_id", ""));
        QuyouchatRoutes.User viewer = QuyouchatRoutes.account(req);
        if (p == null || p.visible != VISIBLE_ALL && (viewer == null || viewer.uid != p.uid)) {
            return fail("动态不存在");
        }
        return ok(postView(p));
    }

    private Object addVideo(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Post p = new Post();
        p.vshow = true;
        p.video = req.param("video");
        p.content = req.param("content", "");
        p.topic = req.param("topic");
        if (!stored(p.video)) {
            return fail("视频未上传");
        }
        if (p.topic != null && topicOf(p.topic) == null) {
            return fail("话题不存在");
        }
        save(p, user.uid);
        return ok(null);
    }

    private Object deleteVideo(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        Post p = find(req.param("dynamic_id", ""));
        if (user == null || p == null || p.uid != user.uid) {
            return fail("只能删除自己的视频");
        }
        posts.remove(p);
        return ok(null);
    }

    private Object userVideos(BackendServer.Request req) {
        int author = req.intParam("tuid", 0);
        return ok(Map.of("list", page(newest(p -> p.vshow && p.uid == author), req).stream()
                .map(this::videoView).collect(Collectors.toList())));
    }

    /** The video show feed: everyone's videos but the viewer's own. */
    private Object videos(BackendServer.Request req) {
        QuyouchatRoutes.User viewer = QuyouchatRoutes.account(req);
        int me = viewer == null ? 0 : viewer.uid;
        return ok(Map.of("list", page(newest(p -> p.vshow && p.uid != me), req).stream()
                .map(this::videoView).collect(Collectors.toList())));
    }

    private Post find(String id) {
        return posts.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    private List<Post> newest(java.util.function.Predicate<Post> filter) {
        return posts.stream().filter(filter).collect(Collectors.toCollection(ArrayList::new));
    }

    private static <T> List<T> page(List<T> list, BackendServer.Request req) {
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * PAGE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    private String topicName(String id) {
        Map<String, Object> t = id == null ? null : topicOf(id);
        return t == null ? null : (String) t.get("name");
    }

    private Map<String, Object> postView(Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamic_id", p.id);
        m.put("uid", String.valueOf(p.uid));
        m.put("uname", QuyouchatLiveRoutes.nickname(p.uid));
        m.put("nickname", QuyouchatLiveRoutes.nickname(p.uid));
        m.put("appface", QuyouchatLiveRoutes.appface(p.uid));
        m.put("content", p.content);
        m.put("visible", p.visible);
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.time)));
        m.put("imgs", p.imgs.stream().map(url -> Map.of("url", url)).collect(Collectors.toList()));
        if (p.video != null) {
            m.put("video", Map.of("url", p.video, "post", ""));
        }
        m.put("topicId", p.topic);
        m.put("topicName", topicName(p.topic));
        m.put("comments", p.comments);
        return m;
    }

    private Map<String, Object> videoView(Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamic_id", p.id);
        m.put("uid", String.valueOf(p.uid));
        m.put("nickname", QuyouchatLiveRoutes.nickname(p.uid));
        m.put("appface", QuyouchatLiveRoutes.appface(p.uid));
        m.put("intro", p.content);
        m.put("verfy_video", p.video);
        m.put("screenshot", "");
        m.put("topicId", p.topic);
        m.put("topicName", topicName(p.topic));
        return m;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", 1);
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", 0);
        m.put("msg", msg);
        return m;
    }
}
