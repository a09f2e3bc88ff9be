// Stand-in backend: the quyouchat routes of the my/settings/wallet part, with their in-memory state.
package backend;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Per account: the push/privacy switches, the blacklist, the inviter, the wallet (coins, beans,
 * silver) and its exchange records; the recharge catalogue (products, packages, noble plans) and
 * the orders made on it. No pay service answers here, so an order stays unpaid and adds no coins. Answers use the app's envelope; a refusal has result 0 and
 * says why in msg.
 */
public final class QuyouchatMyRoutes {
    /** Coins per bean when exchanging, as the init config tells the app (tixian_rate). */
    static final int EXCHANGE_RATE = 10;
    static final long DAILY_EXCHANGE_LIMIT = 500_000;

    private final Map<Integer, Map<String, Integer>> settings = new ConcurrentHashMap<>();
    private final Map<Integer, List<Integer>> blacklists = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> inviters = new ConcurrentHashMap<>();
    private final Map<Integer, Wallet> wallets = new ConcurrentHashMap<>();
    /** Each user's voice introduction: url (served at /files), duration (ms), state (1 in review, 2 approved). */
    private final Map<Integer, Map<String, Object>> voices = new ConcurrentHashMap<>();
    /** Profile fields each user saved (live_location, qq, wechat, ...), by name. */
    private final Map<Integer, Map<String, String>> profiles = new ConcurrentHashMap<>();

    /** Chat backgrounds offered: id and colour of the picture. */
    private static final int[][] CHAT_BGS = {{1, 0xe3f2fd}, {2, 0xfce4ec}, {3, 0xe8f5e9}, {4, 0xfff8e1}};
    /** Each user's chat backgrounds: "default" and one per peer uid. */
    private final Map<Integer, Map<String, String>> chatBgs = new ConcurrentHashMap<>();
    /** The addresses of the offered backgrounds' pictures, served at /files from the first listing. */
    private final Map<Integer, String> chatBgFiles = new ConcurrentHashMap<>();

    /** Photos an album holds at most. */
    private static final int ALBUM_SIZE = 6;

    /** The newest release: version code, name, what changed. */
    private static final int LATEST_VERSION = 2;
    private static final String LATEST_NAME = "1.1.0";
    /** Chat dress-up: backgrounds then bubbles, each with the noble level it needs. */
    private static final Object[][] CHAT_DRESSES = {{1, "bg", "星空", 1}, {2, "bg", "花园", 3}, {3, "bubble", "粉色气泡", 1},
            {4, "bubble", "金色气泡", 5}};

    private static final String[] LANGUAGES = {"普通话", "粤语", "英语", "日语", "韩语"};
    private static final String[] BOY_SKILLS = {"唱歌", "游戏", "健身", "摄影", "乐器"};
    private static final String[] GIRL_SKILLS = {"唱歌", "跳舞", "化妆", "画画", "烹饪"};
    /** Interest tags of the three groups: 1 sport, 2 food, 3 music. */
    private static final String[][] INTERESTS = {{"跑步", "游泳", "篮球", "瑜伽"}, {"火锅", "烧烤", "甜品", "日料"},
            {"流行", "摇滚", "民谣", "古典"}};
    /** Industries (trades) with the question each asks its people. */
    private static final String[][] INDUSTRIES = {{"互联网", "你做过最有成就感的项目是什么？"},
            {"教育", "你为什么选择当老师？"}, {"医疗", "工作中最难忘的一件事？"}, {"金融", "你的理财心得是什么？"}};

    /** Areas: top level (key, name, sub-areas as key=name pairs). */
    private static final String[][] AREAS = {
            {"11", "北京"}, {"31", "上海"},
            {"44", "广东", "4401=广州", "4403=深圳", "4404=珠海"},
            {"33", "浙江", "3301=杭州", "3302=宁波", "3303=温州"},
            {"51", "四川", "5101=成都", "5107=绵阳"}};
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Reports made: reporter, reported user, reason id, message, image keys, where from. */
    private final List<Map<String, Object>> reports = new ArrayList<>();

    private static final String[] REPORT_REASONS = {"色情低俗", "政治敏感", "诈骗广告", "侮辱谩骂", "其他"};
    private final AtomicLong nextOrder = new AtomicLong(1);

    /** Recharge products: price in yuan, coins got. */
    private static final int[][] PRODUCTS = {{6, 60}, {30, 300}, {98, 980}, {298, 2980}, {518, 5180}, {998, 9980}};
    /** Packages: id, price in yuan, title. */
    private static final Object[][] PACKAGES = {{1, 6, "新手礼包"}, {2, 30, "超值礼包"}};
    /** Noble plans of a level: months and the first-open and renewal prices per level step. */
    private static final int[][] NOBLE_PLANS = {{1, 30, 20}, {3, 80, 55}};

    /** An order made for a payment. */
    static final class Order {
        String no;
        int uid;
    }

    /** A wallet: coins (recharged, spent), beans (earned), silver (rewards). */
    static final class Wallet {
        long coin;
        long bean;
        long gold;
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        /** Balance changes, newest first: highlight_msg, timeline, coin (signed), coin_type (1 coin, 2 bean, 3 silver). */
        final List<Map<String, Object>> records = new ArrayList<>();
        /** Paid recharges (time, pay method, coins); only a pay service's answer adds one. */
        final List<Map<String, Object>> recharges = new ArrayList<>();
    }

    private QuyouchatMyRoutes() {
    }

    /** The running routes, for the live routes to charge and pay wallets. */
    private static volatile QuyouchatMyRoutes current;

