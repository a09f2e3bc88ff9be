// Stand-in backend: the routes of the flower app, with their in-memory state.
package backend;

import com.meldatra.flower.http.model.ActModel;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.AppUpdateModel;
import com.meldatra.flower.http.model.Banner;
import com.meldatra.flower.http.model.CallRecordsListModel;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.CustomersInfo;
import com.meldatra.flower.http.model.DestinyTabAndBannerModel;
import com.meldatra.flower.http.model.DestinyTabModel;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.PosterListModel;
import com.meldatra.flower.http.model.PreferentialModel;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.http.model.RandomMatchInfo;
import com.meldatra.flower.http.model.RequestChatPageModel;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.http.model.UserSettingInfo;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static lib.app.core.http.FlowerApi.*;

/**
 * The flower backend: accounts signed in by phone and SMS code, each user's settings, sign-in
 * and task state, the destiny feed of the other users, and the app's switches. Answers are the
 * envelope {code, msg, data}; code 200 is success.
 */
public final class FlowerRoutes {
    static final int OK = 200;
    static final int NOT_SIGNED_IN = 401;
    static final int BAD_PHONE = 300001;
    static final int BAD_INVITE_CODE = 300003;
    static final int BALANCE_TOO_LOW = 300008;
    static final String CUSTOMER_SERVICE = "10000";
    static final int PAGE_SIZE = 20;
    static final String SMS_OUTBOX = "backend.flower.sms.";

    /** One user: the account and settings the app reads, and the server's own state. */
    static final class User {
        final UserAccount account;
        final UserSettingInfo setting = new UserSettingInfo();
        String phone;
        String inviterId;
        int newUserSignedDays;
        LocalDate lastSignDay;
        LocalDate quotaDay;
        final Set<String> accostedToday = new HashSet<>();
        int imMatchesToday;
        /** Diamonds recharged in all (recharges stay unpaid, so none). */
        long rechargedDiamonds;

        User(String id, String nickname, int gender) {
            account = new UserAccount(id, "");
            account.nickname = nickname;
            account.gender = gender;
            account.age = 22;
            account.province = "浙江";
            account.city = "杭州";
            account.vipType = -1;
            account.firstLogin = true;
            account.bindInviteCodeCountDown = 3 * 24 * 3600;
            setting.accostNum = 10;
            setting.accostManNum = 5;
            setting.randomIMChatFreeMatchNum = 3;
            setting.randomIMChatFreeMatchNumForVip = 6;
            setting.randomIMChatFreeMatchNumForGoldVip = 10;
            setting.accostManNumForVip = 10;
            setting.accostManNumForGoldVip = 20;
            setting.randomIMChatFreeNum = 3;
            setting.randomVoiceChatCommonPrice = 10;
            setting.randomVoiceChatVipPrice = 8;
            setting.randomVideoChatCommonPrice = 20;
            setting.randomVideoChatVipPrice = 16;
            setting.redEnvelopeLeastDiamonds = 10;
            setting.redEnvelopeMostDiamonds = 10000;
            setting.redEnvelopeLeastPollen = 10;
            setting.redEnvelopeMostPollen = 10000;
            setting.redEnvelopeLeastNumber = 1;
            setting.redEnvelopeMostNumber = 100;
        }

        /** The day's quotas start again each day. */
        void newDay() {
            if (!LocalDate.now().equals(quotaDay)) {
                quotaDay = LocalDate.now();
                accostedToday.clear();
                imMatchesToday = 0;
            }
        }
    }

    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, User> BY_PHONE = new ConcurrentHashMap<>();
    static final Map<String, User> BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<String, User> BY_OPEN_ID = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> CONFIG = new ConcurrentHashMap<>();
    private static final List<String> SENSITIVE = Arrays.asList("赌博", "色情", "代开发票");
    private static final List<Object> EVENT_LOG = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(100001);
    private static final Random RANDOM = new Random();
    /** The version of the app's latest release. */
    static volatile String latestVersion = "1.0.0";

    private FlowerRoutes() {
    }

    static {
        CONFIG.put("quickMatch", false);
        CONFIG.put("review", false);
        CONFIG.put("actHidden", false);
        CONFIG.put("lite", false);
        String[] women = {"小雨", "晴天", "安然", "若溪"};
        for (String name : women) {
            newUser(name, 2).setting.liveCertificationStatus = 1;
        }
        newUser("阿杰", 1);
    }

