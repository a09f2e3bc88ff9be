// Stand-in backend: the flower app's chat routes (relations, paid messages, pins, blacklist, notices, visits).
package backend;

import com.meldatra.flower.http.model.ImJoinFamilyModel;
import com.meldatra.flower.http.model.RelationInfo;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.UserVisitInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static lib.app.core.http.FlowerMessageApi.*;

/**
 * The chats between users as the backend sees them: every message is announced before it is sent,
 * so the backend counts who wrote to whom (two users who both wrote are connected, their messages
 * warm their intimacy) and charges a man's paid messages to a woman. Pins and blacklists are kept
 * per user; the chat notices are shown until read.
 */
final class FlowerMessageRoutes {
    /** Diamonds a paid message costs (the receiver earns as many coins when it rewards). */
    static final int MESSAGE_PRICE = 10;
    static final int NO_USER = 300041;
    /** Chat types that cost nothing: free messages, mutual followers, an uncertified woman. */
    private static final List<Integer> FREE_TYPES = Arrays.asList(5, 7, 8, 9);
    private static final List<String> NOTICES = Arrays.asList("请文明聊天，谨防诈骗", "平台不会以任何理由要求您转账");

    /** sender id -> receiver id -> messages sent. */
    static final Map<String, Map<String, Integer>> SENT = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> TOPS = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> BLACKLISTS = new ConcurrentHashMap<>();
    private static final Set<String> NOTICES_READ = ConcurrentHashMap.newKeySet();

    private FlowerMessageRoutes() {
    }

    static void register(BackendServer server) {
        route(server, CHAT_USER_INFO, (u, r) -> FlowerRoutes.ok(userInfo(FlowerRoutes.USERS.get(r.param("userId", "")))));
        route(server, CHAT_RELATION, FlowerMessageRoutes::relation);
        route(server, CHAT_SEND, FlowerMessageRoutes::send);
        route(server, CHAT_TOP, (u, r) -> FlowerRoutes.ok(mark(TOPS, u, r.param("userId", ""), "true".equals(r.param("top")))));
        route(server, BLACKLIST, (u, r) -> FlowerRoutes.ok(mark(BLACKLISTS, u, r.param("userId", ""), "true".equals(r.param("add")))));
        route(server, CHAT_NOTICES, (u, r) -> FlowerRoutes.ok(NOTICES_READ.contains(u.account.userId) ? Collections.emptyList() : NOTICES));
        route(server, CHAT_NOTICES_READ, (u, r) -> FlowerRoutes.ok(NOTICES_READ.add(u.account.userId)));
        route(server, VISIT_INFO, (u, r) -> FlowerRoutes.ok(new UserVisitInfo()));
        route(server, FAMILY_JOINED, (u, r) -> FlowerRoutes.ok(new ImJoinFamilyModel()));
    }

    private static void route(BackendServer server, String path, FlowerRoutes.UserRoute route) {
        server.route("/" + path, FlowerRoutes.signedIn(route));
    }

    private static TargetUserBaseInfo userInfo(FlowerRoutes.User user) {
        if (user == null) {
            return null;
        }
        TargetUserBaseInfo info = new TargetUserBaseInfo();
        info.userId = user.account.userId;
        info.nickname = user.account.nickname;
        info.avatar = user.account.avatar;
        info.gender = user.account.gender;
        info.age = user.account.age;
        return info;
    }

    private static boolean mark(Map<String, Set<String>> marks, FlowerRoutes.User u, String userId, boolean on) {
        Set<String> set = marks.computeIfAbsent(u.account.userId, k -> ConcurrentHashMap.newKeySet());
        return on ? set.add(userId) : set.remove(userId);
    }

    static boolean marked(Map<String, Set<String>> marks, String userId, String other) {
        return marks.getOrDefault(userId, Collections.emptySet()).contains(other);
    }

    static int sent(String from, String to) {
        return SENT.getOrDefault(from, Collections.emptyMap()).getOrDefault(to, 0);
    }

    /** Both wrote to each other. */
    static boolean connected(String a, String b) {
        return sent(a, b) > 0 && sent(b, a) > 0;
    }

    /** Each message between the two warms them by 0.1℃. */
    static double intimacy(String a, String b) {
        return (sent(a, b) + sent(b, a)) / 10.0;
    }

    private static Object relation(FlowerRoutes.User u, BackendServer.Request r) {
        FlowerRoutes.User target = FlowerRoutes.USERS.get(r.param("userId", ""));
        if (target == null) {
            return FlowerRoutes.error(NO_USER, "用户不存在");
        }
        String me = u.account.userId;
        String other = target.account.userId;
        RelationInfo info = new RelationInfo();
        info.concern = marked(FlowerCallRoutes.FOLLOWS, me, other);
        info.concernEachOther = info.concern && marked(FlowerCallRoutes.FOLLOWS, other, me);
        info.blacklist = marked(BLACKLISTS, me, other);
        info.top = marked(TOPS, me, other);
        double degree = intimacy(me, other);
        info.intimacyDegree = String.format("%.1f℃", degree);
        info.intimacyRank = degree >= 10 ? 3 : degree >= 5 ? 2 : degree >= 1 ? 1 : 0;
        info.intimacyLimitVo = new RelationInfo.IntimacyLimitVo();
        info.intimacyLimitVo.intimacyTextLimit = 1;
        info.intimacyLimitVo.intimacyVoiceLimit = 5;
        info.intimacyLimitVo.intimacyVideoLimit = 10;
        info.liveCertification = target.setting.liveCertificationStatus == 1;
        info.baseInfoComplete = u.account.baseInfoComplete;
        info.whetherConnected = info.concernEachOther || connected(me, other);
        u.newDay();
        int limit = u.account.gender == 2 ? u.setting.accostNum : u.setting.accostManNum;
        info.remainingAccostNum = Math.max(0, limit - u.accostedToday.size());
        return FlowerRoutes.ok(info);
    }

    /** Counts and charges one message; the answer is the message's cost extension. */
    private static Object send(FlowerRoutes.User u, BackendServer.Request r) {
        FlowerRoutes.User target = FlowerRoutes.USERS.get(r.param("targetUserId", ""));
        if (target == null) {
            return FlowerRoutes.error(NO_USER, "用户不存在");
        }
        String me = u.account.userId;
        String other = target.account.userId;
        if (marked(BLACKLISTS, other, me)) {
            return FlowerRoutes.error(BLACKLISTED, "对方已将你拉黑，消息发送失败");
        }
        int chatType = r.intParam("chatType", 0);
        boolean paid = u.account.gender == 1 && target.account.gender == 2 && !FREE_TYPES.contains(chatType)
                && connected(me, other);
        synchronized (u) {
            if (paid && u.account.diamondsNum < MESSAGE_PRICE) {
                return FlowerRoutes.error(FlowerRoutes.BALANCE_TOO_LOW, "余额不足，请先充值");
            }
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("costType", paid ? 1 : -1);
            ext.put("costNum", paid ? MESSAGE_PRICE : 0);
            int earned = paid && "true".equals(r.param("reward")) ? MESSAGE_PRICE : 0;
            ext.put("targetGetCoins", earned);
            if (paid) {
                u.account.diamondsNum -= MESSAGE_PRICE;
                target.account.coinsNum += earned;
            }
            SENT.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).merge(other, 1, Integer::sum);
            return FlowerRoutes.ok(ext);
        }
    }
}
