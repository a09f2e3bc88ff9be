// Stand-in backend: the flower app's one-to-one calls, incoming call offers, gifts, the other side's profile,
// reports and uploaded files.
package backend;

import com.alivc.rtc.AliRtcEngine;
import com.meldatra.flower.http.model.ChatInvitingMsg;
import com.meldatra.flower.http.model.ChatSettingModel;
import com.meldatra.flower.http.model.CommonSocketEvent;
import com.meldatra.flower.http.model.EndChannelInfo;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.MeetCallModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.RtcRandomTopic;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.request.ReportReq;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static app.common.core.socket.SocketManager.*;
import static lib.app.core.http.FlowerApi.CHAT_INVITE_ACCEPT;
import static lib.app.core.http.FlowerApi.CHAT_INVITE_REJECT;
import static lib.app.core.http.FlowerApi.CHAT_INVITING;
import static lib.app.core.http.FlowerApi.MEET_CALL;
import static lib.app.core.http.FlowerApi.MEET_CALL_ACCEPT;
import static lib.app.core.http.FlowerApi.RANDOM_MATCH;
import static lib.app.core.http.FlowerCallApi.*;

/**
 * Calls between two users. A user with no signed-in device (the seeded ones) is played by the
 * server: it picks up a call when it has passed the live certification and is free, joins the RTC
 * channel when the call connects and leaves it when the call ends; once a day it offers a man a
 * meet call (the first minutes free) and gives a woman a call and then a paid order. The man pays
 * the woman's per-minute price in diamonds, the woman earns it as coins; the channel token expires
 * when the payer's diamonds run out, and the bill is made when the call is hung up. Each minute
 * started past the free ones is judged as it starts (tick): too little left for the next minute
 * warns the payer, nothing left tells both sides to end the call. The other side hears by push
 * when a side refuses, cancels, hangs up or goes offline, and when a gift comes.
 */
final class FlowerCallRoutes {
    static final int TARGET_UNAVAILABLE = 300010;
    static final int CHANNEL_CLOSED = 300020;
    static final int NO_ONE_FREE = 300030;
    static final long RING_MILLIS = 31_000;
    static final int MEET_FREE_MINUTES = 3;
    static final int ORDER_SECONDS = 30;

    enum State { RINGING, CONNECTED, ENDED, REFUSED, CANCELLED }

    /** One call: who calls whom, how it stands, and its bill once hung up. */
    static final class Channel {
        final String id = UUID.randomUUID().toString();
        final FlowerRoutes.User caller;
        FlowerRoutes.User callee;
        final int chatType;
        final long createdAt = System.currentTimeMillis();
        int freeMinutes;
        State state = State.RINGING;
        long connectedAt;
        long endedAt;
        EndChannelInfo end;
        /** The paid minutes judged so far, and whether the end of the free minutes was announced. */
        int minutesJudged;
        boolean freeEndAnnounced;

        Channel(FlowerRoutes.User caller, FlowerRoutes.User callee, int chatType) {
            this.caller = caller;
            this.callee = callee;
            this.chatType = chatType;
        }

        FlowerRoutes.User other(FlowerRoutes.User u) {
            return u == caller ? callee : caller;
        }

        /** A call that rings longer than RING_MILLIS lapses. */
        boolean open() {
            if (state == State.RINGING && System.currentTimeMillis() - createdAt > RING_MILLIS) {
                state = State.CANCELLED;
            }
            return state == State.RINGING || state == State.CONNECTED;
        }

        boolean ringing() {
            return open() && state == State.RINGING;
        }

        /** The man pays; between two of the same gender the caller does. */
        FlowerRoutes.User payer() {
            return callee != null && callee.account.gender == 1 && caller.account.gender == 2 ? callee : caller;
        }

        int price() {
            FlowerRoutes.User earner = other(payer());
            return earner == null ? 0 : chatType == 1 ? chatSetting(earner).videoPrice : chatSetting(earner).voicePrice;
        }
    }

