// Stand-in backend: the quyouchat routes of the login part (password reset and change, phone binding,
// profile completion, follow suggestions).
package backend;

import static backend.QuyouchatRoutes.fail;
import static backend.QuyouchatRoutes.ok;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on the accounts of QuyouchatRoutes. Passwords arrive hashed (lower-case hex MD5) like at
 * registration, except at checkPwd, which gets the typed password.
 */
final class QuyouchatLoginRoutes {
    /** How many users the follow suggestions show at most. */
    static final int SUGGESTIONS = 9;

    private QuyouchatLoginRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/passport/forget_password", QuyouchatLoginRoutes::resetPassword);
        server.route("/account/edit_password", QuyouchatLoginRoutes::editPassword);
        server.route("/passport/checkPwd", QuyouchatLoginRoutes::checkPassword);
        server.route("/passport/bind_phone", QuyouchatLoginRoutes::bindPhone);
        server.route("/account/perfect_info", QuyouchatLoginRoutes::perfectInfo);
        server.route("/v1-1/match/skillRecom", QuyouchatLoginRoutes::suggestions);
        server.route("/live/fans/batchFollow", QuyouchatLoginRoutes::batchFollow);
    }

    private static boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(QuyouchatRoutes.smsCode(phone));
    }

    /** A new password for the account of the phone, proven by the SMS code sent to it. */
    private static Object resetPassword(BackendServer.Request req) {
        String phone = req.param("phone", "");
        QuyouchatRoutes.User user = QuyouchatRoutes.account(phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!codeMatches(phone, req.param("code", ""))) {
            return fail("验证码错误");
        }
        String password = req.param("password", "");
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        user.password = password;
        return ok(null);
    }

    private static Object editPassword(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        if (!req.param("old_password", "").equals(user.password)) {
            return fail("旧密码错误");
        }
        String password = req.param("new_password1", "");
        if (password.isEmpty() || !password.equals(req.param("new_password2"))) {
            return fail("两次输入密码不一致");
        }
        user.password = password;
        Map<String, Object> answer = ok(null);
        answer.put("msg", "密码修改成功，请重新登录");
        return answer;
    }

    /** The typed password checked against the account's; the answer's msg is the account's phone. */
    private static Object checkPassword(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        if (user.password == null || !user.password.equals(md5(req.param("password", "")))) {
            return fail("密码错误");
        }
        Map<String, Object> answer = ok(null);
        answer.put("msg", user.phone);
        return answer;
    }

    private static Object bindPhone(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        String phone = req.param("phone", "");
        if (!codeMatches(phone, req.param("code", ""))) {
            return fail("验证码错误");
        }
        String password = req.param("password", "");
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        if (!QuyouchatRoutes.changePhone(user, phone)) {
            return fail("该手机号已绑定其他账号");
        }
        user.password = password;
        Map<String, Object> answer = ok(null);
        answer.put("msg", "绑定成功");
        return answer;
    }

    /** A new account's sex (1 man, 2 woman) and birthday (yyyy-MM-dd). */
    private static Object perfectInfo(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int sex = req.intParam("sex", 0);
        String birthday = req.param("birthday", "");
        if (sex != 1 && sex != 2) {
            return fail("请选择性别");
        }
        if (age(birthday) < 0) {
            return fail("请选择生日");
        }
        user.sex = sex;
        user.birthday = birthday;
        return ok(null);
    }

    /** Years since the birthday; -1 when it is no date or lies ahead. */
    private static int age(String birthday) {
        try {
            LocalDate date = LocalDate.parse(birthday);
            return date.isAfter(LocalDate.now()) ? -1 : Period.between(date, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    /** Accounts the user does not follow yet, none of the user's own sex once that is known. */
    private static Object suggestions(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (QuyouchatRoutes.User other : QuyouchatRoutes.accounts()) {
            if (list.size() == SUGGESTIONS) {
                break;
            }
            if (other == user || user.follows.contains(other.uid) || (user.sex != 0 && other.sex == user.sex)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", other.uid);
            item.put("nickname", QuyouchatLiveRoutes.nickname(other.uid));
            item.put("appface", QuyouchatLiveRoutes.appface(other.uid));
            item.put("skill", "");
            item.put("age", other.birthday == null ? 0 : age(other.birthday));
            list.add(item);
        }
        return ok(list);
    }

    /** uids: comma-separated; the user follows each existing account but itself. */
    private static Object batchFollow(BackendServer.Request req) {
        QuyouchatRoutes.User user = QuyouchatRoutes.account(req);
        if (user == null) {
            return fail("请先登录");
        }
        int followed = 0;
        for (String uid : req.param("uids", "").split(",")) {
            try {
                QuyouchatRoutes.User other = QuyouchatRoutes.account(Integer.parseInt(uid.trim()));
                if (other != null && other != user) {
                    user.follows.add(other.uid);
                    followed++;
                }
            } catch (NumberFormatException e) {
                // not a uid: skipped
            }
        }
        return followed == 0 ? fail("请选择要关注的人") : ok(null);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
