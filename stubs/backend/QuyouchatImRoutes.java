// Stand-in backend: the quyouchat routes of the messages, calls and missions part, with their in-memory state.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import static backend.QuyouchatRoutes.fail;
import static backend.QuyouchatRoutes.ok;

/**
 * Per account: its greetings (text or voice, reviewed at once), sent through the IM server as
 * messages from the user; its system messages; its friends (accounts followed both ways). Chats
 * and calls with an anchor cost coins (ANCHOR_RATES), free with others, and are checked: a call rings
 * the callee (system tip 234 from the system account "911"), is answered, refused, cancelled or
 * hung up, and each side hears of the other's end (tip 235) and of the other's joining or leaving
 * the call's RTC channel. Messages the server sends reach the IM stand-in through the system
 * property "nim.server" (the IM server's API), RTC channel changes through "agora.server".
 */
final class QuyouchatImRoutes {
    /** The recommended greetings everyone may send. */
    static final String[] SYSTEM_GREETINGS = {"你好呀，很高兴认识你", "在干嘛呢？", "可以和你交个朋友吗？", "今天过得怎么样？"};
    /** The welcome every new account gets, announced by the official account 10000 (its system messages). */
    static final String WELCOME = "在这里认识新朋友吧：打个招呼、送份礼物，或者直接视频聊天。";

    /** What an anchor charges in coins: a message (1), a minute of voice (3) or of video (4). */
    static final Map<Integer, Integer> ANCHOR_RATES = Map.of(1, 2, 3, 10, 4, 20);

    private final Map<Integer, List<Map<String, Object>>> greetings = new ConcurrentHashMap<>();
    /** System messages by account, newest first; every account starts with a welcome. */
    private final Map<Integer, List<Map<String, Object>>> systemMessages = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final AtomicInteger nextCall = new AtomicInteger(1);
    /** The strangers whose messages each user's strangers' list shows (sent with its first page). */
    private final Map<Integer, List<Integer>> strangerLists = new ConcurrentHashMap<>();
    /** Users waiting for a mission partner: uid to the kind of call. */
    private final Map<Integer, Integer> waiting = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> muted = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> pinned = new ConcurrentHashMap<>();
    private final Map<Integer, Map<Integer, String>> remarks = new ConcurrentHashMap<>();
    /** uid:date of the bulk messages sent. */
    private final java.util.Set<String> multiSent = ConcurrentHashMap.newKeySet();

    enum CallState { RINGING, CONNECTED, ENDED }

    /** A 1:1 call: who calls whom, voice (3) or video (4), its RTC channel. */
    static final class Call {
        String rtId;
        int caller;
        int callee;
        int type;
        String from;
        CallState state = CallState.RINGING;
        long connectedAt;
        String endedAt = "";
        boolean mission;
        final Map<Integer, Integer> judged = new ConcurrentHashMap<>();

        int other(int uid) {
            return uid == caller ? callee : caller;
        }

        String channel() {
            return "call_" + rtId;
        }
    }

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
        server.route("/social/friend/friendUids", r::friendUids);
        server.route("/social/friend/close", req -> r.contacts(req, 0));
        server.route("/live/fans/followList", req -> r.contacts(req, 1));
        server.route("/live/fans/fansList", req -> r.contacts(req, 2));
        server.route("/social/im/send_multi", r::sendMulti);
        server.route("/social/im/send_multi_finish", r::sendMultiFinish);
        server.route("/social/im/judge", r::judgeCall);
        server.route("/social/im/setting", r::chatSettings);
        server.route("/user/add_nopush", req -> r.mute(req, true));
        server.route("/user/remove_nopush", req -> r.mute(req, false));
        server.route("/social/friend/up", r::pin);
        server.route("/social/friend/remark", r::remark);
        server.route("/social/mission/", r::missionPage);
        server.route("/social/mission/ask", r::askMission);
        server.route("/social/mission/leave", r::leaveMission);
        server.route("/", r::missionLogs);
        server.route("/live/videopa/status", r::videoMatchStatus);
        server.route("/live/videopa/start_live", r::startVideoMatch);
        server.route("/social/gift/send", r::sendChatGift);
        server.route("/social/match/replygirls", r::strangers);
        server.route("/pushsetting/strange_tips", r::strangeTips);
        server.route("/social/im/chat_room", r::chatRoom);
        server.route("/v1-1/im/check", r::chatCheck);
        server.route("/v1-1/im/chat_spend", r::chatSpend);
        server.route("/social/im/askforrealtime", r::askForCall);
        server.route("/social/im/check_realtime", r::checkCall);
        server.route("/social/im/accept_realtime", r::acceptCall);
        server.route("/social/im/deny_realtime", r::denyCall);
        server.route("/social/im/getsessioncost", r::hangUpCall);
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

