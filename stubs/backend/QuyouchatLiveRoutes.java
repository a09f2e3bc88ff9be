// Stand-in backend: the live-room routes of the quyouchat app (rooms, chat, gifts, follows, PK, link-mic, ranks).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Live rooms, one an anchor: started by its anchor (video or radio) and listed while live, with the
 * users in it, its chat lines, its muted users and admins, its takings of the current live and its
 * senders' ranks. A gift costs its sender coins and earns the anchor beans; follows are kept per
 * user. A PK pairs two live rooms; a link-mic queue holds the viewers who asked. Answers use the
 * app's envelope; a refusal has result 0 (or the app's own code) and says why in msg.
 */
public final class QuyouchatLiveRoutes {
    /** The gift shop: id, name, price in coins. */
    static final Object[][] GIFTS = {{1, "玫瑰", 1}, {2, "棒棒糖", 10}, {3, "爱心", 52}, {4, "跑车", 520}, {5, "城堡", 1314},
            {6, "幸运星", 10}};
    /** Gifts with a big effect played from a file (effect type 1: SVGA). */
    static final Set<Integer> EFFECT_GIFTS = Set.of(4, 5);
    /** Lucky gifts: in a room, every LUCKY_EVERY-th one sent wins its sender LUCKY_TIMES its price. */
    static final int LUCKY_GIFT = 6;
    static final int LUCKY_EVERY = 5;
    static final int LUCKY_TIMES = 5;
    /** Noble gifts: sent by nobles, priced the same way. */
    static final Object[][] NOBLE_GIFTS = {{101, "皇冠", 888}, {102, "权杖", 1888}};
    static final int BARRAGE_PRICE = 10;
    static final int MAX_ADMINS = 5;
    /** PK phases in seconds: getting ready, the match, the loser's punishment. */
    static final int PK_READY = 5;
    static final int PK_TIME = 300;
    static final int PK_PUNISH = 60;
    /** What a PK's end puts into each anchor's backpack (gift id, count): the winner's, and the other's (both in a draw). */
    static final int[][] PK_WIN_REWARDS = {{3, 1}, {2, 5}};
    static final int[][] PK_LOSE_REWARDS = {{1, 5}};
    static final int PAGE = 20;
    /** A share card's words and picture when its user has none of their own. */
    static final String SHARE_WORDS = "快来看看我吧";
    static final String SHARE_ICON = "share_icon.jpg";

    static final class Room {
        final int uid;
        final String chatRoomId;
        String name = "";
        String cover = "";
        String radioCover = "";
        /** Each cover's review (video, radio): 0 none, 1 waiting, 2 passed. */
        int coverState;
        int radioCoverState;
        String roomBg = "";
        String radioBg = "";
        int liveType = 1;
        boolean live;
        long startTime;
        long income;
        int likes;
        int viewsThisLive;
        final Set<Integer> viewers = new LinkedHashSet<>();
        final Set<Integer> admins = new LinkedHashSet<>();
        final Set<Integer> muted = new LinkedHashSet<>();
        final List<Map<String, Object>> lines = new ArrayList<>();
        /** Coins each user spent in the room: this live, and all time. */
        final Map<Integer, Long> liveSpent = new LinkedHashMap<>();
        final Map<Integer, Long> spent = new LinkedHashMap<>();
        final Set<Integer> likedThisLive = new LinkedHashSet<>();
        /** Who followed the anchor when this live started. */
        final Set<Integer> fansAtStart = new LinkedHashSet<>();
        final List<Map<String, Object>> records = new ArrayList<>();
        /** Gifts received: sender uid, coins, time. */
        final List<long[]> gifts = new ArrayList<>();

        /** Lucky gifts sent in the room so far. */
        int luckySent;
        /** The room this one invited to a PK, waiting for an answer. */
        Integer invited;
        Pk pk;
        /** Viewers waiting to link mic, and the one on the mic. */
        final Set<Integer> micQueue = new LinkedHashSet<>();
        Integer onMic;

        Room(int uid) {
            this.uid = uid;
            chatRoomId = "cr" + uid;
        }
    }

    /** A PK between two live rooms: scores are the coins each room took since it began. */
    static final class Pk {
        final Room from;
        final Room to;
        final long start = System.currentTimeMillis();
        long fromScore;
        long toScore;
        boolean off;
        /** Whether its anchors were given their rewards. */
        boolean rewarded;

        Pk(Room from, Room to) {
            this.from = from;
            this.to = to;
        }

        long elapsed() {
            return (System.currentTimeMillis() - start) / 1000;
        }

        boolean over() {
            return off || elapsed() >= PK_READY + PK_TIME + PK_PUNISH;
        }
    }

    private final Map<Integer, Room> rooms = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    private final Map<Integer, Map<Integer, Integer>> bags = new ConcurrentHashMap<>();
    /** Accounts approved to go live, and those whose application waits for the operators' review. */
    private final Set<Integer> anchors = ConcurrentHashMap.newKeySet();
    private final Set<Integer> applied = ConcurrentHashMap.newKeySet();

    /** The backgrounds a radio live can pick. */
    private static final List<Map<String, Object>> RADIO_BGS = List.of(
            Map.of("id", 1, "url", "/files/radio_bg_1.jpg"),
            Map.of("id", 2, "url", "/files/radio_bg_2.jpg"));

    /** The anchor makes the user an admin of the room, or mutes them in it (from the user's card). */
    public static void appoint(int anchor, int uid, boolean admin) {
        Room room = current.roomOf(anchor);
        synchronized (room) {
            (admin ? room.admins : room.muted).add(uid);
        }
    }

    /** A viewer asks the anchor to link mic (from the viewer's phone): queued, and the anchor told. */
    public static void askToLinkMic(int anchor, int viewer) {
        Room room = current.roomOf(anchor);
        synchronized (room) {
            room.micQueue.add(viewer);
        }
        QuyouchatImRoutes.tip(anchor, Map.of("tipsType", 223, "applyUid", String.valueOf(viewer),
                "applyNickname", nickname(viewer), "applyAvatar", appface(viewer), "applyLevel", 1, "applySex", 1));
    }

    /** A reward put into the user's backpack (the gift and how many). */
    public static void giveBag(int uid, int giftId, int count) {
        current.bagOf(uid).merge(giftId, count, Integer::sum);
    }