    static final Map<String, Channel> CHANNELS = new ConcurrentHashMap<>();
    /** Each user's call settings: which calls they take and at what price. */
    static final Map<String, ChatSettingModel> CHAT_SETTINGS = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> FOLLOWS = new ConcurrentHashMap<>();
    static final Map<Long, Integer> RATINGS = new ConcurrentHashMap<>();
    static final List<String> SNAPSHOTS = Collections.synchronizedList(new ArrayList<>());
    static final List<ReportReq> REPORTS = Collections.synchronizedList(new ArrayList<>());
    /** The files the backend holds, by their path under /files/. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Each user's intro video: its address, its cover, and 0 while it is checked. */
    static final Map<String, String[]> VIDEO_INTROS = new ConcurrentHashMap<>();
    /** What the server offered each user on which day: "meet", "call" or "order". */
    private static final Map<String, String> OFFERED = new ConcurrentHashMap<>();
    private static final Map<String, ChatInvitingMsg> INVITATIONS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_LOG = new AtomicLong(1);
    private static final List<String> TOPICS = Arrays.asList("你平时喜欢做什么？", "最近看过什么好看的电影？",
            "你去过最远的地方是哪里？", "周末一般怎么过？", "你最喜欢吃什么？");
    static final List<GiftListModel.GiftVo> GIFTS = Arrays.asList(gift(1001, "玫瑰", 10), gift(1002, "棒棒糖", 20),
            gift(1003, "爱心", 52), gift(1004, "钻戒", 520), gift(1005, "跑车", 1314));

    private FlowerCallRoutes() {
    }

    private static GiftListModel.GiftVo gift(int id, String name, int price) {
        GiftListModel.GiftVo g = new GiftListModel.GiftVo();
        g.giftId = id;
        g.name = name;
        g.price = price;
        return g;
    }

