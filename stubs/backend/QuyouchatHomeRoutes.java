// Stand-in backend: the quyouchat routes of the main tabs and the discovery screens, with their in-memory state.
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * The users to meet are the registered accounts (never the asker); a profile visit is recorded so
 * the visited user sees who looked. Answers use the app's envelope; a refusal has result 0 and
 * says why in msg.
 */
public final class QuyouchatHomeRoutes {
    static final int PAGE_SIZE = 20;

    /** The cards each user swiped away in 觅缘, by uid. */
    private final Map<Integer, Set<Integer>> meetRead = new ConcurrentHashMap<>();
    /** Visitors of each user's profile, by uid, latest first. */
    private final Map<Integer, List<Integer>> visitors = new ConcurrentHashMap<>();

    /** The medals each user holds (hid, title, exp), by uid. */
    private final Map<Integer, List<Map<String, Object>>> medals = new ConcurrentHashMap<>();
    private static volatile QuyouchatHomeRoutes current;

    private QuyouchatHomeRoutes() {
    }

    /** A medal the operators award a user. */
    public static void awardMedal(int uid, int hid, String title, String exp) {
        current.medals.computeIfAbsent(uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(Map.of("hid", hid, "title", title, "exp", exp));
    }

    static void register(BackendServer server) {
        QuyouchatHomeRoutes r = new QuyouchatHomeRoutes();
        current = r;
        server.route("/v1-1/match/list", r::users);
        server.route("/v1-1/match/my_list", r::related);
        server.route("/user/search", r::search);
        server.route("/v1-1/user/space", r::space);
        server.route("/v1-1/user/getFriendLevel", r::friendLevel);
        server.route("/live/home/follow", r::followed);
        server.route("/v1-1/match/fadeMeetList", r::meetCards);
        server.route("/v1-1/match/recordFadeMeetRead", r::meetRead);
        PAGES.forEach((path, title) -> server.route(path, req -> page(title, req)));
    }

    /** The app's web pages, by path, with their titles. */
    static final Map<String, String> PAGES = Map.ofEntries(
            Map.entry("/h5/kefu", "在线客服"),
            Map.entry("/h5/help", "帮助中心"),
            Map.entry("/h5/guide/account_logout", "注销须知"),
            Map.entry("/h5/guide/charge_rule", "充值规则"),
            Map.entry("/h5/guide/license/funnychat", "用户协议"),
            Map.entry("/h5/guide/match_help", "匹配说明"),
            Map.entry("/h5/guide/privacyPolicy", "隐私政策"),
            Map.entry("/h5/guide/rank_rule", "榜单规则"),
            Map.entry("/h5/notice/avatar", "头像规范"),
            Map.entry("/account/promiseUrl", "文明公约"),
            Map.entry("/event/royal", "贵族特权"),
            Map.entry("/nobility/enterNobility", "会员中心"),
            Map.entry("/event/jump/mylevel", "我的等级"));

    /**
     * A web page: it gives the app its title through the bridge (clientToHtml), greets the user the
     * app posted (uid, signed in) or asked as, and its button goes back through the bridge.
     */
    static String page(String title, BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        String who = me == null ? "" : "<p id=\"user\">" + QuyouchatLiveRoutes.nickname(me.uid) + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1>" + who
                + "<button onclick=\"clientToHtml.backToPrevious()\">返回</button>"
                + "<script>if (window.clientToHtml && clientToHtml.pageTitle) clientToHtml.pageTitle(document.title);</script>"
                + "</body></html>";
    }

    /** Type 1: users to chat with, those online first; type 2: users nearby (no places known: all). */
    private Object users(BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        if (me == null) {
            return fail("请先登录");
        }
        List<QuyouchatRoutes.User> users = QuyouchatRoutes.accounts().stream()
                .filter(u -> u.uid != me.uid)
                .sorted(Comparator.comparingInt((QuyouchatRoutes.User u) -> u.uid).reversed())
                .collect(Collectors.toList());
        if (req.intParam("type", 1) == 1) {
            users.sort(Comparator.comparing((QuyouchatRoutes.User u) -> u.token == null));
        }
        return ok(Map.of("list", page(users, req).stream().map(QuyouchatHomeRoutes::card).collect(Collectors.toList())));
    }

    /** The users who looked at my profile, latest first. */
    private Object related(BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        if (me == null) {
            return fail("请先登录");
        }
        List<QuyouchatRoutes.User> users = new ArrayList<>();
        for (int uid : visitors.getOrDefault(me.uid, List.of())) {
            QuyouchatRoutes.User u = QuyouchatRoutes.account(uid);
            if (u != null) {
                users.add(u);
            }
        }
        return ok(Map.of("list", page(users, req).stream().map(QuyouchatHomeRoutes::card).collect(Collectors.toList())));
    }

    /** 觅缘 cards: the other users not swiped away yet, none of the user's own sex once known, online first. */
    private Object meetCards(BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        if (me == null) {
            return fail("请先登录");
        }
        Set<Integer> read = meetRead.getOrDefault(me.uid, Set.of());
        List<QuyouchatRoutes.User> users = QuyouchatRoutes.accounts().stream()
                .filter(u -> u.uid != me.uid && !read.contains(u.uid) && (me.sex == 0 || u.sex != me.sex))
                .sorted(Comparator.comparing((QuyouchatRoutes.User u) -> u.token == null).thenComparing(u -> -u.uid))
                .collect(Collectors.toList());
        return ok(page(users, req).stream().map(u -> {
            Map<String, Object> m = card(u);
            m.put("uid", String.valueOf(u.uid));
            m.put("online_flg", u.token == null ? 0 : 1);
            return m;
        }).collect(Collectors.toList()));
    }

    private Object meetRead(BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        if (me == null) {
            return fail("请先登录");
        }
        int uid = req.intParam("touid", -1);
        if (QuyouchatRoutes.account(uid) == null) {
            return fail("用户不存在");
        }
        meetRead.computeIfAbsent(me.uid, k -> ConcurrentHashMap.newKeySet()).add(uid);
        return ok(null);
    }

    /** A user by number (the uid). */
    private Object search(BackendServer.Request req) {
        if (QuyouchatRoutes.account(req) == null) {
            return fail("请先登录");
        }
        QuyouchatRoutes.User u;
        try {
            u = QuyouchatRoutes.account(Integer.parseInt(req.param("numid", "").trim()));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null) {
            return ok(null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("nickname", QuyouchatLiveRoutes.nickname(u.uid));
        m.put("appface", QuyouchatLiveRoutes.appface(u.uid));
        m.put("sex", u.sex);
        m.put("level", 0);
        m.put("isLive", 0);
        return ok(m);
    }

    /** A user's profile page; a visit from another page (from) is recorded for the user. */
    private Object space(BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        if (me == null) {
            return fail("请先登录");
        }
        QuyouchatRoutes.User u = QuyouchatRoutes.account(req.intParam("touid", -1));
        if (u == null) {
            return fail("用户不存在");
        }
        if (req.param("from") != null) {
            visit(me.uid, u.uid);
        }
        Map<String, Object> m = card(u);
        Map<String, Object> room = QuyouchatLiveRoutes.hallEntry(u.uid);
        m.put("numid", u.uid);
        m.put("defaultIntro", "这个人很懒，什么都没留下");
        Map<String, String> profile = QuyouchatMyRoutes.profileOf(u.uid);
        m.put("height", Integer.parseInt(profile.getOrDefault("height", "0")));
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String key : profile.getOrDefault("album", "").split(",")) {
            if (!key.isEmpty()) {
                photos.add(Map.of("img_url", key));
            }
        }
        m.put("photo", photos);
        m.put("isFollow", QuyouchatLiveRoutes.following(me.uid).contains(u.uid) ? 1 : 0);
        m.put("isfriend", friends(me.uid, u.uid) ? 1 : 0);
        m.put("isfeed", 1);
        m.put("feedNum", QuyouchatFeedRoutes.publicPosts(u.uid));
        m.put("isLive", room != null && Integer.valueOf(1).equals(room.get("isonline")) ? 1 : 0);
        // signed in means online; calls are taken with video (1)
        m.put("online", u.token == null ? 0 : 1);
        m.put("realtime_status", 1);
        m.put("honor", Map.of("medal", medals.getOrDefault(u.uid, List.of())));
        return ok(m);
    }

    /** Users who follow each other are friends. */
    private static boolean friends(int a, int b) {
        return QuyouchatLiveRoutes.following(a).contains(b) && QuyouchatLiveRoutes.following(b).contains(a);
    }

    /** How close the asker and the user are: 1 for friends, else 0. */
    private Object friendLevel(BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        if (me == null) {
            return fail("请先登录");
        }
        return ok(Map.of("sweetLevel", friends(me.uid, req.intParam("touid", -1)) ? 1 : 0));
    }

    /** The follow tab: the users followed (their room when they have one, live first) and live rooms to try. */
    private Object followed(BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        if (me == null) {
            return fail("请先登录");
        }
        Set<Integer> following = QuyouchatLiveRoutes.following(me.uid);
        List<Map<String, Object>> follow = new ArrayList<>();
        for (int uid : following) {
            QuyouchatRoutes.User u = QuyouchatRoutes.account(uid);
            Map<String, Object> room = QuyouchatLiveRoutes.hallEntry(uid);
            if (u != null) {
                follow.add(room != null ? room : Map.of("roomid", uid, "nickname", QuyouchatLiveRoutes.nickname(uid), "appface", QuyouchatLiveRoutes.appface(uid), "isonline", 0));
            }
        }
        follow.sort(Comparator.comparing(m -> !Integer.valueOf(1).equals(m.get("isonline"))));
        List<Map<String, Object>> guess = QuyouchatLiveRoutes.liveHall().stream()
                .filter(m -> !following.contains((Integer) m.get("roomid")) && !Integer.valueOf(me.uid).equals(m.get("roomid")))
                .collect(Collectors.toList());
        return ok(Map.of("follow_rooms", follow, "guess_rooms", guess));
    }

    private void visit(int viewer, int uid) {
        if (viewer == uid) {
            return;
        }
        List<Integer> list = visitors.computeIfAbsent(uid, k -> new ArrayList<>());
        synchronized (list) {
            list.remove(Integer.valueOf(viewer));
            list.add(0, viewer);
        }
    }

    /** A user as the lists show one, with what the user set on the profile; online while signed in. */
    static Map<String, Object> card(QuyouchatRoutes.User u) {
        Map<String, String> profile = QuyouchatMyRoutes.profileOf(u.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("nickname", QuyouchatLiveRoutes.nickname(u.uid));
        m.put("appface", QuyouchatLiveRoutes.appface(u.uid));
        m.put("sex", u.sex);
        m.put("age", age(u));
        m.put("intro", profile.getOrDefault("intro", ""));
        m.put("beforeSecond", u.token == null ? 86400 : 0);
        return m;
    }

    /** Years since the birthday (the one last set on the profile, else the one given at sign-up), 0 when none. */
    static int age(QuyouchatRoutes.User u) {
        try {
            String birthday = QuyouchatMyRoutes.profileOf(u.uid).getOrDefault("birthday", u.birthday);
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static <T> List<T> page(List<T> all, BackendServer.Request req) {
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * PAGE_SIZE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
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