    /** The room's announcement, posted to everyone in it (from the operators' desk). */
    public static void announce(int anchor, String word) {
        Room room = current.roomOf(anchor);
        chatRoom(room, Map.of("type", 3, "bulletin", BackendServer.GSON.toJson(Map.of("word", word, "color", "#ffffff"))));
    }

    /** A custom message from the chat-room server to everyone in the room (the IM server's API). */
    private static void chatRoom(Room room, Map<String, Object> ext) {
        @SuppressWarnings("unchecked")
        java.util.function.Consumer<String> server = (java.util.function.Consumer<String>) System.getProperties().get("nim.chatroom");
        if (server != null) {
            server.accept(BackendServer.GSON.toJson(Map.of("room", room.chatRoomId, "ext", ext)));
        }
    }

    /** The operators' review of an application to go live: approved, the user is an anchor; else it may apply again. */
    public static void review(int uid, boolean approved) {
        if (current.applied.remove(uid) && approved) {
            current.anchors.add(uid);
        }
    }

    /** The operators' review of the anchor's waiting cover (type 1 video, 2 radio): passed, or dropped. */
    public static void reviewCover(int uid, int type, boolean passed) {
        Room room = current.roomOf(uid);
        synchronized (room) {
            if (type == 2 && room.radioCoverState == 1) {
                room.radioCoverState = passed ? 2 : 0;
                room.radioCover = passed ? room.radioCover : "";
            } else if (type != 2 && room.coverState == 1) {
                room.coverState = passed ? 2 : 0;
                room.cover = passed ? room.cover : "";
            }
        }
    }

    /** Whether the account was approved to go live (its login says it is an anchor). */
    static boolean isAnchor(int uid) {
        return current != null && current.anchors.contains(uid);
    }

    /** The running routes, for the home tabs' routes to read follows and rooms. */
    private static volatile QuyouchatLiveRoutes current;

    private QuyouchatLiveRoutes() {
    }

    /** The uids the user follows. */
    static Set<Integer> following(int uid) {
        return current.followsOf(uid);
    }

    /** The user's room as the live list shows it, null when the user never had one. */
    static Map<String, Object> hallEntry(int uid) {
        Room room = current.rooms.get(uid);
        return room == null ? null : current.hallEntry(room);
    }