    static void register(BackendServer server) {
        // the seeded users can pay for their calls
        for (FlowerRoutes.User u : FlowerRoutes.USERS.values()) {
            if (simulated(u) && u.account.diamondsNum == 0) {
                u.account.diamondsNum = 100_000;
            }
        }
        route(server, CALL_CREATE, FlowerCallRoutes::create);
        route(server, CALL_START, (u, r) -> withChannel(u, r, c -> {
            if (c.ringing() && simulated(c.callee) && canAnswer(c.callee, c)) {
                connect(c, c.callee);
            }
            return FlowerRoutes.ok(null);
        }));
        route(server, CALL_ANSWER, (u, r) -> withChannel(u, r, c -> {
            if (!c.ringing() || c.callee != u) {
                return FlowerRoutes.error(CHANNEL_CLOSED, "通话已结束");
            }
            connect(c, c.caller);
            return FlowerRoutes.ok(null);
        }));
        route(server, CALL_REFUSE, (u, r) -> withChannel(u, r, c -> {
            refuse(c, u);
            return FlowerRoutes.ok(null);
        }));
        // a meet call connects when the man joins; a direct call waits for his answer
        route(server, CALL_JOINED, (u, r) -> withChannel(u, r, c -> {
            if (c.ringing() && c.freeMinutes > 0 && c.callee == u) {
                connect(c, c.caller);
            }
            return FlowerRoutes.ok(null);
        }));
        route(server, CALL_GRAB, (u, r) -> withChannel(u, r, c -> {
            if (!c.ringing()) {
                return FlowerRoutes.error(CHANNEL_CLOSED, "订单已失效");
            }
            connect(c, c.other(u));
            return FlowerRoutes.ok(null);
        }));
        route(server, RANDOM_MATCH, FlowerCallRoutes::openMatchChannel);
        route(server, CALL_MATCH, FlowerCallRoutes::match);
        route(server, CALL_CHANNEL, (u, r) -> withChannel(u, r, c ->
                c.open() ? FlowerRoutes.ok(info(c, u)) : FlowerRoutes.error(CHANNEL_CLOSED, "通话已结束")));
        route(server, CALL_HANG_UP, (u, r) -> withChannel(u, r, c -> {
            leave(c, u);
            return FlowerRoutes.ok(null);
        }));
        route(server, CALL_RELEASE, (u, r) -> withChannel(u, r, c -> {
            if (c.ringing()) {
                leave(c, u);
            }
            return FlowerRoutes.ok(null);
        }));
        route(server, CALL_END, (u, r) -> withChannel(u, r, c -> {
            leave(c, u);
            return FlowerRoutes.ok(c.end);
        }));
        route(server, CALL_RATE, (u, r) -> {
            int stars = r.intParam("stars", 0);
            if (stars < 1 || stars > 5) {
                return FlowerRoutes.error(TARGET_UNAVAILABLE, "请选择评分");
            }
            RATINGS.put(Long.parseLong(r.param("chatLogId", "0")), stars);
            return FlowerRoutes.ok(null);
        });
        route(server, CALL_TOPIC, (u, r) -> {
            RtcRandomTopic topic = new RtcRandomTopic();
            topic.text = TOPICS.get((int) (Math.random() * TOPICS.size()));
            return FlowerRoutes.ok(topic);
        });
        route(server, CALL_AVATARS, (u, r) -> {
            List<String> avatars = new ArrayList<>();
            for (FlowerRoutes.User other : FlowerRoutes.USERS.values()) {
                if (other.account.gender != u.account.gender && other.account.avatar != null && !other.account.avatar.isEmpty()) {
                    avatars.add(other.account.avatar);
                }
            }
            return FlowerRoutes.ok(avatars);
        });
        route(server, CALL_SNAPSHOT, (u, r) -> {
            Base64.getDecoder().decode(r.param("image", ""));
            SNAPSHOTS.add(r.param("channelId"));
            return FlowerRoutes.ok(null);
        });
        route(server, USER_DETAIL, (u, r) -> {
            FlowerRoutes.User other = FlowerRoutes.USERS.get(r.param("userId", ""));
            return other == null ? FlowerRoutes.error(TARGET_UNAVAILABLE, "用户不存在") : FlowerRoutes.ok(detail(u, other));
        });
        route(server, USER_FOLLOW, (u, r) -> {
            Set<String> follows = FOLLOWS.computeIfAbsent(u.account.userId, k -> ConcurrentHashMap.newKeySet());
            if (r.intParam("type", 0) == 0) {
                follows.add(r.param("userId", ""));
            } else {
                follows.remove(r.param("userId", ""));
            }
            return FlowerRoutes.ok(null);
        });
        route(server, GIFT_LIST, (u, r) -> {
            GiftListModel model = new GiftListModel();
            model.giftList = GIFTS;
            return FlowerRoutes.ok(model);
        });
        route(server, GIFT_SEND, FlowerCallRoutes::sendGift);
        route(server, REPORT, (u, r) -> {
            ReportReq report = BackendServer.GSON.fromJson(r.bodyText(), ReportReq.class);
            if (report.targetId == null || FlowerRoutes.USERS.get(report.targetId) == null) {
                return FlowerRoutes.error(TARGET_UNAVAILABLE, "被举报的用户不存在");
            }
            if ((report.reportTypes == null || report.reportTypes.isEmpty()) && (report.reason == null || report.reason.trim().isEmpty())) {
                return FlowerRoutes.error(TARGET_UNAVAILABLE, "请选择举报原因");
            }
            REPORTS.add(report);
            return FlowerRoutes.ok(null);
        });
        route(server, UPLOAD, (u, r) -> upload(server, r, r.param("type", "0")));
        route(server, VIDEO_INTRO, (u, r) -> {
            String video = r.param("video", "");
            if (!video.startsWith("http")) {
                return FlowerRoutes.error(TARGET_UNAVAILABLE, "请先上传视频");
            }
            VIDEO_INTROS.put(u.account.userId, new String[]{video, r.param("videoImage", "")});
            return FlowerRoutes.ok(null);
        });
        route(server, MEET_CALL, FlowerCallRoutes::meetCall);
        route(server, MEET_CALL_ACCEPT, FlowerCallRoutes::acceptOffer);
        route(server, CHAT_INVITING, FlowerCallRoutes::chatInviting);
        route(server, CHAT_INVITE_ACCEPT, FlowerCallRoutes::acceptOffer);
        route(server, CHAT_INVITE_REJECT, (u, r) -> withChannel(u, r, c -> {
            INVITATIONS.remove(u.account.userId);
            refuse(c, u);
            return FlowerRoutes.ok(null);
        }));
    }

    private static void route(BackendServer server, String path, FlowerRoutes.UserRoute route) {
        server.route("/" + path, FlowerRoutes.signedIn(route));
    }

    /** Keeps the uploaded file (data, in base64) and serves it at /files/folder/…; answers its address. */
    static Object upload(BackendServer server, BackendServer.Request r, String folder) {
        byte[] data = Base64.getDecoder().decode(r.param("data", ""));
        if (data.length == 0) {
            return FlowerRoutes.error(TARGET_UNAVAILABLE, "文件为空");
        }
        return FlowerRoutes.ok(keep(server, folder + "/" + UUID.randomUUID() + "_" + r.param("name", "file"), data));
    }