    static void register(BackendServer server) {
        QuyouchatMyRoutes r = new QuyouchatMyRoutes();
        current = r;
        r.profile(QuyouchatRoutes.ASSISTANT_UID).put("nickname", "官方小助手");
        r.profile(QuyouchatRoutes.APPLICANT_UID).put("wechat", "applicant99002");
        server.route("/pushsetting/set", r::setSwitch);
        server.route("/pushsetting/livePushList", r::livePushList);
        server.route("/pushsetting/accountSafe", r::accountSafe);
        server.route("/invite/regByInviteCode", r::bindInviter);
        server.route("/user/wallet", r::wallet);
        server.route("/wallet/exchange", r::exchange);
        server.route("/account/convert_list", r::exchangeRecords);
        server.route("/user/add_black", r::addBlack);
        server.route("/user/remove_black", r::removeBlack);
        server.route("/user/list_black", r::listBlack);
        server.route("/pay/products", r::products);
        server.route("/pay/packages", r::packages);
        server.route("/nobility/products", r::noblePlans);
        server.route("/pay/create", r::createOrder);
        server.route("/pay/query", r::queryOrder);
        server.route("/account/paydata_list", r::rechargeRecords);
        server.route("/user/wallet_record", r::walletRecords);
        server.route("/u/country/getArea", r::areas);
        server.route("/account/update_location", r::updateLocation);
        server.route("/account/update_qq", r::updateContact);
        server.route("/live/approve/upload", r::handInProfileVideo);
        server.route("/live/approve/get", r::profileVideo);
        server.route("/u/member/getChatbg", r::chatBgList);
        server.route("/task/list", r::newUserTasks);
        server.route("/check/update_version", r::updateCheck);
        server.route("/download/app_quyouchat.apk", r::latestApk);
        server.route("/rank/getrank", r::rankBoard);
        server.route("/account/userinfo", r::userInfo);
        server.route("/photo/get_photo", r::album);
        server.route("/photo/server_photo", r::saveAlbum);
        server.route("/photo/uploadAppface", r::saveAvatar);
        server.route("/account/updateHeight", req -> r.bodyValue(req, "height", 140, 220));
        server.route("/account/updateWeight", req -> r.bodyValue(req, "weight", 35, 150));
        server.route("/account/updateRevenue", req -> r.bodyValue(req, "revenue", 0, 4));
        server.route("/account/updateEmotion", req -> r.bodyValue(req, "emotion", 0, 3));
        server.route("/account/update_birthday", r::updateBirthday);
        server.route("/account/voiceTemplate", req -> ok(List.of("你好，很高兴认识你，希望我们能成为朋友。",
                "今天天气不错，适合出去走走，你最喜欢去哪里玩？", "我喜欢听音乐，也喜欢看电影，你呢？")));
        server.route("/u/voiceintro/get", r::voiceIntro);
        server.route("/u/voiceintro/add", r::addVoiceIntro);
        server.route("/passport/checkBindPwd", r::passwordMissing);
        server.route("/passport/cancer_check", r::deletionCheck);
        server.route("/passport/cancer_submit", r::deleteAccount);
        server.route("/account/update_nickname", r::updateNickname);
        server.route("/u/member/ckPushset", r::memberOnly);
        server.route("/nobility/chatDressData", r::chatDresses);
        server.route("/nobility/openChatDress", r::useChatDress);
        server.route("/u/country/getLanguage", req -> ok(options(LANGUAGES, "key", "value")));
        server.route("/u/userTag/tagCfg", req -> ok(Map.of("boy_tag", options(BOY_SKILLS, "id", "name"),
                "girl_tag", options(GIRL_SKILLS, "id", "name"))));
        server.route("/account/get_all_tag", r::interestTags);
        server.route("/account/get_all_trade", req -> ok(industries()));
        server.route("/account/get_all_answer", req -> ok(industries()));
        server.route("/account/update_lang", r::profileChoice);
        server.route("/u/userTag/setUserTag", r::profileChoice);
        server.route("/account/update_tag", r::profileChoice);
        server.route("/account/update_trade", r::profileChoice);
        server.route("/account/update_intro", r::verifiedProfileText);
        server.route("/account/update_answer", r::verifiedProfileText);
        server.route("/u/userReport/reportCfg", r::reportReasons);
        server.route("/u/userReport/addReport", r::addReport);
        server.route("/v1-1/user/verify", r::verifyStates);
        server.route("/u/member/setChatbg", r::setChatBg);
        server.route("/user/totalcash", r::dailyIncome);
    }

    /** Notes a balance change of the wallet (its lock held): coin type 1 coins, 2 beans, 3 silver. */
    static void record(Wallet wallet, String msg, long amount, int type) {
        wallet.records.add(0, walletRecord(msg, amount, type));
    }

    static Wallet walletFor(int uid) {
        return current.walletOf(uid);
    }

    /** What the user set on the profile (nickname, appface, intro, height, ...), for what others see of the user. */
    static Map<String, String> profileOf(int uid) {
        return current.profile(uid);
    }

    /** The score the operators gave the user's avatar (a new avatar has none until scored). */
    public static void scoreAvatar(int uid, int score) {
        current.profile(uid).put("header_score", String.valueOf(score));
    }

    /** Whether uid put other on its blacklist. */
    static boolean blacklisted(int uid, int other) {
        List<Integer> list = current.blacklists.get(uid);
        if (list == null) {
            return false;
        }
        synchronized (list) {
            return list.contains(other);
        }
    }

    private Wallet walletOf(int uid) {
        return wallets.computeIfAbsent(uid, k -> new Wallet());
    }