    /** The rooms live now, as the live list shows them. */
    static List<Map<String, Object>> liveHall() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room room : current.liveRooms()) {
            list.add(current.hallEntry(room));
        }
        return list;
    }

    /** Coins an operator puts into an account (no pay service pays here). */
    public static void grantCoins(int uid, long coins) {
        QuyouchatMyRoutes.Wallet wallet = QuyouchatMyRoutes.walletFor(uid);
        synchronized (wallet) {
            wallet.coin += coins;
        }
    }

    static void register(BackendServer server) {
        QuyouchatLiveRoutes r = new QuyouchatLiveRoutes();
        current = r;
        r.anchors.add(QuyouchatRoutes.ANCHOR_UID);
        QuyouchatFeedRoutes.keep("radio_bg_1.jpg", QuyouchatFeedRoutes.placeholder(0x3949ab));
        QuyouchatFeedRoutes.keep("radio_bg_2.jpg", QuyouchatFeedRoutes.placeholder(0xf4511e));
        QuyouchatFeedRoutes.keep(SHARE_ICON, QuyouchatFeedRoutes.placeholder(0xff7043));
        server.route("/live/home/livelist", r::liveList);
        server.route("/live/room/user_chatroom_info", r::userChatRoomInfo);
        server.route("/live/room/get_next_chatroom_info", req -> r.neighbour(req, 1));
        server.route("/live/room/get_last_chatroom_info", req -> r.neighbour(req, -1));
        server.route("/live/room/onlinelist", r::onlineList);
        server.route("/live/room/getLiveEvent", req -> ok(new ArrayList<>()));
        server.route("/live/box/get", req -> ok(Map.of("round", 0)));
        server.route("/live/share/get", r::share);
        server.route("/live/share/success", r::shared);
        server.route("/h5/share/room", req -> QuyouchatRoutes.account(req.intParam("roomid", -1)) == null ? fail("用户不存在")
                : QuyouchatHomeRoutes.page(nickname(req.intParam("roomid", -1)) + "的直播间", req));
        server.route("/live/chat/sendMsg", req -> r.sendLine(req, false));
        server.route("/live/gift/sendBarrage", req -> r.sendLine(req, true));
        server.route("/live/gift/sendLike", r::sendLike);
        server.route("/social/gift/list", req -> ok(Map.of("list", gifts(GIFTS))));
        server.route("/social/gift/noble_list", req -> ok(Map.of("list", gifts(NOBLE_GIFTS), "open_type", 1)));
        server.route("/u/bag/get", r::bag);
        server.route("/live/gift/sendGift", r::sendGift);
        server.route("/live/gift/effect", req -> EFFECT_GIFTS.contains(req.intParam("giftId", -1))
                ? effect(req.intParam("giftId", -1)) : fail("礼物没有特效"));
        server.route("/live/fans/follow", r::follow);
        server.route("/live/fans/cancel_follow", r::unfollow);
        server.route("/live/room/checkIsFollow", r::checkFollow);
        server.route("/live/anchor/check", r::applyState);
        server.route("/live/anchor/startLiveAddCheck", r::apply);
        server.route("/live/anchor/before_live", req -> r.beforeLive(req, 1));
        server.route("/live/liveradio/before_live", req -> r.beforeLive(req, 2));
        server.route("/live/anchor/start_live", req -> r.startLive(req, 1));
        server.route("/live/liveradio/start_live", req -> r.startLive(req, 2));
        server.route("/live/anchor/change_roombg", req -> r.changeCover(req, 1));
        server.route("/live/liveradio/change_roombg", req -> r.changeCover(req, 2));
        server.route("/live/liveradio/bglist", req -> ok(Map.of("list", RADIO_BGS.stream()
                .map(bg -> Map.of("id", bg.get("id"), "url", "http://" + req.header("host") + bg.get("url"))).toArray())));
        server.route("/live/liveradio/setbg", r::setRadioBg);
        server.route("/live/room/on_wheat", r::endLive);
        server.route("/live/liveradio/on_wheat", r::endLive);
        server.route("/live/admin/get", req -> r.userList(req, true));
        server.route("/live/chat/getList", req -> r.userList(req, false));
        server.route("/live/admin/remove", req -> r.dropUser(req, true));
        server.route("/live/chat/unbanChat", req -> r.dropUser(req, false));
        server.route("/live/record/get", r::records);
        server.route("/live/rank/room_rank", r::roomRank);
        server.route("/live/linkmic/getlist", r::micQueue);
        server.route("/live/linkmic/agree", req -> r.micAnswer(req, true));
        server.route("/live/linkmic/deny", req -> r.micAnswer(req, false));
        server.route("/live/linkmic/level", r::micLeave);
        server.route("/live/pk/invite", r::pkInvite);
        server.route("/live/pk/accept", r::pkAccept);
        server.route("/live/pk/refuse", r::pkRefuse);
        server.route("/live/pk/off", r::pkOff);
        server.route("/live/pk/asyn", r::pkSync);
        server.route("/rank/user_top1_rank", r::topRank);
        server.route("/live/record/collect", r::recordsByDay);
    }

    // ---- rooms

    private Room room(BackendServer.Request req) {
        return rooms.get(req.intParam("roomid", -1));
    }

    /** The user's saved nickname, else "用户" and the uid: what every route answers of the user. */
    static String nickname(int uid) {
        return QuyouchatMyRoutes.profileOf(uid).getOrDefault("nickname", "用户" + uid);
    }

    /** The user's saved avatar ("" when none): what every route answers of the user. */
    static String appface(int uid) {
        return QuyouchatMyRoutes.profileOf(uid).getOrDefault("appface", "");
    }

    /** A room as the live list and the room screen read it. */
    private Map<String, Object> hallEntry(Room room) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomid", room.uid);
        m.put("numid", room.uid);
        m.put("chatRoomid", room.chatRoomId);
        m.put("nickname", nickname(room.uid));
        m.put("appface", appface(room.uid));
        m.put("roombg", room.roomBg);
        m.put("view_num", room.viewers.size());
        m.put("isonline", room.live ? 1 : 0);
        m.put("isFromRadio", room.liveType == 2 ? 1 : 0);
        return m;
    }

    /** The rooms live now, the most watched first. */
    private List<Room> liveRooms() {
        List<Room> live = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.live) {
                live.add(room);
            }
        }
        live.sort((a, b) -> a.viewers.size() != b.viewers.size() ? b.viewers.size() - a.viewers.size() : a.uid - b.uid);
        return live;
    }

    private Object liveList(BackendServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room room : liveRooms()) {
            list.add(hallEntry(room));
        }
        return ok(Map.of("list", list));
    }

    /** The user enters the room: what the room screen needs, the user now among its viewers. */
    private Object userChatRoomInfo(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = room(req);
        if (room == null) {
            return fail("直播间不存在");
        }
        return ok(roomInfo(room, user.uid));
    }

    private Map<String, Object> roomInfo(Room room, int uid) {
        synchronized (room) {
            if (room.live && uid != room.uid && room.viewers.add(uid)) {
                room.viewsThisLive++;
            }
            Map<String, Object> m = hallEntry(room);
            m.put("masterIcon", appface(room.uid));
            m.put("masterName", nickname(room.uid));
            m.put("roomname", room.name);
            m.put("radiobg", room.radioBg);
            m.put("islive", room.live ? 1 : 0);
            m.put("live_type", room.liveType);
            m.put("room_numid", String.valueOf(room.uid));
            m.put("historyBeanNum", room.income);
            m.put("follow", followsOf(uid).contains(room.uid) ? 1 : 0);
            m.put("likeFlag", room.likedThisLive.contains(uid) ? 1 : 0);
            m.put("admins", strings(room.admins));
            m.put("broad_msg", new ArrayList<>(room.lines));
            m.put("client_params", Map.of("agora", Map.of("channel_name", room.chatRoomId, "token", "t" + uid, "uid", uid)));
            if (room.pk != null && !room.pk.over()) {
                m.put("pkinfo", pkInfo(room));
            }
            m.putAll(sender(room, uid));
            return m;
        }
    }

    /** The next (step 1) or previous (-1) live room after the given one, in list order, wrapping. */
    private Object neighbour(BackendServer.Request req, int step) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Room> live = liveRooms();
        live.removeIf(r -> r.uid == req.intParam("roomid", -1) || r.uid == user.uid);
        if (live.isEmpty()) {
            return fail("没有更多直播了");
        }
        int at = 0;
        for (int i = 0; i < live.size(); i++) {
            if (live.get(i).uid < req.intParam("roomid", -1)) {
                at = i + 1;
            }
        }
        Room next = live.get(Math.floorMod(step > 0 ? at : at - 1, live.size()));
        return ok(roomInfo(next, user.uid));
    }

    /** Who is in the room, the biggest spenders of this live first. */
    private Object onlineList(BackendServer.Request req) {
        Room room = room(req);
        if (room == null) {
            return fail("直播间不存在");
        }
        synchronized (room) {
            List<Map<String, Object>> tops = new ArrayList<>();
            for (int uid : room.viewers) {
                Map<String, Object> u = sender(room, uid);
                u.put("uid", String.valueOf(uid));
                tops.add(u);
            }
            tops.sort((a, b) -> Integer.compare((Integer) b.get("score"), (Integer) a.get("score")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("online", room.viewers.size() + (room.live ? 1 : 0));
            m.put("bath", "/");
            m.put("tops", tops);
            return ok(m);
        }
    }

    /** The user as a room shows them: name, sex, face and what they spent in this live. */
    private Map<String, Object> sender(Room room, int uid) {
        Map<String, Object> m = new LinkedHashMap<>();
        QuyouchatRoutes.User account = QuyouchatRoutes.account(uid);
        m.put("uid", String.valueOf(uid));
        m.put("nickname", nickname(uid));
        m.put("sex", account == null ? 0 : account.sex);
        m.put("appface", appface(uid));
        m.put("level", 1);
        m.put("score", room.liveSpent.getOrDefault(uid, 0L).intValue());
        m.put("sort", 0);
        return m;
    }

    /** Any user's share card: the page of their room, its title and cover, else their intro and avatar. */
    private Object share(BackendServer.Request req) {
        QuyouchatRoutes.User owner = QuyouchatRoutes.account(req.intParam("roomid", -1));
        if (owner == null) {
            return fail("用户不存在");
        }
        String host = "http://" + req.header("host");
        Room room = rooms.get(owner.uid);
        String name = room == null ? "" : room.name;
        // a cover only once the operators passed it
        int coverState = room == null ? 0 : room.liveType == 2 ? room.radioCoverState : room.coverState;
        String cover = coverState != 2 ? "" : room.liveType == 2 ? room.radioCover : room.cover;
        String intro = QuyouchatMyRoutes.profileOf(owner.uid).getOrDefault("intro", "");
        String appface = appface(owner.uid);
        String icon = !cover.isEmpty() ? cover : !appface.isEmpty() ? appface : host + "/files/" + SHARE_ICON;
        Map<String, Object> cfg = Map.of("title", nickname(owner.uid) + "的直播间",
                "content", !name.isEmpty() ? name : !intro.isEmpty() ? intro : SHARE_WORDS, "icon", icon, "img", icon);
        return ok(Map.of("shareUrl", host + "/h5/share/room?roomid=" + owner.uid, "shareCfg", cfg));
    }

    /** A share of the room that WeChat took: the chat-room server tells everyone in the room who shared it. */
    private Object shared(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = room(req);
        if (room == null || !room.live) {
            return fail("直播已结束");
        }
        synchronized (room) {
            if (user.uid != room.uid && !room.viewers.contains(user.uid)) {
                return fail("不在直播间");
            }
            Map<String, Object> ext = sender(room, user.uid);
            ext.put("type", 7);
            chatRoom(room, ext);
        }
        return ok(null);
    }

    // ---- chat, barrage, like

    /** A chat line, or a barrage that costs coins; a muted user may do neither. */
    private Object sendLine(BackendServer.Request req, boolean barrage) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = room(req);
        String msg = req.param("msg", "").trim();
        if (room == null || !room.live) {
            return fail("直播已结束");
        }
        if (msg.isEmpty()) {
            return fail("请输入内容");
        }
        synchronized (room) {
            if (room.muted.contains(user.uid)) {
                return fail("你已被禁言");
            }
            long coin;
            QuyouchatMyRoutes.Wallet wallet = QuyouchatMyRoutes.walletFor(user.uid);
            synchronized (wallet) {
                if (barrage && wallet.coin < BARRAGE_PRICE) {
                    return code(100, "金币不足，请充值");
                }
                if (barrage) {
                    wallet.coin -= BARRAGE_PRICE;
                }
                coin = wallet.coin;
            }
            Map<String, Object> line = sender(room, user.uid);
            line.put("msg", msg);
            line.put("type", barrage ? 1 : 0);
            room.lines.add(line);
            while (room.lines.size() > 20) {
                room.lines.remove(0);
            }
            Map<String, Object> data = sender(room, user.uid);
            data.put("coin", coin);
            data.put("price", barrage ? BARRAGE_PRICE : 0);
            data.put("bindphone", user.phone == null ? 1 : 0);
            return ok(data);
        }
    }

    /** The first like of a user in a live is a real one; later likes only show hearts. */
    private Object sendLike(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = room(req);
        if (room == null || !room.live) {
            return fail("直播已结束");
        }
        synchronized (room) {
            room.likes++;
            Map<String, Object> data = sender(room, user.uid);
            data.put("realLike", room.likedThisLive.add(user.uid) ? 1 : 0);
            return ok(data);
        }
    }

    // ---- gifts

    static List<Map<String, Object>> gifts(Object[][] shop) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] g : shop) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("giftid", g[0]);
            m.put("name", g[1]);
            m.put("coin", g[2]);
            m.put("unit_name", "个");
            list.add(m);
        }
        return list;
    }

    /** A big gift is told on the gift marquee of every live room; a tap there leads to its room. */
    private void marquee(int sender, Room room, Object[] gift) {
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("type", 4);
        ext.put("msgType", 1);
        ext.put("price", gift[2]);
        ext.put("attach", String.valueOf(room.uid));
        ext.put("richText", BackendServer.GSON.toJson(List.of(Map.of("type", "text",
                "content", nickname(sender) + " 送给 " + nickname(room.uid) + " " + gift[1]))));
        ext.put("fromAccount", String.valueOf(gift[0]));
        ext.put("receiverId", String.valueOf(room.uid));
        for (Room live : liveRooms()) {
            chatRoom(live, ext);
        }
    }

    /** The effect file of a big gift. */
    private static String effect(int giftId) {
        return "SVGA effect of gift " + giftId;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object[] gift(int id) {
        for (Object[][] shop : new Object[][][]{GIFTS, NOBLE_GIFTS}) {
            for (Object[] g : shop) {
                if ((Integer) g[0] == id) {
                    return g;
                }
            }
        }
        return null;
    }

    /** The user's backpack (gift id to count), for gifts sent from it elsewhere (chats). */
    static Map<Integer, Integer> bagFor(int uid) {
        return current.bagOf(uid);
    }

    /** The user's backpack: gifts got for free (PK rewards), sent without coins. */
    private Object bag(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        bagOf(user.uid).forEach((id, num) -> {
            Object[] g = gift(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("giftid", id);
            m.put("name", g[1]);
            m.put("coin", g[2]);
            m.put("num", num);
            list.add(m);
        });
        return ok(list);
    }

    private Map<Integer, Integer> bagOf(int uid) {
        return bags.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** The sender pays price x count in coins, the anchor earns as many beans, the room's takings grow. */
    private Object sendGift(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return code(-55, "请先登录");
        }
        Room room = rooms.get(req.intParam("tuid", -1));
        Object[] gift = gift(req.intParam("giftId", -1));
        int num = req.intParam("giftNum", 0);
        if (room == null || !room.live) {
            return fail("直播已结束");
        }
        if (gift == null || num <= 0) {
            return fail("礼物不存在");
        }
        if (room.uid == user.uid) {
            return fail("不能给自己送礼物");
        }
        long cost = (long) (Integer) gift[2] * num;
        long coin;
        boolean fromBag = "".equals(req.params.get("from"));
        int left = 0;
        QuyouchatMyRoutes.Wallet wallet = QuyouchatMyRoutes.walletFor(user.uid);
        synchronized (wallet) {
            if (fromBag) {
                Map<Integer, Integer> bag = bagOf(user.uid);
                left = bag.getOrDefault((Integer) gift[0], 0) - num;
                if (left < 0) {
                    return fail("背包礼物不足");
                }
                bag.put((Integer) gift[0], left);
            } else if (wallet.coin < cost) {
                return code(100, "金币不足，请充值");
            } else {
                wallet.coin -= cost;
                QuyouchatMyRoutes.record(wallet, "送出礼物 " + gift[1], -cost, 1);
            }
            coin = wallet.coin;
        }
        long win = 0;
        if ((Integer) gift[0] == LUCKY_GIFT) {
            synchronized (room) {
                int before = room.luckySent;
                room.luckySent += num;
                win = (long) (room.luckySent / LUCKY_EVERY - before / LUCKY_EVERY) * LUCKY_TIMES * (Integer) gift[2];
            }
            if (win > 0) {
                synchronized (wallet) {
                    wallet.coin += win;
                    coin = wallet.coin;
                    QuyouchatMyRoutes.record(wallet, "幸运礼物中奖", win, 1);
                }
            }
        }
        QuyouchatMyRoutes.Wallet anchor = QuyouchatMyRoutes.walletFor(room.uid);
        synchronized (anchor) {
            anchor.bean += cost;
            QuyouchatMyRoutes.record(anchor, "收到礼物 " + gift[1], cost, 2);
        }
        synchronized (room) {
            room.income += cost;
            room.liveSpent.merge(user.uid, cost, Long::sum);
            room.spent.merge(user.uid, cost, Long::sum);
            room.gifts.add(new long[]{user.uid, cost, System.currentTimeMillis()});
            Pk pk = room.pk;
            if (pk != null && !pk.over() && pk.elapsed() >= PK_READY && pk.elapsed() < PK_READY + PK_TIME) {
                if (pk.from == room) {
                    pk.fromScore += cost;
                } else {
                    pk.toScore += cost;
                }
            }
            room.viewers.add(user.uid);
            Map<String, Object> data = sender(room, user.uid);
            data.put("coin", coin);
            data.put("giftId", gift[0]);
            data.put("giftName", gift[1]);
            data.put("repeatNum", 1);
            data.put("historyBeanNum", room.income);
            boolean inPk = pk != null && !pk.over();
            data.put("room_score", !inPk ? room.income : pk.from == room ? pk.fromScore : pk.toScore);
            data.put("room2_score", !inPk ? 0 : pk.from == room ? pk.toScore : pk.fromScore);
            data.put("id", gift[0]);
            data.put("_num", left);
            data.put("winCoin", win);
            if (EFFECT_GIFTS.contains((Integer) gift[0])) {
                marquee(user.uid, room, gift);
                data.put("file_url", "http://" + req.header("host") + "/live/gift/effect?giftId=" + gift[0]);
                data.put("file_md5", md5(effect((Integer) gift[0])));
                data.put("effect_type", 1);
            }
            // everyone in the room sees the gift, its sender's new place and the room's score
            Map<String, Object> ext = sender(room, user.uid);
            ext.put("type", 2);
            ext.put("giftNum", num);
            for (String key : new String[]{"giftId", "giftName", "repeatNum", "historyBeanNum", "room_score", "room2_score",
                    "winCoin", "file_url", "file_md5", "effect_type"}) {
                if (data.containsKey(key)) {
                    ext.put(key, data.get(key));
                }
            }
            chatRoom(room, ext);
            return ok(data);
        }
    }

    // ---- follows

    /** The uids the account follows (kept with the account, as the other follow routes keep them). */
    private Set<Integer> followsOf(int uid) {
        QuyouchatRoutes.User account = QuyouchatRoutes.account(uid);
        return account != null ? account.follows : follows.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    private Object follow(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        int target = req.intParam("follow_uid", -1);
        if (user == null) {
            return fail("请先登录");
        }
        if (target == user.uid || QuyouchatRoutes.account(target) == null) {
            return fail("不能关注该用户");
        }
        followsOf(user.uid).add(target);
        return okMsg("关注成功");
    }

    private Object unfollow(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        followsOf(user.uid).remove(req.intParam("follow_uid", -1));
        return okMsg("已取消关注");
    }

    private Object checkFollow(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        return ok(Map.of("status", followsOf(user.uid).contains(req.intParam("roomid", -1)) ? 1 : 0));
    }

    /** Followers of a user. */
    int fans(int uid) {
        int n = 0;
        for (QuyouchatRoutes.User account : QuyouchatRoutes.accounts()) {
            n += followsOf(account.uid).contains(uid) ? 1 : 0;
        }
        return n;
    }

    // ---- going live

    /**
     * The user's application: approved (1), in review (-1), may apply (-2) once every requirement is
     * done, else 0; with the face check and contact rows (0 to do, 1 in review, 2 done) and a banner.
     */
    private Object applyState(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int face = QuyouchatCheckRoutes.faceState(user.uid);
        Map<String, String> contact = QuyouchatMyRoutes.profileOf(user.uid);
        boolean filled = !contact.getOrDefault("qq", "").isEmpty() || !contact.getOrDefault("wechat", "").isEmpty();
        Map<String, Object> cfg = Map.of(
                "realperson", Map.of("title_word", "真人认证", "intro_word", "完成真人头像认证",
                        "status", face == QuyouchatCheckRoutes.FACE_PASSED ? 2 : face == QuyouchatCheckRoutes.FACE_IN_REVIEW ? 1 : 0),
                "qq", Map.of("title_word", "微信/QQ", "intro_word", "填写微信或QQ，方便平台联系", "status", filled ? 2 : 0));
        int state = anchors.contains(user.uid) ? 1 : applied.contains(user.uid) ? -1 : ready(user.uid) ? -2 : 0;
        // the banner over the requirements: the picture, and the web page a tap opens
        Map<String, Object> banner = Map.of("imgUrl", "/files/" + SHARE_ICON, "type", "h5",
                "url", "http://" + req.header("host") + "/event/royal");
        return ok(Map.of("state", state, "cfg", cfg, "banner", banner));
    }

    /** Whether the user passed the face check and gave a WeChat or QQ. */
    private static boolean ready(int uid) {
        Map<String, String> contact = QuyouchatMyRoutes.profileOf(uid);
        return QuyouchatCheckRoutes.faceState(uid) == QuyouchatCheckRoutes.FACE_PASSED
                && !(contact.getOrDefault("qq", "") + contact.getOrDefault("wechat", "")).isEmpty();
    }

    private Object apply(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        if (anchors.contains(user.uid)) {
            return fail("你已是主播");
        }
        if (!ready(user.uid)) {
            return fail("请先完成开播条件");
        }
        if (!applied.add(user.uid)) {
            return fail("开播申请审核中");
        }
        return okMsg("提交开播申请成功");
    }

    private Room roomOf(int uid) {
        return rooms.computeIfAbsent(uid, Room::new);
    }

    /** The anchor's room settings before going live (type 1 video, 2 radio). */
    private Object beforeLive(BackendServer.Request req, int type) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = roomOf(user.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cover", type == 2 ? room.radioCover : room.cover);
        m.put("bg_statue", type == 2 ? room.radioCoverState : room.coverState);
        m.put("bg", type == 2 ? room.radioBg : room.roomBg);
        m.put("roomname", room.name);
        return ok(m);
    }

    /** The anchor goes live: the room is listed until the anchor ends it. */
    private Object startLive(BackendServer.Request req, int type) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = roomOf(user.uid);
        synchronized (room) {
            room.name = req.param("roomname", room.name);
            room.liveType = type;
            room.live = true;
            room.startTime = System.currentTimeMillis();
            room.income = 0;
            room.likes = 0;
            room.viewsThisLive = 0;
            room.viewers.clear();
            room.liveSpent.clear();
            room.likedThisLive.clear();
            room.lines.clear();
            room.fansAtStart.clear();
            for (QuyouchatRoutes.User account : QuyouchatRoutes.accounts()) {
                if (followsOf(account.uid).contains(room.uid)) {
                    room.fansAtStart.add(account.uid);
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomid", String.valueOf(room.uid));
        m.put("nickname", nickname(room.uid));
        m.put("appface", appface(room.uid));
        m.put("rtmp", "rtmp://127.0.0.1/live/" + room.chatRoomId);
        m.put("chatRoom", Map.of("chatRoomid", room.chatRoomId));
        m.put("client_params", Map.of("agora", Map.of("channel_name", room.chatRoomId, "token", "t" + user.uid, "uid", user.uid)));
        return ok(m);
    }

    /** A new cover (multipart field "roombg"): kept and shown, waiting for review. */
    private Object changeCover(BackendServer.Request req, int type) {
        byte[] image = QuyouchatImRoutes.readMultipart(req, "roombg");
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        if (image == null || image.length == 0) {
            return fail("请选择封面图片");
        }
        Room room = roomOf(user.uid);
        synchronized (room) {
            String cover = "http://" + req.header("host")
                    + QuyouchatFeedRoutes.keep("cover_" + user.uid + "_" + type + "_" + image.length + ".jpg", image);
            if (type == 2) {
                room.radioCover = cover;
                room.radioCoverState = 1;
            } else {
                room.cover = cover;
                room.coverState = 1;
            }
            return ok(Map.of("cover", cover, "bg_statue", 1));
        }
    }

    /** The radio background picked before going live. */
    private Object setRadioBg(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int id = req.intParam("bgid", 0);
        Map<String, Object> bg = RADIO_BGS.stream().filter(b -> b.get("id").equals(id)).findFirst().orElse(null);
        if (bg == null) {
            return id == 0 ? okMsg("") : fail("背景不存在");
        }
        roomOf(user.uid).radioBg = "http://" + req.header("host") + bg.get("url");
        return okMsg("");
    }

    /** The anchor ends the live: its summary, kept in the anchor's live records. */
    private Object endLive(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = rooms.get(user.uid);
        if (room == null || !room.live) {
            return fail("你当前没有在直播");
        }
        synchronized (room) {
            room.live = false;
            room.invited = null;
            if (room.pk != null) {
                room.pk.off = true;
            }
            long seconds = (System.currentTimeMillis() - room.startTime) / 1000;
            long minutes = seconds / 60;
            List<Map<String, Object>> rank = new ArrayList<>();
            room.liveSpent.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("uid", e.getKey());
                u.put("nickname", nickname(e.getKey()));
                u.put("score", e.getValue());
                u.put("new_fans", followsOf(e.getKey()).contains(room.uid) && !room.fansAtStart.contains(e.getKey()) ? 1 : 0);
                rank.add(u);
            });
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", nickname(room.uid));
            m.put("appface", appface(room.uid));
            m.put("live_time", String.valueOf(seconds));
            m.put("view_num", room.viewsThisLive);
            m.put("like_num", room.likes);
            m.put("cash_num", (int) room.income);
            m.put("gold_num", 0);
            m.put("fans_num", fans(room.uid));
            m.put("gift_rank", rank);
            m.put("start_end_time", String.format("%tH:%<tM-%tH:%<tM", room.startTime, System.currentTimeMillis()));
            m.put("reward_num", String.valueOf(rank.size()));
            m.put("exceed_rate", exceedRate(room.income));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("title", room.name);
            record.put("start", room.startTime);
            record.put("hour", String.format("%02d:%02d", minutes / 60, minutes % 60));
            record.put("minutes", minutes);
            record.put("cash_num", (int) room.income);
            record.put("gold_num", (int) room.income);
            record.put("view_num", room.viewsThisLive);
            room.records.add(0, record);
            room.viewers.clear();
            return ok(m);
        }
    }

    /** The share of all ended lives that took less than this one, as a percentage. */
    private String exceedRate(long income) {
        int lower = 0;
        int all = 0;
        for (Room room : rooms.values()) {
            for (Map<String, Object> r : room.records) {
                all++;
                lower += (Integer) r.get("cash_num") < income ? 1 : 0;
            }
        }
        return all == 0 ? "0" : (lower * 100 / all) + "%";
    }

    // ---- the anchor's tools

    /** The admins (with the count used and allowed) or the muted users of the anchor's room, 20 a page. */
    private Object userList(BackendServer.Request req, boolean admins) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = roomOf(user.uid);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (room) {
            for (int uid : admins ? room.admins : room.muted) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("roomid", room.uid);
                m.put("uid", uid);
                m.put("nickname", nickname(uid));
                m.put("appface", appface(uid));
                list.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", admins ? list : page(list, req.intParam("page", 1)));
        data.put("used", room.admins.size());
        data.put("max", MAX_ADMINS);
        return ok(data);
    }

    /** The anchor takes a user off the admins or lets a muted user speak again. */
    private Object dropUser(BackendServer.Request req, boolean admin) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = roomOf(user.uid);
        int target = req.intParam(admin ? "target_uid" : "tuid", -1);
        synchronized (room) {
            if (!(admin ? room.admins : room.muted).remove(target)) {
                return fail(admin ? "该用户不是管理员" : "该用户未被禁言");
            }
        }
        return okMsg(admin ? "已解除管理员" : "已解除禁言");
    }

    /** The anchor's lives, newest first, 20 a page. */
    private Object records(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : page(roomOf(user.uid).records, req.intParam("page", 1))) {
            Map<String, Object> m = new LinkedHashMap<>(r);
            m.put("livetime", String.format("%tm-%<td %<tH:%<tM", (Long) r.get("start")));
            list.add(m);
        }
        return ok(Map.of("list", list));
    }

    /** The anchor's lives summed up by day, newest day first. */
    private Object recordsByDay(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Map<String, Object> r : roomOf(user.uid).records) {
            days.computeIfAbsent(String.format("%tF", (Long) r.get("start")), k -> new ArrayList<>()).add(r);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        days.forEach((day, lives) -> {
            long minutes = 0;
            int cash = 0;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> r : lives) {
                minutes += (Long) r.get("minutes");
                cash += (Integer) r.get("cash_num");
                items.add(Map.of("livetime", String.format("%tH:%<tM", (Long) r.get("start")), "hour", r.get("hour"),
                        "cash_num", r.get("cash_num")));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("period", day);
            m.put("hour", String.format("%02d:%02d", minutes / 60, minutes % 60));
            m.put("cash_num", cash);
            m.put("list", items);
            list.add(m);
        });
        return ok(page(list, req.intParam("page", 1)));
    }

    // ---- link-mic

    private Object micQueue(BackendServer.Request req) {
        Room room = room(req);
        if (room == null) {
            return fail("直播间不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (room) {
            for (int uid : room.micQueue) {
                list.add(Map.of("uid", String.valueOf(uid), "nickname", nickname(uid), "appface", appface(uid), "level", 1));
            }
        }
        return ok(Map.of("list", list));
    }

    /** The anchor takes a waiting viewer on the mic (the one there before goes off) or turns them down. */
    private Object micAnswer(BackendServer.Request req, boolean agree) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        Room room = user == null ? null : rooms.get(user.uid);
        int viewer = req.intParam("tuid", req.intParam("touid", -1));
        if (room == null || !room.live) {
            return fail("你当前没有在直播");
        }
        synchronized (room) {
            if (!room.micQueue.remove(viewer)) {
                return fail("对方已取消连麦申请");
            }
            if (agree) {
                room.onMic = viewer;
            }
        }
        return okMsg(agree ? "已同意连麦" : "已拒绝连麦");
    }

    /** The viewer on the room's mic leaves it. */
    private Object micLeave(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        Room room = room(req);
        if (user == null || room == null) {
            return fail("直播间不存在");
        }
        synchronized (room) {
            if (!Integer.valueOf(user.uid).equals(room.onMic)) {
                return fail("你不在麦上");
            }
            room.onMic = null;
        }
        return okMsg("已下麦");
    }

    // ---- PK

    /** An anchor invites another live anchor; the other has a while to answer. */
    private Object pkInvite(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room room = rooms.get(user.uid);
        Room other = rooms.get(req.intParam("tuid", -1));
        if (room == null || !room.live || other == null || !other.live || other == room) {
            return fail("对方不在直播");
        }
        if (busy(room) || busy(other)) {
            return fail("对方正在PK中");
        }
        room.invited = other.uid;
        QuyouchatImRoutes.tip(other.uid, Map.of("tipsType", 32, "msg", nickname(room.uid) + " 邀请你进行PK", "countdown", 10));
        return ok(Map.of("countdown", 10));
    }

    private static boolean busy(Room room) {
        return room.pk != null && !room.pk.over();
    }

    /** The invited anchor takes the PK: both rooms are in it from now. */
    private Object pkAccept(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Room me = rooms.get(user.uid);
        Room inviter = null;
        for (Room r : rooms.values()) {
            if (me != null && Integer.valueOf(me.uid).equals(r.invited)) {
                inviter = r;
            }
        }
        if (inviter == null || !inviter.live || !me.live) {
            return fail("PK邀请已失效");
        }
        inviter.invited = null;
        Pk pk = new Pk(inviter, me);
        inviter.pk = pk;
        me.pk = pk;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fuser", pkUser(inviter));
        data.put("tuser", pkUser(me));
        data.put("ready_time", PK_READY);
        data.put("pk_time", PK_TIME);
        data.put("content", "PK开始");
        Map<String, Object> start = Map.of("type", 5, "data", BackendServer.GSON.toJson(data));
        chatRoom(inviter, start);
        chatRoom(me, start);
        return ok(data);
    }

    private static Map<String, Object> pkUser(Room room) {
        return Map.of("uid", String.valueOf(room.uid), "nick", nickname(room.uid), "appface", appface(room.uid),
                "chatRoomId", room.chatRoomId);
    }

    private Object pkRefuse(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        for (Room r : rooms.values()) {
            if (Integer.valueOf(user.uid).equals(r.invited)) {
                r.invited = null;
                QuyouchatImRoutes.tip(r.uid, Map.of("tipsType", 33, "msg", nickname(user.uid) + " 拒绝了你的PK邀请"));
                return okMsg("已拒绝PK");
            }
        }
        return fail("PK邀请已失效");
    }

    /** An anchor in a PK ends it early. */
    private Object pkOff(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        Room room = user == null ? null : rooms.get(user.uid);
        if (room == null || !busy(room)) {
            return fail("当前没有PK");
        }
        room.pk.off = true;
        chatRoom(room.pk.from, Map.of("type", 6));
        chatRoom(room.pk.to, Map.of("type", 6));
        reward(room.pk);
        return okMsg("PK已结束");
    }

    /**
     * A PK's match is over (ended early, or its time ran out): once, each anchor gets its side's
     * gifts into the backpack, told by system tip 208 (a man) or 209 (a woman).
     */
    private void reward(Pk pk) {
        synchronized (pk) {
            if (pk.rewarded) {
                return;
            }
            pk.rewarded = true;
        }
        for (Room side : new Room[]{pk.from, pk.to}) {
            boolean won = side == pk.from ? pk.fromScore > pk.toScore : pk.toScore > pk.fromScore;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int[] r : won ? PK_WIN_REWARDS : PK_LOSE_REWARDS) {
                bagOf(side.uid).merge(r[0], r[1], Integer::sum);
                list.add(Map.of("giftId", r[0], "giftName", gift(r[0])[1], "giftNum", r[1]));
            }
            QuyouchatRoutes.User anchor = QuyouchatRoutes.account(side.uid);
            QuyouchatImRoutes.tip(side.uid, Map.of("tipsType", anchor != null && anchor.sex == 2 ? 209 : 208,
                    "rewardTitle", won ? "PK胜利奖励" : "PK参与奖励", "rewardList", list));
        }
    }

    /** The PK of a room as the overlay brings itself up to date. */
    private Object pkSync(BackendServer.Request req) {
        Room room = rooms.get(req.intParam("roomid", -1));
        if (room == null) {
            QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
            room = user == null ? null : rooms.get(user.uid);
        }
        if (room != null && room.pk != null && !room.pk.off && room.pk.elapsed() >= PK_READY + PK_TIME) {
            // the overlay asks when its match time runs out
            reward(room.pk);
        }
        if (room == null || !busy(room)) {
            return fail("当前没有PK");
        }
        return ok(pkInfo(room));
    }

    /**
     * The PK seen from the room: the other side, the phase (5 ready, 1 match, 4 punishment) with
     * its seconds left, both scores and, once the match is over, the winner.
     */
    private static Map<String, Object> pkInfo(Room room) {
        Pk pk = room.pk;
        Room other = pk.from == room ? pk.to : pk.from;
        long mine = pk.from == room ? pk.fromScore : pk.toScore;
        long theirs = pk.from == room ? pk.toScore : pk.fromScore;
        long t = pk.elapsed();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(other.uid));
        m.put("nickname", nickname(other.uid));
        m.put("appface", appface(other.uid));
        m.put("chatRoomId", other.chatRoomId);
        m.put("pk_time", PK_TIME);
        m.put("room_score", mine);
        m.put("room2_score", theirs);
        if (t < PK_READY) {
            m.put("left_time_status", 5);
            m.put("left_time", PK_READY - t);
        } else if (t < PK_READY + PK_TIME) {
            m.put("left_time_status", 1);
            m.put("left_time", PK_READY + PK_TIME - t);
        } else {
            m.put("left_time_status", 4);
            m.put("left_time", PK_READY + PK_TIME + PK_PUNISH - t);
            m.put("winner", mine == theirs ? "" : String.valueOf(mine > theirs ? room.uid : other.uid));
        }
        return m;
    }

    // ---- ranks

    /** The start of this week (Monday 00:00), back the given weeks. */
    private static long weekStart(int weeksBack) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            c.add(java.util.Calendar.WEEK_OF_YEAR, -1);
        }
        c.add(java.util.Calendar.WEEK_OF_YEAR, -weeksBack);
        return c.getTimeInMillis();
    }

    private static long monthStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Who sent the room the most coins in [from, to), the most first. */
    private static List<Map<String, Object>> board(Room room, long from, long to) {
        Map<Integer, Long> sums = new LinkedHashMap<>();
        synchronized (room) {
            for (long[] g : room.gifts) {
                if (g[2] >= from && g[2] < to) {
                    sums.merge((int) g[0], g[1], Long::sum);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        sums.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", e.getKey());
            m.put("nickname", nickname(e.getKey()));
            m.put("appface", appface(e.getKey()));
            m.put("value", e.getValue());
            list.add(m);
        });
        return list;
    }

    private static int place(List<Map<String, Object>> board, int uid) {
        for (int i = 0; i < board.size(); i++) {
            if ((Integer) board.get(i).get("uid") == uid) {
                return i + 1;
            }
        }
        return 0;
    }

    private static int score(List<Map<String, Object>> board, int uid) {
        int at = place(board, uid);
        return at == 0 ? 0 : ((Long) board.get(at - 1).get("value")).intValue();
    }

    /** A room's week, month and all-time boards (last=1: last week's board as the week one). */
    private Object roomRank(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        Room room = room(req);
        if (user == null) {
            return fail("请先登录");
        }
        if (room == null) {
            return fail("直播间不存在");
        }
        long now = System.currentTimeMillis() + 1;
        List<Map<String, Object>> week = "1".equals(req.param("last")) ? board(room, weekStart(1), weekStart(0))
                : board(room, weekStart(0), now);
        List<Map<String, Object>> month = board(room, monthStart(), now);
        List<Map<String, Object>> all = board(room, 0, now);
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("appface", appface(user.uid));
        mine.put("weekScore", score(week, user.uid));
        mine.put("weekRank", place(week, user.uid));
        mine.put("monthScore", score(month, user.uid));
        mine.put("monthRank", place(month, user.uid));
        mine.put("historyScore", score(all, user.uid));
        mine.put("historyRank", place(all, user.uid));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("weekList", week);
        data.put("monthList", month);
        data.put("historyList", all);
        data.put("myRank", mine);
        return ok(data);
    }

    /** The top three senders of a room last week. */
    private Object topRank(BackendServer.Request req) {
        Room room = rooms.get(req.intParam("tuid", -1));
        if (room == null) {
            return fail("直播间不存在");
        }
        List<Map<String, Object>> week = board(room, weekStart(1), weekStart(0));
        return ok(Map.of("weekList", new ArrayList<>(week.subList(0, Math.min(3, week.size())))));
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private static List<String> strings(Set<Integer> ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(String.valueOf(id));
        }
        return list;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", 1);
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> okMsg(String msg) {
        Map<String, Object> m = ok(null);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        return code(0, msg);
    }

    private static Map<String, Object> code(int result, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("msg", msg);
        return m;
    }
}