    /** Keeps the file and serves it at /files/path; answers its address. */
    static String keep(BackendServer server, String path, byte[] data) {
        FILES.put(path, data);
        server.route("/files/" + path, file -> data);
        return server.url() + "files/" + path;
    }

    /** A user's call settings; everyone takes voice and video calls until they switch them off. */
    static ChatSettingModel chatSetting(FlowerRoutes.User u) {
        return CHAT_SETTINGS.computeIfAbsent(u.account.userId, id -> {
            ChatSettingModel m = new ChatSettingModel();
            m.videoChat = true;
            m.voiceChat = true;
            m.videoPrice = 60;
            m.voicePrice = 30;
            return m;
        });
    }

    /** Seeded users have no device of their own: the server plays them. */
    static boolean simulated(FlowerRoutes.User u) {
        return u != null && u.account.token == null;
    }

    static boolean busy(FlowerRoutes.User u, Channel except) {
        for (Channel c : CHANNELS.values()) {
            if (c != except && c.open() && (c.caller == u || c.callee == u)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canAnswer(FlowerRoutes.User u, Channel c) {
        return u.setting.liveCertificationStatus == 1 && !busy(u, c);
    }

    private interface ChannelRoute {
        Object handle(Channel c);
    }

    private static Object withChannel(FlowerRoutes.User u, BackendServer.Request r, ChannelRoute route) {
        Channel c = CHANNELS.get(r.param("channelId", ""));
        if (c == null || (c.caller != u && c.callee != u && c.callee != null)) {
            return FlowerRoutes.error(CHANNEL_CLOSED, "通话不存在");
        }
        synchronized (c) {
            return route.handle(c);
        }
    }

    /** The channel as the user joins it; the token expires when the payer's diamonds run out. */
    static One2OneChannelInfo info(Channel c, FlowerRoutes.User u) {
        long start = c.connectedAt > 0 ? c.connectedAt : System.currentTimeMillis() + RING_MILLIS;
        int price = c.price();
        long minutes = price <= 0 ? 24 * 60 : c.payer().account.diamondsNum / price + c.freeMinutes;
        FlowerRoutes.User other = c.other(u);
        return new One2OneChannelInfo(c.id, UUID.randomUUID().toString(), (start + minutes * 60_000) / 1000,
                UUID.randomUUID().toString(), "https://gslb.rtc.example", other == null ? null : other.account.userId, 0);
    }

    private static void connect(Channel c, FlowerRoutes.User simulatedSide) {
        c.state = State.CONNECTED;
        c.connectedAt = System.currentTimeMillis();
        if (simulated(simulatedSide)) {
            AliRtcEngine.remoteJoin(c.id, simulatedSide.account.userId);
        }
        if (c.freeMinutes > 0) {
            push(c.payer(), TRY_CARD_STARTED, c, c.payer(), "体验卡已生效，前" + c.freeMinutes + "分钟免费", 0);
        }
    }

    /** A call event about a side of the channel, pushed to the user. */
    static void push(FlowerRoutes.User to, String event, Channel c, FlowerRoutes.User about, String message, int timeRemaining) {
        CommonSocketEvent e = new CommonSocketEvent();
        e.channelId = c.id;
        e.userId = about.account.userId;
        e.message = message;
        e.timeRemaining = timeRemaining;
        FlowerPush.send(to, event, e);
    }

    /** The callee refuses the ringing call; the caller hears of it. */
    static void refuse(Channel c, FlowerRoutes.User u) {
        if (c.ringing()) {
            c.state = State.REFUSED;
            push(c.other(u), REFUSE, c, u, null, 0);
        }
    }

    /** The user hangs up (or cancels the ringing call); the other side hears of it. */
    static void leave(Channel c, FlowerRoutes.User u) {
        boolean open = c.open();
        hangUp(c);
        if (open) {
            push(c.other(u), HANG_UP, c, u, null, 0);
        }
    }

    /** The operator rules the user's video in the call illegal: both sides hear of it. */
    static void illegalVideo(Channel c, FlowerRoutes.User u) {
        push(c.caller, ILLEGAL_VIDEO, c, u, null, 0);
        push(c.callee, ILLEGAL_VIDEO, c, u, null, 0);
    }

    /**
     * Judges the calls as time goes: a side whose heartbeats stopped has gone offline; each paid
     * minute as it starts raises the earner's points, leaves the payer too little for the next
     * (a warning) or nothing (both sides end the call); the last free minute is announced.
     */
    static void tick() {
        for (Channel c : CHANNELS.values()) {
            synchronized (c) {
                if (c.state != State.CONNECTED) {
                    continue;
                }
                for (FlowerRoutes.User side : Arrays.asList(c.caller, c.callee)) {
                    if (c.state == State.CONNECTED && FlowerPush.LAST_SEEN.containsKey(side.account.userId) && !FlowerPush.online(side)) {
                        hangUp(c);
                        push(c.other(side), OFFLINE, c, side, null, 0);
                    }
                }
                long elapsed = System.currentTimeMillis() - c.connectedAt;
                int started = (int) (elapsed / 60_000) + 1;
                int secondsLeft = (int) (60 - elapsed / 1000 % 60);
                FlowerRoutes.User payer = c.payer();
                if (c.state != State.CONNECTED || started <= c.freeMinutes) {
                    if (c.state == State.CONNECTED && started == c.freeMinutes && !c.freeEndAnnounced) {
                        c.freeEndAnnounced = true;
                        push(payer, TRY_CARD_ABOUT_NO, c, payer, "免费时长还剩" + secondsLeft + "秒", secondsLeft);
                    }
                    continue;
                }
                int paid = started - c.freeMinutes;
                if (paid <= c.minutesJudged) {
                    continue;
                }
                c.minutesJudged = paid;
                FlowerRoutes.User earner = c.other(payer);
                long left = payer.account.diamondsNum - (long) paid * c.price();
                if (left < 0) {   // the sides' apps end the call
                    push(payer, NO_MONEY, c, payer, null, 0);
                    push(earner, NO_MONEY, c, payer, null, 0);
                    continue;
                }
                CommonSocketEvent points = new CommonSocketEvent();
                points.channelId = c.id;
                points.userId = earner.account.userId;
                points.coinsNewNum = c.price();
                points.coinsNum = (int) (earner.account.coinsNum + (long) paid * c.price());
                points.mLevel = earner.account.level;
                FlowerPush.send(earner, POSTER_COIN_CHANGED, points);
                if (left < c.price()) {
                    push(payer, ABOUT_NO_MONEY, c, payer, "余额不足，通话将在" + secondsLeft + "秒后结束", secondsLeft);
                }
            }
        }
    }

    /** Ends the call once: a connected call is billed by the started minute (at least one), past the free ones. */
    static void hangUp(Channel c) {
        if (c.end != null) {
            return;
        }
        c.end = new EndChannelInfo();
        c.end.chatLogId = NEXT_LOG.getAndIncrement();
        c.end.amount = "0";
        c.end.timestamp = "0";
        if (c.state == State.CONNECTED) {
            c.state = State.ENDED;
            c.endedAt = System.currentTimeMillis();
            long millis = c.endedAt - c.connectedAt;
            long seconds = millis / 1000;
            long minutes = Math.max(0, Math.max(1, (millis + 59_999) / 60_000) - c.freeMinutes);
            FlowerRoutes.User payer = c.payer();
            long amount = Math.min(payer.account.diamondsNum, minutes * c.price());
            payer.account.diamondsNum -= amount;
            c.other(payer).account.coinsNum += amount;
            c.end.timestamp = String.valueOf(seconds);
            c.end.amount = String.valueOf(amount);
            c.end.content = "通话时长" + seconds / 60 + "分" + seconds % 60 + "秒";
            for (FlowerRoutes.User side : Arrays.asList(c.caller, c.callee)) {
                if (simulated(side)) {
                    AliRtcEngine.remoteLeave(c.id, side.account.userId);
                }
            }
        } else if (c.open()) {
            c.state = State.CANCELLED;
        }
    }

    private static Object create(FlowerRoutes.User u, BackendServer.Request r) {
        FlowerRoutes.User target = FlowerRoutes.USERS.get(r.param("targetUserId", ""));
        int chatType = r.intParam("chatType", 1);
        if (target == null || target == u) {
            return FlowerRoutes.error(TARGET_UNAVAILABLE, "用户不存在");
        }
        if (!(chatType == 1 ? chatSetting(target).videoChat : chatSetting(target).voiceChat)) {
            return FlowerRoutes.error(TARGET_UNAVAILABLE, chatType == 1 ? "对方未开启视频通话" : "对方未开启语音通话");
        }
        if (busy(target, null)) {
            return FlowerRoutes.error(TARGET_UNAVAILABLE, "对方正在通话中，请稍后再试");
        }
        if (!FlowerPush.online(target)) {
            return FlowerRoutes.error(TARGET_UNAVAILABLE, "对方不在线，请稍后再试");
        }
        Channel c = new Channel(u, target, chatType);
        if (c.payer().account.diamondsNum < c.price()) {
            return FlowerRoutes.error(FlowerRoutes.BALANCE_TOO_LOW, "余额不足，请先充值");
        }
        CHANNELS.put(c.id, c);
        return FlowerRoutes.ok(info(c, u));
    }

    /** A random match: the first free, certified user of the other gender who takes this call type. */
    private static Object match(FlowerRoutes.User u, BackendServer.Request r) {
        return withChannel(u, r, c -> {
            if (!c.ringing()) {
                return FlowerRoutes.error(CHANNEL_CLOSED, "通话已结束");
            }
            for (FlowerRoutes.User other : FlowerRoutes.USERS.values()) {
                if (simulated(other) && other.account.gender != u.account.gender && canAnswer(other, c)
                        && (c.chatType == 1 ? chatSetting(other).videoChat : chatSetting(other).voiceChat)) {
                    c.callee = other;
                    if (c.payer().account.diamondsNum < c.price()) {
                        c.state = State.CANCELLED;
                        return FlowerRoutes.error(FlowerRoutes.BALANCE_TOO_LOW, "余额不足，请先充值");
                    }
                    connect(c, other);
                    return FlowerRoutes.ok(base(u, other));
                }
            }
            c.state = State.CANCELLED;
            return FlowerRoutes.error(NO_ONE_FREE, "暂时没有空闲的用户");
        });
    }

    /** A random-match channel (matchType 0 voice, 1 video) with no one on the other side yet. */
    private static Object openMatchChannel(FlowerRoutes.User u, BackendServer.Request r) {
        Channel c = new Channel(u, null, r.intParam("matchType", 1));
        CHANNELS.put(c.id, c);
        return FlowerRoutes.ok(info(c, u));
    }

    /** A seeded user of the gender who is not in a call, to place one. */
    private static FlowerRoutes.User freeSimulated(int gender) {
        for (FlowerRoutes.User other : FlowerRoutes.USERS.values()) {
            if (simulated(other) && other.account.gender == gender && !busy(other, null)) {
                return other;
            }
        }
        return null;
    }

    private static boolean offeredToday(FlowerRoutes.User u, String kind) {
        return OFFERED.containsKey(u.account.userId + "/" + LocalDate.now() + "/" + kind);
    }

    private static void markOffered(FlowerRoutes.User u, String kind) {
        OFFERED.put(u.account.userId + "/" + LocalDate.now() + "/" + kind, kind);
    }

    /** Once a day a free woman offers a man a call with its first minutes free. */
    private static Object meetCall(FlowerRoutes.User u, BackendServer.Request r) {
        FlowerRoutes.User woman = u.account.gender == 2 || offeredToday(u, "meet") ? null : freeSimulated(2);
        if (woman == null || busy(u, null)) {
            return FlowerRoutes.ok(null);
        }
        markOffered(u, "meet");
        Channel c = new Channel(woman, u, chatSetting(woman).videoChat ? 1 : 0);
        c.freeMinutes = MEET_FREE_MINUTES;
        CHANNELS.put(c.id, c);
        MeetCallModel m = new MeetCallModel();
        m.channelId = c.id;
        m.chatType = c.chatType;
        m.userId = woman.account.userId;
        m.nickname = woman.account.nickname;
        m.avatar = woman.account.avatar;
        m.age = woman.account.age;
        m.city = woman.account.city;
        m.star = "天秤座";
        m.gender = woman.account.gender;
        m.level = woman.account.level;
        m.richLevel = woman.account.richLevel;
        m.vipType = woman.account.vipType;
        m.minutes = MEET_FREE_MINUTES;
        return FlowerRoutes.ok(m);
    }

    /** A woman is called once a day, then gets a paid order; an unanswered order lapses. */
    private static Object chatInviting(FlowerRoutes.User u, BackendServer.Request r) {
        ChatInvitingMsg pending = INVITATIONS.get(u.account.userId);
        if (pending != null && CHANNELS.get(pending.channelId).open()) {
            return FlowerRoutes.ok(pending);
        }
        INVITATIONS.remove(u.account.userId);
        String kind = !offeredToday(u, "call") ? "call" : !offeredToday(u, "order") ? "order" : null;
        FlowerRoutes.User man = u.account.gender != 2 || kind == null || busy(u, null) ? null : freeSimulated(1);
        if (man == null) {
            return FlowerRoutes.ok(null);
        }
        markOffered(u, kind);
        Channel c = new Channel(man, u, chatSetting(u).videoChat || !chatSetting(u).voiceChat ? 1 : 0);
        CHANNELS.put(c.id, c);
        ChatInvitingMsg m = new ChatInvitingMsg();
        m.channelId = c.id;
        m.chatType = c.chatType;
        m.userId = man.account.userId;
        m.nickname = man.account.nickname;
        m.avatar = man.account.avatar;
        m.vipType = man.account.vipType;
        m.price = c.price();
        m.scene = kind.equals("call") ? 0 : 1;
        m.timeRemaining = ORDER_SECONDS;
        INVITATIONS.put(u.account.userId, m);
        return FlowerRoutes.ok(m);
    }

    private static Object acceptOffer(FlowerRoutes.User u, BackendServer.Request r) {
        return withChannel(u, r, c -> {
            INVITATIONS.remove(u.account.userId);
            return c.ringing() && c.callee == u ? FlowerRoutes.ok(info(c, u))
                    : FlowerRoutes.error(CHANNEL_CLOSED, "对方已取消");
        });
    }

    /** Gifts are paid in diamonds and earned by the receiver as coins. */
    static Object sendGift(FlowerRoutes.User u, BackendServer.Request r) {
        FlowerRoutes.User target = FlowerRoutes.USERS.get(r.param("targetUserId", ""));
        GiftListModel.GiftVo gift = null;
        for (GiftListModel.GiftVo g : GIFTS) {
            if (g.giftId == r.intParam("giftId", 0)) {
                gift = g;
            }
        }
        int num = r.intParam("num", 1);
        if (target == null || gift == null || num < 1) {
            return FlowerRoutes.error(TARGET_UNAVAILABLE, "礼物不存在");
        }
        long cost = (long) gift.price * num;
        if (u.account.diamondsNum < cost) {
            return FlowerRoutes.error(FlowerRoutes.BALANCE_TOO_LOW, "余额不足，请先充值");
        }
        u.account.diamondsNum -= cost;
        target.account.coinsNum += cost;
        FlowerDestinyRoutes.giftReceived(target, gift.giftId, num);
        CommonSocketEvent e = new CommonSocketEvent();
        e.userId = u.account.userId;
        e.giftId = gift.giftId;
        e.num = num;
        FlowerPush.send(target, GET_GIFT, e);
        return FlowerRoutes.ok(u.account.diamondsNum);
    }

    static TargetUserBaseInfo base(FlowerRoutes.User viewer, FlowerRoutes.User u) {
        TargetUserBaseInfo b = new TargetUserBaseInfo();
        b.userId = u.account.userId;
        b.nickname = u.account.nickname;
        b.avatar = u.account.avatar;
        b.age = u.account.age;
        b.province = u.account.province;
        b.city = u.account.city;
        b.gender = u.account.gender;
        b.level = u.account.level;
        b.richLevel = u.account.richLevel;
        b.vipType = u.account.vipType;
        b.liveCertification = u.setting.liveCertificationStatus == 1;
        String[] intro = VIDEO_INTROS.get(u.account.userId);
        if (intro != null) {
            b.video = intro[0];
            b.videoImage = intro[1];
            b.videoCheckStatus = 0;
        }
        b.concerned = FOLLOWS.getOrDefault(viewer.account.userId, Collections.emptySet()).contains(u.account.userId);
        return b;
    }

    private static TargetUserDetailInfo detail(FlowerRoutes.User viewer, FlowerRoutes.User u) {
        TargetUserDetailInfo d = new TargetUserDetailInfo();
        d.userBaseInfoVo = base(viewer, u);
        d.userDataVo = new TargetUserDetailInfo.TargetUserDataInfo();
        ChatSettingModel s = chatSetting(u);
        d.userDataVo.videoChat = s.videoChat;
        d.userDataVo.voiceChat = s.voiceChat;
        d.userDataVo.videoPrice = s.videoPrice;
        d.userDataVo.voicePrice = s.voicePrice;
        d.userDataVo.vipType = u.account.vipType;
        FlowerDestinyRoutes.fillDetail(viewer, u, d);
        return d;
    }
}