    private static User newUser(String nickname, int gender) {
        User user = new User(String.valueOf(NEXT_ID.getAndIncrement()), nickname, gender);
        USERS.put(user.account.userId, user);
        return user;
    }

    /**
     * The code last sent by SMS to the phone, null when none. The outbox is kept in system
     * properties, so every class loader of the JVM (Robolectric's sandbox too) reads the same one.
     */
    public static String lastSmsCode(String phone) {
        return System.getProperty(SMS_OUTBOX + phone);
    }

    static Map<String, Object> ok(Object data) {
        return envelope(OK, "ok", data);
    }

    static Map<String, Object> error(int code, String msg) {
        return envelope(code, msg, null);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** A route for a signed-in user: the token header names the user. */
    interface UserRoute {
        Object handle(User user, BackendServer.Request request);
    }

    static BackendServer.Route signedIn(UserRoute route) {
        return request -> {
            String token = request.header("token");
            User user = token == null ? null : BY_TOKEN.get(token);
            return user == null ? error(NOT_SIGNED_IN, "请先登录") : route.handle(user, request);
        };
    }

    private static void route(BackendServer server, String path, BackendServer.Route route) {
        server.route("/" + path, route);
    }

    static void register(BackendServer server) {
        // the IM server's account names, as the app server sets them
        System.getProperties().put("nim.names", (java.util.function.Function<String, String>) id -> USERS.containsKey(id) ? USERS.get(id).account.nickname : null);
        route(server, SMS_CODE, FlowerRoutes::sendSmsCode);
        route(server, LOGIN_PHONE, FlowerRoutes::loginByPhone);
        route(server, LOGIN_THIRD, FlowerRoutes::loginByThird);
        route(server, APP_CONFIG, r -> ok(new LinkedHashMap<>(CONFIG)));
        route(server, APP_UPDATE, r -> ok(appUpdate(r.param("version", ""))));
        route(server, SENSITIVE_WORDS, r -> ok(SENSITIVE));
        route(server, CUSTOMERS, r -> ok(customers()));
        route(server, LOG_UPLOAD, r -> {
            EVENT_LOG.add(r.bodyText());
            return ok(null);
        });
        route(server, USER_ACCOUNT, signedIn((u, r) -> ok(u.account)));
        route(server, USER_SETTING, signedIn((u, r) -> ok(FlowerFamilyRoutes.withFamilyLimit(u))));
        route(server, SIGN_DAILY_TASK, signedIn(FlowerRoutes::signDaily));
        route(server, FEMALE_TASKS, signedIn((u, r) -> ok(femaleTasks(u))));
        route(server, PREFERENTIAL, signedIn(FlowerRoutes::preferential));
        route(server, DESTINY_TABS, signedIn((u, r) -> ok(destinyTabs(u))));
        route(server, POSTER_LIST, signedIn(FlowerRoutes::posters));
        route(server, REQUEST_CHAT_PAGE, signedIn((u, r) -> ok(requestChatPage())));
        route(server, ACT_INFO, signedIn((u, r) -> ok(currentAct())));
        route(server, RANDOM_MATCH_INFO, signedIn(FlowerRoutes::randomMatchInfo));
        route(server, RANDOM_IM_MATCH, signedIn(FlowerRoutes::randomImMatch));
        route(server, ACCOST_CHECK, signedIn(FlowerRoutes::checkAccost));
        route(server, ACCOST, signedIn(FlowerRoutes::accost));
        route(server, CALL_RECORDS, signedIn(FlowerRoutes::callRecords));
        route(server, INVITE_CODE_BIND, signedIn(FlowerRoutes::bindInviteCode));
        FlowerPageRoutes.register(server);
        FlowerCallRoutes.register(server);
        FlowerDestinyRoutes.register(server);
        FlowerMessageRoutes.register(server);
        FlowerFamilyRoutes.register(server);
        FlowerRewardRoutes.register(server);
        FlowerMineRoutes.register(server);
    }

    // ---- sign-in by phone

    private static Object sendSmsCode(BackendServer.Request r) {
        String phone = r.param("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return error(BAD_PHONE, "手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.setProperty(SMS_OUTBOX + phone, code);
        System.out.println("[flower backend] SMS to " + phone + ": " + code);
        return ok(null);
    }

    private static Object loginByPhone(BackendServer.Request r) {
        String phone = r.param("phone", "");
        String code = r.param("code", "");
        if (code.isEmpty() || !code.equals(lastSmsCode(phone))) {
            return error(WRONG_VERIFY_CODE, "验证码错误");
        }
        System.clearProperty(SMS_OUTBOX + phone);
        User user = BY_PHONE.computeIfAbsent(phone, p -> {
            User u = newUser("用户" + p.substring(p.length() - 4), 1);
            u.phone = p;
            return u;
        });
        return signIn(user);
    }

    /** WeChat or QQ: a new open id of the platform gets a new account, a known one signs in to its own. */
    private static Object loginByThird(BackendServer.Request r) {
        String openId = r.param("openId", "");
        if (openId.isEmpty() || r.param("accessToken", "").isEmpty()) {
            return error(NOT_SIGNED_IN, "授权失败");
        }
        return signIn(BY_OPEN_ID.computeIfAbsent(r.param("thirdParty", "") + ":" + openId,
                k -> newUser("用户" + openId.substring(Math.max(0, openId.length() - 4)), 1)));
    }

    private static Object signIn(User user) {
        if (user.account.token != null) {
            BY_TOKEN.remove(user.account.token);
            user.account.firstLogin = false;
        }
        user.account.token = UUID.randomUUID().toString();
        BY_TOKEN.put(user.account.token, user);
        return ok(user.account);
    }

    /** Binds the phone to the user (it then signs in to this account); false when another account has it. */
    static boolean bindPhone(User user, String phone) {
        User holder = BY_PHONE.putIfAbsent(phone, user);
        if (holder != null && holder != user) {
            return false;
        }
        if (user.phone != null && !user.phone.equals(phone)) {
            BY_PHONE.remove(user.phone, user);
        }
        user.phone = phone;
        return true;
    }

    // ---- start-up data

    /** The latest release, for an app of an older version; null when the app is up to date. */
    private static AppUpdateModel appUpdate(String version) {
        if (!version.matches("\\d+(\\.\\d+)*")) {
            return null;
        }
        String[] mine = version.split("\\.");
        String[] latest = latestVersion.split("\\.");
        int diff = 0;
        for (int i = 0; diff == 0 && i < Math.max(mine.length, latest.length); i++) {
            diff = Integer.parseInt(i < latest.length ? latest[i] : "0") - Integer.parseInt(i < mine.length ? mine[i] : "0");
        }
        if (diff <= 0) {
            return null;
        }
        AppUpdateModel model = new AppUpdateModel();
        model.updateMsg = "新版本" + latestVersion + "：修复已知问题，提升稳定性";
        model.downloadUrl = FlowerPageRoutes.keep("update/flower-" + latestVersion + ".apk", FlowerPageRoutes.apk());
        return model;
    }

    /** The current activity: the week's treasure grab, from Monday to Monday. */
    private static ActModel currentAct() {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        ActModel act = new ActModel();
        act.actName = "福气夺宝";
        act.cmd = "vchat://open/treasure/entrance";
        act.actIcon = FlowerPageRoutes.picture("act/treasure.jpg", 0xffb300);
        act.startTime = monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        act.endTime = monday.plusWeeks(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
        return act;
    }

    private static CustomersInfo customers() {
        CustomersInfo info = new CustomersInfo();
        info.customerServiceAccounts = Collections.singletonList(CUSTOMER_SERVICE);
        info.defaultMsg = "您好，有什么可以帮您？";
        return info;
    }

    /**
     * A man's daily sign-in: each day of his first seven signs a new-user reward, and the answer
     * says whether this call signed today's; from the seventh on, his weekly sign-in comes with it.
     */
    private static Object signDaily(User u, BackendServer.Request r) {
        SignDailyTaskModel model = new SignDailyTaskModel();
        LocalDate today = LocalDate.now();
        if (u.account.gender == 1 && u.newUserSignedDays < 7 && !today.equals(u.lastSignDay)) {
            u.newUserSignedDays++;
            u.lastSignDay = today;
            model.greenHandTaskSigned = true;
        }
        model.signedDays = u.newUserSignedDays;
        model.rewardListVoList = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            SignDailyTaskModel.RewardBean reward = new SignDailyTaskModel.RewardBean();
            reward.giftId = day;
            reward.rewards = day * 10;
            reward.rewardsType = 1;
            reward.describe = "金币x" + reward.rewards;
            SignDailyTaskModel.RewardListVoListBean bean = new SignDailyTaskModel.RewardListVoListBean();
            bean.received = day <= u.newUserSignedDays;
            bean.rewardVo = Collections.singletonList(reward);
            model.rewardListVoList.add(bean);
        }
        model.weeklySignVoList = new ArrayList<>();
        if (u.newUserSignedDays == 7) {
            FlowerRewardRoutes.fillWeekly(u, model);
        }
        return ok(model);
    }

    /** A woman's tasks: the novice ones done as her profile and certification are, the daily one by today's greetings. */
    private static FemaleTasks femaleTasks(User u) {
        FemaleTasks tasks = new FemaleTasks();
        tasks.noviceTaskList = new ArrayList<>();
        tasks.noviceTaskList.add(task(1, "完善个人资料", u.account.baseInfoComplete ? 1 : 0, 1, 20));
        tasks.noviceTaskList.add(task(2, "完成真人认证", u.setting.liveCertificationStatus == 1 ? 1 : 0, 1, 50));
        tasks.dailyTaskList = new ArrayList<>();
        u.newDay();
        tasks.dailyTaskList.add(task(3, "每日打招呼", u.accostedToday.size(), 3, 10));
        return tasks;
    }

    /** A task done (status 1) once done reaches total. */
    private static FemaleTasks.FemaleTask task(int id, String desc, int done, int total, int rewards) {
        FemaleTasks.FemaleTask t = new FemaleTasks.FemaleTask();
        t.taskId = id;
        t.taskDesc = desc;
        t.totalTaskChainNum = total;
        t.currentTaskChainNum = Math.min(done, total);
        t.rewards = rewards;
        t.rewardsType = 1;
        t.taskStatus = done >= total ? 1 : 0;
        return t;
    }

    /** The first-recharge offer (the smallest diamond plan, its price in fen) for a man who has no diamonds. */
    private static Object preferential(User u, BackendServer.Request r) {
        PreferentialModel model = new PreferentialModel();
        model.showPreferential = u.account.gender == 1 && u.account.diamondsNum == 0;
        if (model.showPreferential) {
            int[] plan = FlowerRewardRoutes.PLANS.get(FlowerRewardRoutes.OFFER_PLAN);
            model.preferentialRedBagVo = new PreferentialModel.PreferentialRedBagVoBean();
            model.preferentialRedBagVo.rechargePreferentialId = FlowerRewardRoutes.OFFER_PLAN;
            model.preferentialRedBagVo.name = "首充特惠";
            model.preferentialRedBagVo.amount = plan[0];
            model.preferentialRedBagVo.sumDiamonds = plan[1];
            model.preferentialRedBagVo.rewardVoList = new ArrayList<>();
        }
        return ok(model);
    }

    private static DestinyTabAndBannerModel destinyTabs(User u) {
        DestinyTabAndBannerModel model = new DestinyTabAndBannerModel();
        model.tabs = new ArrayList<>();
        model.tabs.add(tab("RECOMMEND", "推荐", true));
        model.tabs.add(tab("NEW", "新人", false));
        model.tabs.add(tab("NEARBY", "附近", false));
        model.banners = FlowerDestinyRoutes.banners();
        model.baseInfoFinished = u.account.baseInfoComplete;
        model.userRichHomePageInfoVo = u.account.baseInfoComplete ? null : completeInfoCard(u);
        return model;
    }

    /** The "complete your profile" card: what the profile holds so far (age 0 while no birthday is set). */
    private static DestinyTabAndBannerModel.UserRichHomePageInfoVo completeInfoCard(User u) {
        DestinyTabAndBannerModel.UserRichHomePageInfoVo card = new DestinyTabAndBannerModel.UserRichHomePageInfoVo();
        card.userId = u.account.userId;
        card.nickname = u.account.nickname;
        card.avatar = u.account.avatar;
        card.gender = u.account.gender;
        card.age = FlowerMineRoutes.mine(u).birthday == null ? 0 : u.account.age;
        card.professional = FlowerMineRoutes.mine(u).professional;
        card.photos = new ArrayList<>(FlowerDestinyRoutes.profile(u).photos);
        return card;
    }

    private static DestinyTabModel tab(String code, String name, boolean chosen) {
        DestinyTabModel tab = new DestinyTabModel();
        tab.code = code;
        tab.name = name;
        tab.acquiescence = chosen;
        return tab;
    }

    /** The users of the other gender, a page at a time; the newest first on the NEW tab. */
    private static Object posters(User u, BackendServer.Request r) {
        int page = Math.max(1, r.intParam("page", 1));
        List<User> others = new ArrayList<>();
        for (User other : USERS.values()) {
            if (other != u && other.account.gender != u.account.gender && !CUSTOMER_SERVICE.equals(other.account.userId)) {
                others.add(other);
            }
        }
        others.sort((a, b) -> "NEW".equals(r.param("code")) ? b.account.userId.compareTo(a.account.userId)
                : a.account.userId.compareTo(b.account.userId));
        PosterListModel model = new PosterListModel();
        model.banners = new ArrayList<>();
        model.anchorList = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(others.size(), page * PAGE_SIZE); i++) {
            DestinyUserModel m = poster(others.get(i));
            m.whetherConnected = FlowerMessageRoutes.connected(u.account.userId, m.userId);
            model.anchorList.add(m);
        }
        return ok(model);
    }

    private static DestinyUserModel poster(User user) {
        DestinyUserModel m = new DestinyUserModel();
        m.userId = user.account.userId;
        m.nickname = user.account.nickname;
        m.avatar = user.account.avatar;
        m.gender = user.account.gender;
        m.age = user.account.age;
        m.city = user.account.city;
        m.liveCertification = user.setting.liveCertificationStatus == 1;
        m.vipType = user.account.vipType;
        m.status = !FlowerPush.online(user) ? 0 : FlowerCallRoutes.busy(user, null) ? 2 : 1;
        FlowerDestinyRoutes.fillPoster(m, user);
        return m;
    }

    // ---- matches and greetings

    /** The prices to match at (chatType 0 voice, 1 video): the common one, and a cheaper one for VIPs. */
    private static Object randomMatchInfo(User u, BackendServer.Request r) {
        int chatType = r.intParam("chatType", 0);
        RandomMatchInfo info = new RandomMatchInfo();
        info.chatType = chatType;
        info.begChatTypeList = new ArrayList<>();
        int common = chatType == 1 ? u.setting.randomVideoChatCommonPrice : u.setting.randomVoiceChatCommonPrice;
        int vip = chatType == 1 ? u.setting.randomVideoChatVipPrice : u.setting.randomVoiceChatVipPrice;
        info.begChatTypeList.add(priceChoice(0, common, "普通匹配", true));
        info.begChatTypeList.add(priceChoice(1, vip, "VIP匹配", u.account.vipType >= 0));
        return ok(info);
    }

    private static RandomMatchInfo.RandomInfo priceChoice(int type, int price, String describe, boolean selectable) {
        RandomMatchInfo.RandomInfo choice = new RandomMatchInfo.RandomInfo();
        choice.begPriceType = type;
        choice.price = price;
        choice.describe = describe;
        choice.selectable = selectable;
        choice.isVipEntity = type == 1;
        return choice;
    }

    /** A text chat with a random user of the other gender, within the day's free matches. */
    private static Object randomImMatch(User u, BackendServer.Request r) {
        u.newDay();
        if (u.imMatchesToday >= u.setting.randomIMChatFreeMatchNum) {
            return error(NO_FREE_MATCH, "今日免费匹配次数已用完");
        }
        List<User> others = otherGender(u);
        others.removeIf(o -> !o.setting.randomIMChat);
        if (others.isEmpty()) {
            return error(NO_FREE_MATCH, "暂时没有可匹配的用户");
        }
        u.imMatchesToday++;
        User match = others.get(RANDOM.nextInt(others.size()));
        RandomImMatchInfo info = new RandomImMatchInfo();
        info.userId = match.account.userId;
        info.nickname = match.account.nickname;
        info.avatar = match.account.avatar;
        return ok(info);
    }

    private static List<User> otherGender(User u) {
        List<User> others = new ArrayList<>();
        for (User other : USERS.values()) {
            if (other.account.gender != u.account.gender && !CUSTOMER_SERVICE.equals(other.account.userId)) {
                others.add(other);
            }
        }
        return others;
    }

    /** The day's greetings left; a man greets with a free gift once his conversations run out. */
    private static CheckAccostNumVo accostQuota(User u, String target) {
        u.newDay();
        CheckAccostNumVo vo = new CheckAccostNumVo();
        int limit = u.account.gender == 2 ? u.setting.accostNum : u.setting.accostManNum;
        vo.talkedUpToday = u.accostedToday.contains(target);
        vo.remainingConversationsNum = Math.max(0, limit - u.accostedToday.size());
        vo.remainingFreeGifts = vo.remainingConversationsNum;
        vo.exceedHitOnLine = false;
        return vo;
    }

    private static Object checkAccost(User u, BackendServer.Request r) {
        return ok(accostQuota(u, r.param("userId", "")));
    }

    private static Object accost(User u, BackendServer.Request r) {
        String target = r.param("userId", "");
        CheckAccostNumVo quota = accostQuota(u, target);
        if (!quota.talkedUpToday && quota.remainingConversationsNum == 0) {
            return error(NO_FREE_MATCH, "今日打招呼次数已用完");
        }
        if (u.accostedToday.add(target) && u.account.gender != 2) {
            // a man's greeting carries its free gift, the cheapest one, as a gift sent from the chat
            com.google.gson.JsonObject gift = BackendServer.GSON.toJsonTree(FlowerCallRoutes.GIFTS.get(0)).getAsJsonObject();
            gift.addProperty("num", 1);
            FlowerFamilyRoutes.message(u.account.userId, target, "p2p", com.meldatra.flower.util.im.MessageType.IM_GIFT, gift.toString());
        }
        return ok(null);
    }

    static AnchorCardInfo anchorCard(User user) {
        if (user == null) {
            return null;
        }
        AnchorCardInfo card = new AnchorCardInfo();
        card.userId = user.account.userId;
        card.nickname = user.account.nickname;
        card.avatar = user.account.avatar;
        card.gender = user.account.gender;
        card.age = user.account.age;
        card.city = user.account.city;
        card.vipType = user.account.vipType;
        card.liveCertification = user.setting.liveCertificationStatus == 1;
        card.photos = new ArrayList<>();
        return card;
    }

    /** The user's calls, newest first: who, voice or video, when and how long. */
    private static Object callRecords(User u, BackendServer.Request r) {
        CallRecordsListModel model = new CallRecordsListModel();
        model.callRecords = new ArrayList<>();
        List<FlowerCallRoutes.Channel> calls = new ArrayList<>(FlowerCallRoutes.CHANNELS.values());
        calls.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        for (FlowerCallRoutes.Channel c : calls) {
            User other = c.other(u);
            if ((c.caller == u || c.callee == u) && other != null) {
                CallRecordsListModel.CallRecordsBean record = new CallRecordsListModel.CallRecordsBean();
                record.userId = other.account.userId;
                record.nickname = other.account.nickname;
                record.avatar = other.account.avatar;
                record.chatType = c.chatType;
                record.sendType = c.caller == u ? 1 : 2;
                record.timeStamp = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(c.createdAt));
                record.callTime = c.connectedAt > 0 && c.endedAt > 0 ? (c.endedAt - c.connectedAt) / 1000 : 0;
                model.callRecords.add(record);
            }
        }
        model.isEnd = true;
        return ok(model);
    }

    /** Binds the inviter (an existing user's id) while the binding window is open. */
    private static Object bindInviteCode(User u, BackendServer.Request r) {
        User inviter = USERS.get(r.param("code", ""));
        if (inviter == null || inviter == u) {
            return error(BAD_INVITE_CODE, "邀请码无效");
        }
        if (u.inviterId != null) {
            return error(BAD_INVITE_CODE, "已经绑定过邀请码");
        }
        u.inviterId = inviter.account.userId;
        u.account.bindInviteCodeCountDown = 0;
        return ok(null);
    }

    private static RequestChatPageModel requestChatPage() {
        RequestChatPageModel model = new RequestChatPageModel();
        model.banners = new ArrayList<>();
        for (Banner banner : FlowerDestinyRoutes.banners()) {
            model.banners.add(banner.imageUrl);
        }
        model.price = 50;
        return model;
    }
}