    private Object setSwitch(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String type = req.param("type", "");
        int status = req.intParam("status", -1);
        if (type.isEmpty() || status < 0) {
            return fail("参数错误");
        }
        if (type.matches("81[0-4]")) {
            // the noble privileges: no one holds a noble level here (none was paid for)
            Map<String, Object> m = fail("开通贵族后才能使用该特权");
            m.put("result", 23);
            return m;
        }
        settings.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>()).put(type, status);
        return ok(null);
    }

    /** The anchors the user is reminded of going live: those followed who have a room. */
    private Object livePushList(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int uid : QuyouchatLiveRoutes.following(user.uid)) {
            Map<String, Object> room = QuyouchatLiveRoutes.hallEntry(uid);
            if (room != null) {
                list.add(Map.of("uid", String.valueOf(uid), "nickname", room.get("nickname"), "appface", room.get("appface")));
            }
        }
        return ok(Map.of("list", list));
    }

    /** Phone, password set, verification and a safety rate of 1 to 3 from how many of them there are. */
    private Object accountSafe(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        boolean phone = user.phone != null && !user.phone.isEmpty();
        boolean password = user.password != null && !user.password.isEmpty();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone ? user.phone : "");
        data.put("password", password ? 1 : 0);
        data.put("approve", 0);
        data.put("safe_rate", Math.max(1, (phone ? 1 : 0) + (password ? 1 : 0) + 1));
        return ok(data);
    }

    /** An invite code is the inviter's uid; an account binds one inviter once, never itself. */
    private Object bindInviter(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int code;
        try {
            code = Integer.parseInt(req.param("invite_code", "").trim());
        } catch (NumberFormatException e) {
            return fail("邀请码不存在");
        }
        if (QuyouchatRoutes.account(code) == null) {
            return fail("邀请码不存在");
        }
        if (code == user.uid) {
            return fail("不能填写自己的邀请码");
        }
        if (inviters.putIfAbsent(user.uid, code) != null) {
            return fail("已填写过邀请码");
        }
        return okMsg("填写成功");
    }

    private Object wallet(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Wallet w = walletOf(user.uid);
        synchronized (w) {
            return ok(Map.of("coin", w.coin, "bean", w.bean, "gold", w.gold));
        }
    }

    /** Turns beans into coins at the exchange rate, at most the daily limit of beans a day. */
    private Object exchange(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        long beans;
        try {
            beans = Long.parseLong(req.param("bean", "").trim());
        } catch (NumberFormatException e) {
            return fail("请输入正确的趣豆数量");
        }
        if (beans <= 0) {
            return fail("请输入正确的趣豆数量");
        }
        Wallet w = walletOf(user.uid);
        synchronized (w) {
            if (beans > w.bean) {
                return fail("趣豆不足");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            long exchangedToday = w.exchanges.stream().filter(e -> ((String) e.get("timeline")).startsWith(today))
                    .mapToLong(e -> (Long) e.get("bean")).sum();
            if (exchangedToday + beans > DAILY_EXCHANGE_LIMIT) {
                return fail("每天最多兑换50万趣豆");
            }
            w.bean -= beans;
            w.coin += beans * EXCHANGE_RATE;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("timeline", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.put("bean", beans);
            record.put("coin", beans * EXCHANGE_RATE);
            w.exchanges.add(0, record);
            w.records.add(0, walletRecord("兑换金币", beans * EXCHANGE_RATE, 1));
            w.records.add(0, walletRecord("兑换消耗趣豆", -beans, 2));
            return ok(Map.of("_mycoin", w.coin, "_mybean", w.bean));
        }
    }

    /** The exchange records, newest first, 20 a page (page from 1). */
    private Object exchangeRecords(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Wallet w = walletOf(user.uid);
        synchronized (w) {
            return ok(Map.of("list", page(w.exchanges, req.intParam("page", 1), 20)));
        }
    }

    /** The paid recharges, newest first, 20 a page (page from 1). */
    private Object rechargeRecords(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Wallet w = walletOf(user.uid);
        synchronized (w) {
            return ok(Map.of("list", page(w.recharges, req.intParam("page", 1), 20)));
        }
    }

    private static Map<String, Object> walletRecord(String msg, long amount, int type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("highlight_msg", msg);
        m.put("timeline", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("coin", amount);
        m.put("coin_type", type);
        return m;
    }

    /**
     * The balance changes, newest first, 20 a page (page from 1): all, the gains (get), the
     * spendings (cost) or the recharges (pay: kind "recharge").
     */
    private Object walletRecords(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String type = req.param("type", "all");
        List<Map<String, Object>> chosen = new ArrayList<>();
        Wallet w = walletOf(user.uid);
        synchronized (w) {
            for (Map<String, Object> r : w.records) {
                long amount = ((Number) r.get("coin")).longValue();
                if (type.equals("all") || (type.equals("get") && amount > 0) || (type.equals("cost") && amount < 0)
                        || (type.equals("pay") && "recharge".equals(r.get("kind")))) {
                    chosen.add(r);
                }
            }
        }
        return ok(page(chosen, req.intParam("page", 1), 20));
    }

    /** Beans and silver got each day (ymd), newest day first, from the balance changes. */
    private Object dailyIncome(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        Wallet w = walletOf(user.uid);
        synchronized (w) {
            for (Map<String, Object> r : w.records) {
                long amount = ((Number) r.get("coin")).longValue();
                int type = (Integer) r.get("coin_type");
                if (amount <= 0 || type == 1) {
                    continue;
                }
                String day = ((String) r.get("timeline")).substring(0, 10);
                Map<String, Object> d = days.computeIfAbsent(day, k -> new LinkedHashMap<>(Map.of("ymd", k, "bean", 0L, "gold", 0L)));
                String key = type == 2 ? "bean" : "gold";
                d.put(key, (Long) d.get(key) + amount);
            }
        }
        return ok(new ArrayList<>(days.values()));
    }

    /** Level 0: the top areas; level 1: the sub-areas of parent. */
    private Object areas(BackendServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] area : AREAS) {
            if (req.intParam("level", 0) == 0) {
                list.add(Map.of("key", area[0], "value", area[1], "next", area.length > 2 ? 1 : 0));
            } else if (area[0].equals(req.param("parent"))) {
                for (int i = 2; i < area.length; i++) {
                    String[] kv = area[i].split("=");
                    list.add(Map.of("key", kv[0], "value", kv[1], "next", 0));
                }
            }
        }
        return ok(list);
    }

    /** live_location: the area keys, top level first ("44,4403"); each must exist. */
    private Object updateLocation(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String[] keys = req.param("live_location", "").split(",");
        String[] top = null;
        for (String[] area : AREAS) {
            if (area[0].equals(keys[0])) {
                top = area;
            }
        }
        boolean known = top != null && keys.length <= 2;
        if (known && keys.length == 2) {
            known = false;
            for (int i = 2; i < top.length; i++) {
                known |= top[i].startsWith(keys[1] + "=");
            }
        }
        if (!known) {
            return fail("地区不存在");
        }
        profile(user.uid).put("live_location", req.param("live_location"));
        return ok(new ArrayList<>());
    }

    private Object updateContact(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String qq = req.param("qq", "");
        String wechat = req.param("wechat", "");
        if (qq.isEmpty() && wechat.isEmpty()) {
            return fail("请填写微信或QQ");
        }
        if (!qq.isEmpty() && !qq.matches("[0-9]{5,11}")) {
            return fail("QQ号格式不正确");
        }
        profile(user.uid).put("qq", qq);
        profile(user.uid).put("wechat", wechat);
        return ok(null);
    }

    /** A profile video handed in (its stored address): kept under review until checked. */
    private Object handInProfileVideo(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String url = req.param("video_url", "");
        if (url.isEmpty()) {
            return fail("请选择视频");
        }
        profile(user.uid).put("home_video", url);
        profile(user.uid).put("home_video_status", "1");
        return ok(null);
    }

    /** The profile video's state: 0 none, 1 under review; its address as the cover. */
    private Object profileVideo(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, String> p = profile(user.uid);
        return ok(Map.of("status", Integer.parseInt(p.getOrDefault("home_video_status", "0")),
                "webp_img", p.getOrDefault("home_video", "")));
    }

    private Map<String, String> profile(int uid) {
        return profiles.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** The offered backgrounds (picture addresses) and which one the chat with touid uses (index: its id, 0 none). */
    private Object chatBgList(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        String current = chatBgs.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>())
                .getOrDefault(req.param("touid", "default"), "");
        int index = 0;
        for (int[] bg : CHAT_BGS) {
            String url = chatBgFile(bg, req);
            list.add(Map.of("id", bg[0], "url", url, "download_url", url));
            if (url.equals(current)) {
                index = bg[0];
            }
        }
        return ok(Map.of("index", index, "list", list));
    }

    /** The background's picture, a placeholder of its colour served at /files. */
    private String chatBgFile(int[] bg, BackendServer.Request req) {
        return chatBgFiles.computeIfAbsent(bg[0], id -> "http://" + req.header("host")
                + QuyouchatFeedRoutes.keep("chatbg_" + id + ".jpg", QuyouchatFeedRoutes.placeholder(bg[1])));
    }

    /**
     * Sets the background of the chat with touid (or of all chats without touid): bg is an offered
     * background's id or a picture's address; all_flg makes the chat's background that of all
     * chats. Answers the background's address.
     */
    private Object setChatBg(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, String> mine = chatBgs.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>());
        String chat = req.param("touid", "default");
        if ("1".equals(req.param("all_flg"))) {
            String url = mine.get(chat);
            if (url == null) {
                return fail("该聊天还没有设置背景");
            }
            mine.put("default", url);
            return ok(url);
        }
        String bg = req.param("bg", "");
        String url = bg;
        if (bg.matches("[0-9]+")) {
            url = chatBgFiles.get(Integer.parseInt(bg));
        }
        if (url == null || url.isEmpty()) {
            return fail("背景不存在");
        }
        mine.put(chat, url);
        return ok(url);
    }

    /** The new user's tasks: album, basic info, real-person check. */
    private static final String[][] TASKS = {{"10001", "完善相册", "上传3张照片"}, {"10002", "完善资料", "填写基本资料"},
            {"10003", "真人认证", "完成真人认证"}};
    /** The album photos and the profile rows the album and profile tasks ask for. */
    private static final int TASK_PHOTOS = 3;
    private static final String[] TASK_PROFILE = {"height", "weight", "revenue", "emotion"};

    /** A task's state from what the user did: 1 done (its reward to take), 0 open. */
    private int taskState(int uid, int task) {
        if (task == 10001) {
            return albumPhotos(uid).size() >= TASK_PHOTOS ? 1 : 0;
        }
        if (task == 10002) {
            return List.of(TASK_PROFILE).stream().allMatch(profile(uid)::containsKey) ? 1 : 0;
        }
        return QuyouchatCheckRoutes.faceState(uid) == QuyouchatCheckRoutes.FACE_PASSED ? 1 : 0;
    }

    /** The user's change completed the task (open before it): the user is told (system tip 415). */
    private void taskDone(int uid, int task, int before) {
        if (before == 0 && taskState(uid, task) == 1) {
            for (String[] t : TASKS) {
                if (Integer.parseInt(t[0]) == task) {
                    QuyouchatImRoutes.tip(uid, Map.of("tipsType", 415, "taskId", task, "taskStatus", 1,
                            "taskTips", "恭喜你完成" + t[1] + "任务，快去领取红包吧"));
                }
            }
        }
    }

    /** The new user's tasks, each open (state 0) until the user did what it asks. */
    private Object newUserTasks(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TASKS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("taskid", Integer.parseInt(t[0]));
            m.put("task_name", t[1]);
            m.put("task_tips", t[2]);
            m.put("task_award_tips", "完成" + t[1] + "领红包");
            m.put("status", taskState(user.uid, Integer.parseInt(t[0])));
            m.put("num", 0);
            list.add(m);
        }
        return ok(list);
    }

    /** Real-name and real-person (face) check states, as the checks left them: 0 none, 1 passed, 2 in review. */
    private Object verifyStates(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int realName = QuyouchatCheckRoutes.realNameState(user.uid);
        int face = QuyouchatCheckRoutes.faceState(user.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userverify", realName == QuyouchatCheckRoutes.PASSED ? 1 : realName == QuyouchatCheckRoutes.IN_REVIEW ? 2 : 0);
        data.put("realpersonverify", face == QuyouchatCheckRoutes.FACE_PASSED ? 1 : face == QuyouchatCheckRoutes.FACE_IN_REVIEW ? 2 : 0);
        data.put("realpersoncomplete", face == QuyouchatCheckRoutes.FACE_PASSED ? 1 : 0);
        return ok(data);
    }

    private Object reportReasons(BackendServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            list.add(Map.of("rid", i + 1, "name", REPORT_REASONS[i]));
        }
        return ok(Map.of("list", list));
    }

    /** A report needs a reason on the list, an existing other user and at least one image. */
    private Object addReport(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int rid = req.intParam("rid", 0);
        if (rid < 1 || rid > REPORT_REASONS.length) {
            return fail("请选择举报理由");
        }
        QuyouchatRoutes.User reported = QuyouchatRoutes.account(req.intParam("touid", 0));
        if (reported == null || reported.uid == user.uid) {
            return fail("举报的用户不存在");
        }
        if (req.param("img", "").isEmpty()) {
            return fail("请选择举报图片");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("uid", user.uid);
        report.put("touid", reported.uid);
        report.put("rid", rid);
        report.put("msg", req.param("msg", ""));
        report.put("img", req.param("img"));
        report.put("source", req.param("source", ""));
        synchronized (reports) {
            reports.add(report);
        }
        return ok(null);
    }

    /** Options numbered from 1, under the given key and value names. */
    private static List<Map<String, Object>> options(String[] names, String key, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(Map.of(key, String.valueOf(i + 1), value, names[i]));
        }
        return list;
    }

    /** The interest tags of group class_id (1 to 3); tag ids are the group times 100 plus the number. */
    private Object interestTags(BackendServer.Request req) {
        int group = req.intParam("class_id", 0);
        if (group < 1 || group > INTERESTS.length) {
            return fail("标签分类不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < INTERESTS[group - 1].length; i++) {
            list.add(Map.of("id", String.valueOf(group * 100 + i + 1), "name", INTERESTS[group - 1][i], "class_id", group));
        }
        return ok(list);
    }

    private static List<Map<String, Object>> industries() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < INDUSTRIES.length; i++) {
            list.add(Map.of("id", i + 1, "trade_id", i + 1, "name", INDUSTRIES[i][0], "query", INDUSTRIES[i][1]));
        }
        return list;
    }

    /** Saves the choices sent (languages, talents, interest tags of a group, trade) to the profile. */
    private Object profileChoice(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, String> profile = profile(user.uid);
        for (String field : new String[]{"speak_lang", "tag_ids", "trade_id"}) {
            if (req.param(field) != null) {
                profile.put(field, req.param(field));
            }
        }
        if (req.param("tag") != null) {
            profile.put("tag_" + req.param("class_id", ""), req.param("tag"));
        }
        // the trade's answer is an object (UpdateNameResponse), the others' a list
        return ok(req.param("trade_id") != null ? new LinkedHashMap<>() : new ArrayList<>());
    }

    /**
     * The introduction and the industry answer are shown to others, so they need a passed
     * real-person check: else result 45 with the check's state.
     */
    private Object verifiedProfileText(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int face = QuyouchatCheckRoutes.faceState(user.uid);
        if (face != QuyouchatCheckRoutes.FACE_PASSED) {
            Map<String, Object> m = fail("为保护账户安全，请先完成真人认证");
            m.put("result", 45);
            m.put("data", Map.of("realpersonverify", face == QuyouchatCheckRoutes.FACE_IN_REVIEW ? 2 : 0, "realpersoncomplete", 0));
            return m;
        }
        String text = req.param("intro", req.param("answer", "")).trim();
        if (text.isEmpty() || text.length() > 100) {
            return fail("请输入1到100个字");
        }
        profile(user.uid).put(req.param("intro") != null ? "intro" : "answer_" + req.param("id", ""), text);
        return ok(null);
    }

    /** An update is offered to an older version (optional: type 2). */
    private Object updateCheck(BackendServer.Request req) {
        int client = req.intParam("version_code", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newestVersion", LATEST_NAME);
        data.put("updateType", client < LATEST_VERSION ? 2 : 0);
        data.put("updateMessage", "1. 新增聊天背景\n2. 修复已知问题");
        data.put("updateUrl", "http://" + req.header("host") + "/download/app_quyouchat.apk");
        return ok(data);
    }

    /** The newest release's package: a zip naming its version. */
    private Object latestApk(BackendServer.Request req) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write((LATEST_VERSION + " " + LATEST_NAME).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** "1" when the account has no login password yet (signed in another way), else "0". */
    private Object passwordMissing(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        return ok(user.password == null || user.password.isEmpty() ? "1" : "0");
    }

    /** An account with coins or beans left can't be deleted. */
    private Object deletionCheck(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Wallet w = walletOf(user.uid);
        synchronized (w) {
            if (w.coin > 0 || w.bean > 0) {
                return fail("账户还有余额，无法注销");
            }
        }
        return ok(null);
    }

    /** Deletes the account with the SMS code sent to its phone. */
    private Object deleteAccount(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String code = req.param("msg_code", "");
        if (user.phone == null || code.isEmpty() || !code.equals(QuyouchatRoutes.smsCode(user.phone))) {
            return fail("验证码错误");
        }
        QuyouchatRoutes.delete(user);
        return ok(null);
    }

    /** 1 to 12 characters; the first change is free, later ones need the membership (result 100). */
    private Object updateNickname(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String name = req.param("nickname", "").trim();
        if (name.isEmpty() || name.length() > 12) {
            return fail("昵称为1到12个字");
        }
        Map<String, String> profile = profile(user.uid);
        if (profile.containsKey("nickname")) {
            Map<String, Object> m = fail("再次修改昵称需要开通会员");
            m.put("result", 100);
            return m;
        }
        profile.put("nickname", name);
        return ok(Map.of("nickname", name));
    }

    /** Member features: nobody is a member here, as no payment goes through. */
    private Object memberOnly(BackendServer.Request req) {
        if (QuyouchatRoutes.account(req) == null) {
            return fail("请先登录");
        }
        return fail("该功能仅限会员使用，开通会员，轻松尊享各种特权！");
    }

    /** The dress-up items with the one in use of each kind (0: none). */
    private Object chatDresses(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> bgs = new ArrayList<>();
        List<Map<String, Object>> bubbles = new ArrayList<>();
        for (Object[] d : CHAT_DRESSES) {
            Map<String, Object> m = Map.of("id", d[0], "name", d[2], "level", d[3], "url", "");
            ("bg".equals(d[1]) ? bgs : bubbles).add(m);
        }
        Map<String, String> profile = profile(user.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bg_arr", bgs);
        data.put("bubbles_arr", bubbles);
        data.put("chat_bg_id", Integer.parseInt(profile.getOrDefault("dress_bg", "0")));
        data.put("bubbles_id", Integer.parseInt(profile.getOrDefault("dress_bubble", "0")));
        return ok(data);
    }

    /** Using an item needs its noble level (result 100); no one holds a noble level here (none was paid for). */
    private Object useChatDress(BackendServer.Request req) {
        if (QuyouchatRoutes.account(req) == null) {
            return fail("请先登录");
        }
        for (Object[] d : CHAT_DRESSES) {
            if (String.valueOf(d[0]).equals(req.param("dress_id"))) {
                Map<String, Object> m = fail("开通" + d[3] + "级及以上贵族后可使用");
                m.put("result", 100);
                return m;
            }
        }
        return fail("装扮不存在");
    }

    /** The voice introduction; state 0 when none was uploaded. */
    private Object voiceIntro(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        return ok(voices.getOrDefault(user.uid, Map.of("state", 0)));
    }

    /** A recorded voice introduction (multipart field "msg", 3 to 60 s); it waits for review. */
    private Object addVoiceIntro(BackendServer.Request req) {
        byte[] audio = QuyouchatImRoutes.readMultipart(req, "msg");
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        long duration = req.intParam("duration", 0);
        if (audio == null || audio.length == 0) {
            return fail("请先录制语音");
        }
        if (duration < 3000 || duration > 60000) {
            return fail("语音时长需在3到60秒之间");
        }
        String url = "http://" + req.header("host")
                + QuyouchatFeedRoutes.keep("voice_" + user.uid + "_" + audio.length + ".wav", audio);
        voices.put(user.uid, Map.of("state", 1, "url", url, "duration", duration, "plays", 0));
        return ok(null);
    }

    private Map<String, Object> choice(String key, String value) {
        return Map.of("key", key, "value", value);
    }

    /** The signed-in user's profile as the edit screen shows it (-1: a number not given yet). */
    private Object userInfo(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        Map<String, String> p = profile(user.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("nickname", QuyouchatLiveRoutes.nickname(user.uid));
        data.put("appface", QuyouchatLiveRoutes.appface(user.uid));
        data.put("birthday", p.getOrDefault("birthday", user.birthday == null ? "" : user.birthday));
        data.put("headerScore", p.getOrDefault("header_score", "0"));
        for (String field : new String[]{"height", "weight", "revenue", "emotion"}) {
            data.put(field, Integer.parseInt(p.getOrDefault(field, "-1")));
        }
        data.put("intro", p.getOrDefault("intro", ""));
        data.put("defaultIntro", "这个人很懒，什么都没留下");
        if (p.containsKey("trade_id")) {
            int trade = Integer.parseInt(p.get("trade_id"));
            data.put("trade", Map.of("trade_id", trade, "name", INDUSTRIES[trade - 1][0]));
        }
        List<Map<String, Object>> languages = new ArrayList<>();
        for (String key : p.getOrDefault("speak_lang", "").split(",")) {
            if (key.matches("[1-9]") && Integer.parseInt(key) <= LANGUAGES.length) {
                languages.add(choice(key, LANGUAGES[Integer.parseInt(key) - 1]));
            }
        }
        data.put("speak_lang", languages);
        List<Map<String, Object>> skills = new ArrayList<>();
        for (String key : p.getOrDefault("tag_ids", "").split(",")) {
            if (key.matches("[1-9]") && Integer.parseInt(key) <= BOY_SKILLS.length) {
                skills.add(Map.of("id", key, "name", BOY_SKILLS[Integer.parseInt(key) - 1]));
            }
        }
        data.put("user_tag", skills);
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int g = 1; g <= INTERESTS.length; g++) {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String id : p.getOrDefault("tag_" + g, "").split(",")) {
                if (id.matches("[1-9][0-9]{2}") && Integer.parseInt(id) / 100 == g && Integer.parseInt(id) % 100 <= INTERESTS[g - 1].length) {
                    tags.add(Map.of("id", id, "name", INTERESTS[g - 1][Integer.parseInt(id) % 100 - 1]));
                }
            }
            groups.add(Map.of("id", g, "tags", tags));
        }
        data.put("tag", groups);
        data.put("voiceintro", voices.getOrDefault(user.uid, Map.of("state", 0)));
        data.put("photo", albumPhotos(user.uid));
        int face = QuyouchatCheckRoutes.faceState(user.uid);
        data.put("realpersoncomplete", face == QuyouchatCheckRoutes.FACE_PASSED ? 1 : 0);
        return ok(data);
    }

    private List<Map<String, Object>> albumPhotos(int uid) {
        List<Map<String, Object>> photos = new ArrayList<>();
        int pid = 1;
        for (String key : profile(uid).getOrDefault("album", "").split(",")) {
            if (!key.isEmpty()) {
                photos.add(Map.of("pid", pid++, "key", key, "img_url", key));
            }
        }
        return photos;
    }

    private Object album(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        return ok(Map.of("maxCount", ALBUM_SIZE, "photo", albumPhotos(user.uid)));
    }

    /** keys: the album's photos in order (uploaded files' keys), at most the album size. */
    private Object saveAlbum(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String keys = req.param("keys", "");
        if (!keys.isEmpty() && keys.split(",").length > ALBUM_SIZE) {
            return fail("最多上传" + ALBUM_SIZE + "张照片");
        }
        int before = taskState(user.uid, 10001);
        profile(user.uid).put("album", keys);
        taskDone(user.uid, 10001, before);
        return ok(Map.of("maxCount", ALBUM_SIZE, "photo", albumPhotos(user.uid)));
    }

    private Object saveAvatar(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String key = req.param("key", "");
        if (key.isEmpty()) {
            return fail("请先上传头像");
        }
        profile(user.uid).put("appface", key);
        profile(user.uid).remove("header_score");
        return ok(null);
    }

    /** A number of the profile within its range. */
    private Object bodyValue(BackendServer.Request req, String field, int min, int max) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int value = req.intParam(field, Integer.MIN_VALUE);
        if (value < min || value > max) {
            return fail("请选择正确的数值");
        }
        int before = taskState(user.uid, 10002);
        profile(user.uid).put(field, String.valueOf(value));
        taskDone(user.uid, 10002, before);
        return ok(null);
    }

    /** A birthday (yyyy-MM-dd) of someone 18 to 100 years old. */
    private Object updateBirthday(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String birthday = req.param("birthday", "");
        try {
            java.time.LocalDate date = java.time.LocalDate.parse(birthday);
            int age = java.time.Period.between(date, java.time.LocalDate.now()).getYears();
            if (age < 18 || age > 100) {
                return fail("年龄需在18到100岁之间");
            }
        } catch (java.time.format.DateTimeParseException e) {
            return fail("生日格式不正确");
        }
        profile(user.uid).put("birthday", birthday);
        return ok(Map.of("birthday", birthday));
    }

    /**
     * A board of the users by what they received (rcost: beans from gifts) or spent (cost: coins)
     * in the period (hour, day, week, month; other values: today); last=1: the hour before. Top
     * 50, with the caller's own value and place.
     */
    private Object rankBoard(BackendServer.Request req) {
        QuyouchatRoutes.User me = QuyouchatRoutes.account(req);
        if (me == null) {
            return fail("请先登录");
        }
        boolean charm = "rcost".equals(req.param("type"));
        String period = req.param("daytype", "day");
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        java.time.LocalDateTime from;
        java.time.LocalDateTime to = now;
        switch (period) {
            case "hour":
                from = now.withMinute(0).withSecond(0).withNano(0);
                if ("1".equals(req.param("last"))) {
                    to = from;
                    from = from.minusHours(1);
                }
                break;
            case "week":
                from = now.toLocalDate().minusDays(now.getDayOfWeek().getValue() - 1).atStartOfDay();
                break;
            case "month":
                from = now.toLocalDate().withDayOfMonth(1).atStartOfDay();
                break;
            default:
                from = now.toLocalDate().atStartOfDay();
        }
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        List<long[]> totals = new ArrayList<>();
        for (QuyouchatRoutes.User user : QuyouchatRoutes.accounts()) {
            long total = 0;
            Wallet w = walletOf(user.uid);
            synchronized (w) {
                for (Map<String, Object> r : w.records) {
                    java.time.LocalDateTime at = java.time.LocalDateTime.parse((String) r.get("timeline"), format);
                    long amount = ((Number) r.get("coin")).longValue();
                    int type = (Integer) r.get("coin_type");
                    boolean counts = charm ? type == 2 && amount > 0 : type == 1 && amount < 0;
                    if (counts && !at.isBefore(from) && !at.isAfter(to)) {
                        total += Math.abs(amount);
                    }
                }
            }
            if (total > 0) {
                totals.add(new long[]{user.uid, total});
            }
        }
        totals.sort((a, b) -> Long.compare(b[1], a[1]));
        List<Map<String, Object>> rank = new ArrayList<>();
        long myValue = 0;
        int myRank = 0;
        for (int i = 0; i < totals.size(); i++) {
            int uid = (int) totals.get(i)[0];
            if (uid == me.uid) {
                myValue = totals.get(i)[1];
                myRank = i + 1;
            }
            if (i < 50) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uid", uid);
                m.put("nickname", QuyouchatLiveRoutes.nickname(uid));
                m.put("appface", QuyouchatLiveRoutes.appface(uid));
                m.put("value", totals.get(i)[1]);
                rank.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rank", rank);
        data.put("my_value", myValue);
        data.put("my_rank", myRank);
        data.put("my_appface", QuyouchatLiveRoutes.appface(me.uid));
        data.put("show_score", 1);
        return ok(data);
    }

    private Object addBlack(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        QuyouchatRoutes.User other = QuyouchatRoutes.account(req.intParam("touid", 0));
        if (other == null || other.uid == user.uid) {
            return fail("用户不存在");
        }
        List<Integer> list = blacklists.computeIfAbsent(user.uid, k -> new ArrayList<>());
        synchronized (list) {
            if (!list.contains(other.uid)) {
                list.add(0, other.uid);
            }
        }
        return ok(null);
    }

    private Object removeBlack(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Integer> list = blacklists.computeIfAbsent(user.uid, k -> new ArrayList<>());
        synchronized (list) {
            if (!list.remove(Integer.valueOf(req.intParam("touid", 0)))) {
                return fail("该用户不在黑名单中");
            }
        }
        return ok(null);
    }

    private Object listBlack(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Integer> list = blacklists.computeIfAbsent(user.uid, k -> new ArrayList<>());
        synchronized (list) {
            for (int uid : list) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", String.valueOf(uid));
                row.put("nickname", QuyouchatLiveRoutes.nickname(uid));
                row.put("appface", QuyouchatLiveRoutes.appface(uid));
                rows.add(row);
            }
        }
        return ok(Map.of("blacklist", rows));
    }

    private Object products(BackendServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] p : PRODUCTS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_id", "p" + p[0]);
            m.put("price", p[0]);
            m.put("coin", p[1]);
            m.put("price_name", p[0] + "元");
            m.put("reference_name", p[1] + "金币");
            list.add(m);
        }
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("alipay", list);
        menu.put("wx", list);
        menu.put("tips", "");
        return ok(Map.of("full", menu, "mini", menu));
    }

    private Object packages(BackendServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] p : PACKAGES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p[0]);
            m.put("paycoin", p[1]);
            m.put("title", p[2]);
            m.put("subtitle", p[1] + "元");
            m.put("detail", new ArrayList<>());
            list.add(m);
        }
        return ok(Map.of("list", list));
    }

    /** The month and quarter plans of a level (1 to 7); touid is the anchor who shares the income. */
    private Object noblePlans(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        // level 0 (none asked): the first level's plans
        int level = req.intParam("level", 0) == 0 ? 1 : req.intParam("level", 0);
        if (level < 1 || level > 7) {
            return fail("贵族等级不存在");
        }
        QuyouchatRoutes.User anchor = QuyouchatRoutes.account(req.intParam("touid", 0));
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int i = 0; i < NOBLE_PLANS.length; i++) {
            int[] plan = NOBLE_PLANS[i];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pbid", level * 10 + i + 1);
            m.put("nobility_level", level);
            m.put("first_price", plan[1] * level);
            m.put("renew_price", plan[2] * level);
            m.put("price", plan[1] * level);
            m.put("open_type", 1);
            m.put("auth_num", level * 3);
            m.put("award_word", "开通即送" + plan[1] * level * 10 + "金币");
            m.put("time_out", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plan[0] * 30L * 86_400_000L)));
            m.put("uid", String.valueOf(user.uid));
            m.put("nickname", QuyouchatLiveRoutes.nickname(user.uid));
            m.put("roomid", anchor == null ? "" : String.valueOf(anchor.uid));
            m.put("roomid_nickname", anchor == null ? "" : QuyouchatLiveRoutes.nickname(anchor.uid));
            plans.add(m);
        }
        return ok(plans);
    }

    /** Makes an order for a product, a package or a noble plan, to be paid with the pay type. */
    private Object createOrder(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String payType = req.param("paytype", "");
        if (!payType.equals("alipay") && !payType.equals("wx")) {
            return fail("不支持的支付方式");
        }
        int amount = -1;
        for (int[] p : PRODUCTS) {
            if (("p" + p[0]).equals(req.param("product_id"))) {
                amount = p[0];
            }
        }
        for (Object[] p : PACKAGES) {
            if (String.valueOf(p[0]).equals(req.param("pkg_id"))) {
                amount = (Integer) p[1];
            }
        }
        int pbid = req.intParam("pbid", 0);
        if (pbid > 10 && pbid / 10 <= 7 && pbid % 10 >= 1 && pbid % 10 <= NOBLE_PLANS.length) {
            amount = NOBLE_PLANS[pbid % 10 - 1][1] * (pbid / 10);
        }
        if (amount < 0) {
            return fail("商品不存在");
        }
        Order order = new Order();
        order.no = String.format("QY%d%06d", System.currentTimeMillis() / 1000, nextOrder.getAndIncrement());
        order.uid = user.uid;
        orders.put(order.no, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("charge_no", order.no);
        data.put("channel", payType);
        data.put("paycoin", String.valueOf(amount * 10));
        data.put("appid", "wx-stand-in");
        data.put("partnerid", "stand-in");
        data.put("prepayid", "prepay-" + order.no);
        data.put("noncestr", Long.toHexString(order.no.hashCode()));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", Integer.toHexString((order.no + amount).hashCode()));
        return ok(data);
    }

    /** "1" when the caller's order was paid, "0" while it is not: no pay service pays one here. */
    private Object queryOrder(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        Order order = orders.get(req.param("charge_no", ""));
        if (user == null || order == null || order.uid != user.uid) {
            return fail("订单不存在");
        }
        return ok("0");
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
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
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", 0);
        m.put("msg", msg);
        return m;
    }
}