    /** A system tip from the system account to an account. */
    static void tip(int to, Map<String, Object> data) {
        Map<String, Object> attach = new LinkedHashMap<>();
        attach.put("type", 23);
        attach.put("data", data);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", "911");
        m.put("to", String.valueOf(to));
        m.put("type", "custom");
        m.put("attach", BackendServer.GSON.toJson(attach));
        im(m);
    }

    /** Another device joins or leaves an RTC channel. */
    static void rtc(String event, String channel, int uid) {
        @SuppressWarnings("unchecked")
        Consumer<String> server = (Consumer<String>) System.getProperties().get("agora.server");
        if (server != null) {
            server.accept(event + " " + channel + " " + uid);
        }
    }

    static boolean friends(QuyouchatRoutes.User a, QuyouchatRoutes.User b) {
        return a.follows.contains(b.uid) && b.follows.contains(a.uid);
    }

    private Object friendUids(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<String> uids = new ArrayList<>();
        for (QuyouchatRoutes.User other : QuyouchatRoutes.accounts()) {
            if (other != user && friends(user, other)) {
                uids.add(String.valueOf(other.uid));
            }
        }
        return ok(uids);
    }

    /** 0: close friends (followed both ways); 1: the users followed; 2: the fans. */
    private Object contacts(BackendServer.Request req, int kind) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (QuyouchatRoutes.User other : QuyouchatRoutes.accounts()) {
            boolean follows = user.follows.contains(other.uid);
            boolean fan = other.follows.contains(user.uid);
            if (other == user || (kind == 0 ? !(follows && fan) : kind == 1 ? !follows : !fan)) {
                continue;
            }
            Map<String, Object> card = QuyouchatHomeRoutes.card(other);
            card.put("uid", String.valueOf(other.uid));
            card.put("follow", follows ? 1 : 0);
            card.put("isfans", fan ? 1 : 0);
            card.put("sweetLevel", follows && fan ? 1 : 0);
            list.add(card);
        }
        return ok(list);
    }

    /** Bulk messages: women (sex 2) may send one a day to up to 20 close friends. */
    private Object sendMulti(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        if (user.sex != 2) {
            return fail("只有女生可以群发");
        }
        synchronized (this) {
            if (multiSent.contains(user.uid + ":" + java.time.LocalDate.now())) {
                return fail("今天已经群发过了，明天再来吧");
            }
        }
        return ok(20);
    }

    private Object sendMultiFinish(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        synchronized (this) {
            multiSent.add(user.uid + ":" + java.time.LocalDate.now());
        }
        return ok(null);
    }

    private Set<Integer> setOf(Map<Integer, Set<Integer>> map, int uid) {
        return map.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    /** The chat's switches for the peer tuid. */
    private Object chatSettings(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int peer = req.intParam("tuid", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isnopush", setOf(muted, user.uid).contains(peer) ? 1 : 0);
        data.put("isfeed", 0);
        data.put("isfollow", user.follows.contains(peer) ? 1 : 0);
        data.put("isblack", QuyouchatMyRoutes.blacklisted(user.uid, peer) ? 1 : 0);
        data.put("isup", setOf(pinned, user.uid).contains(peer) ? 1 : 0);
        return ok(data);
    }

    /** Mutes or unmutes tuid; answers the muted list. */
    private Object mute(BackendServer.Request req, boolean on) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Set<Integer> set = setOf(muted, user.uid);
        int peer = req.intParam("tuid", 0);
        if (on) {
            set.add(peer);
        } else {
            set.remove(peer);
        }
        List<String> list = new ArrayList<>();
        set.forEach(uid -> list.add(String.valueOf(uid)));
        return ok(Map.of("list", list));
    }

    /** Pins (type 1) or unpins tuid's chat. */
    private Object pin(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int peer = req.intParam("tuid", 0);
        if ("1".equals(req.param("type"))) {
            setOf(pinned, user.uid).add(peer);
        } else {
            setOf(pinned, user.uid).remove(peer);
        }
        return ok(null);
    }

    /** The remark name given to tuid ("" clears it). */
    private Object remark(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String name = req.param("remarkname", "").trim();
        if (name.length() > 10) {
            return fail("备注名最多10个字");
        }
        remarks.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>()).put(req.intParam("tuid", 0), name);
        return ok(null);
    }

    /** The strangers' list: the users whose uids came with the first page, as cards, 20 a page. */
    private Object strangers(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String uids = req.param("uids", null);
        if (uids != null) {
            List<Integer> list = new ArrayList<>();
            for (String uid : uids.split(",")) {
                try {
                    list.add(Integer.parseInt(uid.trim()));
                } catch (NumberFormatException ignored) {
                    // not a user
                }
            }
            strangerLists.put(user.uid, list);
        }
        List<Map<String, Object>> cards = new ArrayList<>();
        for (int uid : strangerLists.getOrDefault(user.uid, List.of())) {
            QuyouchatRoutes.User u = QuyouchatRoutes.account(uid);
            if (u != null) {
                Map<String, Object> card = QuyouchatHomeRoutes.card(u);
                card.put("uid", String.valueOf(u.uid));
                card.put("online_flg", u.token != null ? 1 : 0);
                card.put("location", "");
                cards.add(card);
            }
        }
        return ok(QuyouchatHomeRoutes.page(cards, req));
    }

    /** Whether to warn the user about strangers: his spending level, by his paid recharges. */
    private Object strangeTips(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        QuyouchatMyRoutes.Wallet wallet = QuyouchatMyRoutes.walletFor(user.uid);
        synchronized (wallet) {
            return ok(Map.of("costlevel", wallet.recharges.size()));
        }
    }

    /**
     * A gift in a chat or call: the sender pays price x count in coins (or takes it from the
     * backpack, from "bag" or ""), the receiver earns as many beans; it arrives as a message from
     * the sender.
     */
    private Object sendChatGift(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        QuyouchatRoutes.User to = QuyouchatRoutes.account(req.intParam("touid", -1));
        Object[] gift = QuyouchatLiveRoutes.gift(req.intParam("giftId", -1));
        int num = req.intParam("giftNum", 0);
        if (to == null || to == user) {
            return fail("用户不存在");
        }
        if (gift == null || num <= 0) {
            return fail("礼物不存在");
        }
        if (QuyouchatMyRoutes.blacklisted(to.uid, user.uid)) {
            return fail("对方已将你拉黑");
        }
        long cost = (long) (Integer) gift[2] * num;
        String from = req.params.get("from");
        boolean fromBag = "bag".equals(from) || "".equals(from);
        int left = 0;
        long coin;
        QuyouchatMyRoutes.Wallet wallet = QuyouchatMyRoutes.walletFor(user.uid);
        synchronized (wallet) {
            if (fromBag) {
                Map<Integer, Integer> bag = QuyouchatLiveRoutes.bagFor(user.uid);
                left = bag.getOrDefault((Integer) gift[0], 0) - num;
                if (left < 0) {
                    return fail("背包礼物不足");
                }
                bag.put((Integer) gift[0], left);
            } else if (wallet.coin < cost) {
                Map<String, Object> m = fail("金币不足，请充值");
                m.put("result", -5);
                return m;
            } else {
                wallet.coin -= cost;
            }
            coin = wallet.coin;
        }
        QuyouchatMyRoutes.Wallet receiver = QuyouchatMyRoutes.walletFor(to.uid);
        synchronized (receiver) {
            receiver.bean += cost;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("giftId", String.valueOf(gift[0]));
        data.put("giftName", gift[1]);
        data.put("giftUrl", "");
        data.put("giftNum", num);
        data.put("giftPrice", gift[2]);
        data.put("senderId", user.uid);
        Map<String, Object> attach = new LinkedHashMap<>();
        attach.put("type", 10);
        attach.put("data", data);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", String.valueOf(user.uid));
        m.put("to", String.valueOf(to.uid));
        m.put("type", "custom");
        m.put("attach", BackendServer.GSON.toJson(attach));
        im(m);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("giftID", String.valueOf(gift[0]));
        answer.put("id", gift[0]);
        answer.put("_num", left);
        answer.put("_mycoin", coin);
        answer.put("reduceCoin", cost);
        return ok(answer);
    }

    // ---- missions and matching: users waiting for a partner are paired by the kind of call (3 voice,
    // 4 video) and, when both gave one, by opposite sex; the pair gets a mission call ("yueliao"),
    // offered to both (tip 234) and answered by either.

    /** The mission page: the kinds of call, the online range, the waiting women's faces. */
    private Object missionPage(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> faces = new ArrayList<>();
        synchronized (this) {
            waiting.forEach((uid, type) -> {
                QuyouchatRoutes.User u = QuyouchatRoutes.account(uid);
                if (u != null && u.sex == 2) {
                    faces.add(Map.of("appface", QuyouchatLiveRoutes.appface(uid), "city", "", "intro", QuyouchatLiveRoutes.nickname(uid)));
                }
            });
        }
        int accounts = QuyouchatRoutes.accounts().size();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", new int[]{4, 3});
        data.put("video_txt", "视频聊");
        data.put("voice_txt", "语音聊");
        data.put("online", new int[]{accounts, accounts + waiting.size() + 1}); // shown: from min up to max - 1
        data.put("appface", QuyouchatLiveRoutes.appface(user.uid));
        data.put("girl_face", faces);
        return ok(data);
    }

    /** Waits for a partner for a call of the type; paired at once when one waits. */
    private Object askMission(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int type = req.intParam("type", 4);
        Call call = null;
        synchronized (this) {
            if (inCall(user.uid)) {
                return fail("你正在通话中");
            }
            for (Map.Entry<Integer, Integer> w : waiting.entrySet()) {
                QuyouchatRoutes.User other = QuyouchatRoutes.account(w.getKey());
                if (other != null && other != user && w.getValue() == type
                        && (user.sex == 0 || other.sex == 0 || user.sex != other.sex) && !inCall(other.uid)) {
                    waiting.remove(other.uid);
                    call = new Call();
                    call.rtId = String.valueOf(nextCall.getAndIncrement());
                    call.caller = other.uid;
                    call.callee = user.uid;
                    call.type = type;
                    call.from = "yueliao";
                    call.mission = true;
                    calls.put(call.rtId, call);
                    break;
                }
            }
            if (call == null) {
                waiting.put(user.uid, type);
            }
        }
        if (call != null) {
            offerMission(call, call.callee, call.caller);
            offerMission(call, call.caller, call.callee);
        }
        return ok(null);
    }

    private static void offerMission(Call call, int to, int partner) {
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("tipsType", 234);
        offer.put("uid", String.valueOf(partner));
        offer.put("callType", call.type == 4 ? 3 : 2);
        offer.put("fromType", call.from);
        offer.put("rtId", call.rtId);
        tip(to, offer);
    }

    private Object leaveMission(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        waiting.remove(user.uid);
        return ok(null);
    }

    /** The user's finished mission calls, newest first (served at the server's root). */
    private Object missionLogs(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Call call : calls.values()) {
            if (call.mission && call.state == CallState.ENDED && (call.caller == user.uid || call.callee == user.uid)) {
                QuyouchatRoutes.User other = QuyouchatRoutes.account(call.other(user.uid));
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("uid", String.valueOf(call.other(user.uid)));
                log.put("nickname", other == null ? "" : QuyouchatLiveRoutes.nickname(other.uid));
                log.put("appface", QuyouchatLiveRoutes.appface(call.other(user.uid)));
                log.put("etime", call.endedAt);
                log.put("type", call.type);
                logs.add(0, log);
            }
        }
        return ok(logs);
    }

    private Object videoMatchStatus(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("onlinenum", QuyouchatRoutes.accounts().stream().filter(u -> u.token != null).count());
        data.put("chatnum", calls.values().stream().filter(c -> c.state == CallState.CONNECTED).count());
        data.put("recomnum", waiting.entrySet().stream().filter(w -> w.getValue() == 4).count());
        data.put("faces", new ArrayList<>());
        return ok(data);
    }

    /** A woman starts the video match: she waits for a video partner; her camera goes to the stream. */
    private Object startVideoMatch(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (user.sex != 2) {
            data.put("state", 0);
            data.put("tips", "视频配对仅对女生开放");
            return ok(data);
        }
        waiting.put(user.uid, 4);
        data.put("state", 1);
        data.put("rtmp", "rtmp://127.0.0.1/videopa/" + user.uid);
        return ok(data);
    }

    /** A user's rating of a finished call. */
    private Object judgeCall(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Call call = callOf(req, user);
        if (call == null || call.state != CallState.ENDED) {
            return fail("通话不存在");
        }
        call.judged.put(user.uid, req.intParam("satisfied", 1));
        return ok(null);
    }

    /** The chat's state: this user's coins, the peer's rates, whether both are friends. */
    private Object chatRoom(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        QuyouchatRoutes.User peer = QuyouchatRoutes.account(req.intParam("tuid", 0));
        if (peer == null) {
            return fail("用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coin", QuyouchatMyRoutes.walletFor(user.uid).coin);
        data.put("price_chat", String.valueOf(rate(peer.uid, 1)));
        data.put("price_voice", String.valueOf(rate(peer.uid, 3)));
        data.put("price_video", String.valueOf(rate(peer.uid, 4)));
        data.put("t_sex", peer.sex);
        data.put("privateMsg", 1);
        data.put("sweetLevel", friends(user, peer) ? 1 : 0);
        data.put("talk_status", 1);
        return ok(data);
    }

    /** The peer's rate for a message (type 1) or a minute of a call (3, 4). */
    static int rate(int peer, int type) {
        return QuyouchatLiveRoutes.isAnchor(peer) ? ANCHOR_RATES.getOrDefault(type, 0) : 0;
    }

    /** -5: the user's coins can't pay the price. */
    private static Map<String, Object> noCoins(int uid, int price) {
        if (QuyouchatMyRoutes.walletFor(uid).coin >= price) {
            return null;
        }
        Map<String, Object> m = fail("金币不足，请充值");
        m.put("result", -5);
        return m;
    }

    /** Moves up to the coins from the payer to the peer's beans; the coins moved. */
    private static long charge(int payer, int peer, long coins) {
        QuyouchatMyRoutes.Wallet wallet = QuyouchatMyRoutes.walletFor(payer);
        synchronized (wallet) {
            coins = Math.min(coins, wallet.coin);
            wallet.coin -= coins;
        }
        QuyouchatMyRoutes.Wallet receiver = QuyouchatMyRoutes.walletFor(peer);
        synchronized (receiver) {
            receiver.bean += coins;
        }
        return coins;
    }

    /** A message to an existing other account that has not blacklisted the sender is allowed when the sender can pay the peer's rate. */
    private Object chatCheck(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        QuyouchatRoutes.User peer = QuyouchatRoutes.account(req.intParam("touid", 0));
        if (peer == null || peer == user) {
            return fail("用户不存在");
        }
        if (QuyouchatMyRoutes.blacklisted(peer.uid, user.uid)) {
            return fail("对方已将你拉黑");
        }
        Map<String, Object> poor = noCoins(user.uid, rate(peer.uid, 1));
        return poor != null ? poor : ok(Map.of("_mycoin", QuyouchatMyRoutes.walletFor(user.uid).coin));
    }

    private Object chatSpend(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        QuyouchatMyRoutes.Wallet wallet = QuyouchatMyRoutes.walletFor(user.uid);
        QuyouchatFeedRoutes.comment(req.param("dynamic_id"), user.uid, req.param("msg"));
        long price = charge(user.uid, req.intParam("touid", 0), rate(req.intParam("touid", 0), 1));
        return ok(Map.of("price", price, "_mycoin", wallet.coin, "_mybean", wallet.bean, "_mygold", wallet.gold));
    }

    private Call callOf(BackendServer.Request req, QuyouchatRoutes.User user) {
        Call call = calls.get(req.param("rt_id", ""));
        return call != null && (call.caller == user.uid || call.callee == user.uid) ? call : null;
    }

    private boolean inCall(int uid) {
        return calls.values().stream().anyMatch(c -> c.state != CallState.ENDED && (c.caller == uid || c.callee == uid));
    }

    private static Map<String, Object> callData(Call call, QuyouchatRoutes.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("_mycoin", QuyouchatMyRoutes.walletFor(user.uid).coin);
        data.put("rt_id", call.rtId);
        data.put("channel", call.channel());
        data.put("token", call.rtId + ":" + user.uid);
        data.put("price", rate(call.callee, call.type));
        return data;
    }

    /** Calls touid: the call rings the callee (tip 234), the caller gets the call's channel. */
    private Object askForCall(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        QuyouchatRoutes.User callee = QuyouchatRoutes.account(req.intParam("touid", 0));
        if (callee == null || callee == user) {
            return fail("用户不存在");
        }
        Map<String, Object> poor = noCoins(user.uid, rate(callee.uid, req.intParam("type", 3)));
        if (poor != null) {
            return poor;
        }
        Call call = new Call();
        synchronized (this) {
            if (inCall(user.uid)) {
                return fail("你正在通话中");
            }
            if (inCall(callee.uid)) {
                return fail("对方正在通话中，请稍后再试");
            }
            call.rtId = String.valueOf(nextCall.getAndIncrement());
            call.caller = user.uid;
            call.callee = callee.uid;
            call.type = req.intParam("type", 3);
            call.from = req.param("chat_from", "");
            calls.put(call.rtId, call);
        }
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("tipsType", 234);
        offer.put("uid", String.valueOf(user.uid));
        offer.put("callType", call.type == 4 ? 3 : 2);
        offer.put("fromType", call.from);
        offer.put("rtId", call.rtId);
        // the callee's notice of the call, removed once it is answered or over (tip 219)
        tip(callee.uid, Map.of("tipsType", 218, "targetUid", user.uid));
        tip(callee.uid, offer);
        return ok(callData(call, user));
    }

    /** The callee asks whether the call still rings; -10011 once it is over. */
    private Object checkCall(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Call call = callOf(req, user);
        if (call == null || call.state == CallState.ENDED || !call.mission && (call.state != CallState.RINGING || call.callee != user.uid)) {
            Map<String, Object> m = fail("通话已结束");
            m.put("result", -10011);
            return m;
        }
        return ok(callData(call, user));
    }

    /** The callee answers: both are in the call's channel. */
    private Object acceptCall(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Call call = callOf(req, user);
        synchronized (this) {
            if (call == null || call.state == CallState.ENDED || !call.mission && (call.state != CallState.RINGING || call.callee != user.uid)) {
                return fail("通话已结束");
            }
            if (call.state == CallState.CONNECTED) {
                return ok(callData(call, user));
            }
            call.state = CallState.CONNECTED;
            call.connectedAt = System.currentTimeMillis();
        }
        tip(call.callee, Map.of("tipsType", 219));
        rtc("join", call.channel(), call.caller);
        rtc("join", call.channel(), call.callee);
        return ok(callData(call, user));
    }

    /**
     * A call ends before it connects: refused by the callee (connecting_state 2), cancelled by the
     * caller (3), not answered (4) or the callee busy (1). The other side hears it (tip 235).
     */
    private Object denyCall(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Call call = callOf(req, user);
        synchronized (this) {
            if (call == null || call.state == CallState.ENDED) {
                return fail("通话已结束");
            }
            call.state = CallState.ENDED;
        }
        int reason = req.intParam("connecting_state", 2);
        String text = reason == 3 ? "对方已取消" : reason == 4 ? "对方无应答" : reason == 1 ? "对方正在忙" : "对方已拒绝";
        endCall(call, user.uid, text);
        return ok(null);
    }

    /** Hangs up a connected call: the caller pays the callee's rate for each minute begun, then may rate the call (tip 227). */
    private Object hangUpCall(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Call call = callOf(req, user);
        if (call == null) {
            return fail("通话不存在");
        }
        boolean ending;
        synchronized (this) {
            ending = call.state != CallState.ENDED;
            call.state = CallState.ENDED;
        }
        if (ending) {
            endCall(call, user.uid, "通话已结束");
            int price = rate(call.callee, call.type);
            if (call.connectedAt != 0 && price > 0) {
                charge(call.caller, call.callee, price * ((System.currentTimeMillis() - call.connectedAt) / 60_000 + 1));
                tip(call.caller, Map.of("tipsType", 227, "targetId", call.callee, "rtId", call.rtId, "avChatFrom", call.from));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("_mycoin", QuyouchatMyRoutes.walletFor(user.uid).coin);
        data.put("duration", call.connectedAt == 0 ? 0 : (System.currentTimeMillis() - call.connectedAt) / 1000);
        return ok(data);
    }

    private static void endCall(Call call, int endedBy, String text) {
        call.endedAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        Map<String, Object> end = new LinkedHashMap<>();
        end.put("tipsType", 235);
        end.put("rtId", call.rtId);
        end.put("message", text);
        tip(call.other(endedBy), end);
        tip(call.callee, Map.of("tipsType", 219));
        rtc("leave", call.channel(), call.caller);
        rtc("leave", call.channel(), call.callee);
    }

    private List<Map<String, Object>> systemMessagesOf(int uid) {
        return systemMessages.computeIfAbsent(uid, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(systemMessage("欢迎加入", WELCOME, "", ""));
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
        imText(10000, uid, content);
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
            greeting.put("msg", "http://" + req.header("host") + QuyouchatFeedRoutes.keep("autoreply_" + id + ".wav", voice));
            greeting.put("duration", req.intParam("duration", 0));
        }
        synchronized (this) {
            if (greetingsOf(user.uid).size() >= 10) {
                return fail("最多添加10条招呼语");
            }
            greetingsOf(user.uid).add(greeting);
        }
        imText(10005, user.uid, "你的招呼语已通过审核");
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
