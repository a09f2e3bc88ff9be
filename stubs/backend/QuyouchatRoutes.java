// Stand-in backend: the routes of the quyouchat app, with their in-memory state.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accounts (registered by phone with an SMS code, signed in by password, or made at a WeChat user's
 * first sign-in with no phone bound; one session token each),
 * each account's minor lock, the init config and the server-set popups. Answers are the app's
 * envelope {"result":1,"msg":"","data":...}; a refusal has result 0 and says why in msg.
 */
public final class QuyouchatRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The SMS codes sent, by phone: the stand-in's SMS inbox. */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();

    private final Map<String, User> byPhone = new ConcurrentHashMap<>();
    private final Map<String, User> bySession = new ConcurrentHashMap<>();
    /** The accounts made by WeChat sign-in, by the code standing for the WeChat user. */
    private final Map<String, User> byWechat = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(100001);
    /** An earlier user, whose post the feed holds: found by uid, not among the accounts listed to meet. */
    static final int EARLIER_UID = 100000;
    private final User earlier = new User();
    /**
     * Accounts the backend holds from before, signed in by phone and password abc123: an approved
     * anchor, and a user who passed the face check and gave a WeChat but has not applied to go live,
     * both women. Like the earlier user, found by uid and phone, not among the accounts listed to meet.
     */
    public static final String ANCHOR_PHONE = "13100000001";
    public static final String APPLICANT_PHONE = "13100000002";
    static final int ANCHOR_UID = 99001;
    static final int APPLICANT_UID = 99002;
    /** The official assistant's account. */
    static final int ASSISTANT_UID = 10005;
    private final List<User> held = new ArrayList<>();
    private final User assistant = new User();

    /** The running routes, for the parts' routes to find accounts. */
    private static volatile QuyouchatRoutes current;

    static final class User {
        int uid;
        String phone;
        String password;
        String token;
        String neteaseToken;
        String lockCode;
        int sex;
        String birthday;
        /** The uids this account follows. */
        final Set<Integer> follows = ConcurrentHashMap.newKeySet();
    }

    private QuyouchatRoutes() {
        earlier.uid = EARLIER_UID;
        assistant.uid = ASSISTANT_UID;
        hold(ANCHOR_UID, ANCHOR_PHONE, 2, "1998-08-08");
        hold(APPLICANT_UID, APPLICANT_PHONE, 2, "1996-06-06");
    }

    /** An account held from before, with the sex and birthday its sign-up saved. */
    private void hold(int uid, String phone, int sex, String birthday) {
        User user = new User();
        user.uid = uid;
        user.phone = phone;
        user.sex = sex;
        user.birthday = birthday;
        // abc123, hashed as the app sends it
        user.password = "e99a18c428cb38d5f260853678922e03";
        user.neteaseToken = token();
        byPhone.put(phone, user);
        held.add(user);
    }

    /** The last SMS code sent to the phone, as its owner reads it. */
    public static String smsCode(String phone) {
        return SMS.get(phone);
    }

    static void register(BackendServer server) {
        QuyouchatRoutes r = new QuyouchatRoutes();
        current = r;
        server.route("/cfg/initCfg", r::initCfg);
        server.route("/cfg/signedCfg", req -> ok(Map.of("alert", banner(req, "dialog_signin_ok", "/event/jump/mylevel"))));
        server.route("/cfg/dailyGuide", req -> ok(Map.of("alert", banner(req, "rank_top_help", "/h5/help"))));
        server.route("/passport/phone_code", r::phoneCode);
        server.route("/passport/register", r::register);
        server.route("/passport/login", r::login);
        server.route("/passport/wxlogin", r::wxLogin);
        server.route("/passport/cklock", r::checkLock);
        server.route("/passport/lock", r::lock);
        server.route("/passport/unlock", r::unlock);
        QuyouchatMyRoutes.register(server);
        QuyouchatFeedRoutes.register(server);
        QuyouchatLoginRoutes.register(server);
        QuyouchatHomeRoutes.register(server);
        QuyouchatImRoutes.register(server);
        QuyouchatLiveRoutes.register(server);
    }

    private Object initCfg(BackendServer.Request req) {
        Map<String, Object> cfg = new LinkedHashMap<>();
        User user = session(req);
        cfg.put("first_pay", 0);
        cfg.put("notabs", new int[0]);
        cfg.put("pay", Map.of("andorid", List.of(0, 1)));
        cfg.put("tixian_rate", "10");
        cfg.put("openCustom", 1);
        cfg.put("imtoken", user == null ? "" : user.neteaseToken);
        // the my tab's entries sent by the server, the same for either sex
        Map<String, Object> level = Map.of("title", "我的等级", "uri_type", "h5",
                "uri_param", "http://" + req.header("host") + "/event/jump/mylevel");
        cfg.put("myicon", Map.of("boy", List.of(level), "girl", List.of(level)));
        cfg.put("adx", banner(req, "noble_icon_8", "/event/royal"));
        return ok(cfg);
    }

    /** An ad or popup the backend holds: an image of the app's own whose tap opens the backend's page at the path. */
    private static Map<String, Object> banner(BackendServer.Request req, String drawable, String path) {
        return Map.of("img", "android.resource://com.beltetix.quyouchat/drawable/" + drawable,
                "uri_type", "h5", "uri_param", "http://" + req.header("host") + path);
    }

    private Object phoneCode(BackendServer.Request req) {
        String phone = req.param("phone", "");
        User signedIn = session(req);
        if (phone.isEmpty() && signedIn != null && signedIn.phone != null) {
            phone = signedIn.phone;
        }
        if (phone.isEmpty()) {
            return fail("请输入正确手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SMS.put(phone, code);
        System.out.println("backend: SMS to " + phone + ": " + code);
        return ok(null);
    }

    private Object register(BackendServer.Request req) {
        String phone = req.param("phone", "");
        String code = req.param("code", "");
        String password = req.param("password", "");
        if (!code.equals(SMS.get(phone))) {
            return fail("验证码错误");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        User user = new User();
        user.password = password;
        if (byPhone.putIfAbsent(phone, user) != null) {
            return fail("该手机号已注册");
        }
        SMS.remove(phone);
        user.phone = phone;
        user.uid = nextUid.getAndIncrement();
        user.neteaseToken = token();
        QuyouchatImRoutes.imText(10000, user.uid, QuyouchatImRoutes.WELCOME);
        return signIn(user, 1, "register");
    }

    private Object login(BackendServer.Request req) {
        User user = byPhone.get(req.param("phone", ""));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!user.password.equals(req.param("password", ""))) {
            return fail("密码错误");
        }
        return signIn(user, 1, "login");
    }

    /** The code stands for the WeChat user: a new one gets a new account with no phone. */
    private Object wxLogin(BackendServer.Request req) {
        String code = req.param("code", "");
        if (code.isEmpty()) {
            return fail("微信授权失败");
        }
        User user = byWechat.get(code);
        if (user != null) {
            return signIn(user, 2, "login");
        }
        user = new User();
        user.uid = nextUid.getAndIncrement();
        user.neteaseToken = token();
        byWechat.put(code, user);
        QuyouchatImRoutes.imText(10000, user.uid, QuyouchatImRoutes.WELCOME);
        return signIn(user, 2, "register");
    }

    /** A new session for the user (login type 1: phone and password, 2: WeChat); the previous one ends. */
    private Object signIn(User user, int loginType, String action) {
        if (user.token != null) {
            bySession.remove(user.token);
        }
        user.token = token();
        bySession.put(user.token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("token", user.token);
        data.put("nickname", QuyouchatLiveRoutes.nickname(user.uid));
        data.put("appface", QuyouchatLiveRoutes.appface(user.uid));
        data.put("sex", user.sex);
        data.put("user_type", QuyouchatLiveRoutes.isAnchor(user.uid) ? 2 : 1);
        data.put("bind_phone", user.phone == null ? 0 : 1);
        data.put("login_type", loginType);
        data.put("action", action);
        data.put("lock", user.lockCode == null ? 0 : 1);
        data.put("netease_token", user.neteaseToken);
        return ok(data);
    }

    private Object checkLock(BackendServer.Request req) {
        User user = session(req);
        if (user == null) {
            return fail("请先登录");
        }
        return user.lockCode == null ? ok(null) : fail("未成年人锁已开启");
    }

    private Object lock(BackendServer.Request req) {
        User user = session(req);
        String code = req.param("codes", "");
        if (user == null) {
            return fail("请先登录");
        }
        if (code.isEmpty()) {
            return fail("请输入密码");
        }
        user.lockCode = code;
        return ok(null);
    }

    private Object unlock(BackendServer.Request req) {
        User user = session(req);
        if (user == null) {
            return fail("请先登录");
        }
        if (user.lockCode != null && !user.lockCode.equals(req.param("codes"))) {
            return fail("密码错误");
        }
        user.lockCode = null;
        return ok(null);
    }

    /** The account signed in with the request's session, null when none (for the parts' routes). */
    static User account(BackendServer.Request req) {
        return current.session(req);
    }

    /** The account with the uid, null when none. */
    static User account(int uid) {
        if (uid == EARLIER_UID) {
            return current.earlier;
        }
        if (uid == ASSISTANT_UID) {
            return current.assistant;
        }
        Collection<User> all = accounts();
        all.addAll(current.held);
        return all.stream().filter(u -> u.uid == uid).findFirst().orElse(null);
    }

    /** The account registered with the phone, null when none. */
    static User account(String phone) {
        return current.byPhone.get(phone);
    }

    static Collection<User> accounts() {
        Collection<User> all = new LinkedHashSet<>(current.byPhone.values());
        all.addAll(current.byWechat.values());
        all.removeAll(current.held);
        return all;
    }

    /** Moves the account to the phone; false when another account has it. */
    static boolean changePhone(User user, String phone) {
        if (current.byPhone.putIfAbsent(phone, user) != null) {
            return phone.equals(user.phone);
        }
        if (user.phone != null) {
            current.byPhone.remove(user.phone);
        }
        user.phone = phone;
        return true;
    }

    /** Deletes the account: its session ends and its phone may register again. */
    static void delete(User user) {
        current.byPhone.values().remove(user);
        current.byWechat.values().remove(user);
        if (user.token != null) {
            current.bySession.remove(user.token);
        }
    }

    private User session(BackendServer.Request req) {
        String key = req.param("_session");
        return key == null ? null : bySession.get(key);
    }

    private static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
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
