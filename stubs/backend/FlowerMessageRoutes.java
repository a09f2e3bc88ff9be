// Stand-in backend: the flower app's chat, visit, contact, date-book and family routes.
package backend;

import com.meldatra.flower.http.model.FamilyDetailModel;
import com.meldatra.flower.http.model.FamilyMemberModel;
import com.meldatra.flower.http.model.FamilyRecommendsModel;
import com.meldatra.flower.http.model.FamilySquareModel;
import com.meldatra.flower.http.model.FriendListModel;
import com.meldatra.flower.http.model.ImJoinFamilyModel;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.http.model.MeetOverTimeInfo;
import com.meldatra.flower.http.model.RelationInfo;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.UserVisitDetailModel;
import com.meldatra.flower.http.model.UserVisitInfo;
import com.meldatra.flower.http.model.UserVisitListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static lib.app.core.http.FlowerMessageApi.*;

/**
 * The chats between users as the backend sees them: every message is announced before it is sent,
 * so the backend counts who wrote to whom (two users who both wrote are connected, their messages
 * warm their intimacy) and charges a man's paid messages to a woman. Pins and blacklists are kept
 * per user; the chat notices are shown until read. Also: who saw a user's profile, the contacts
 * (follows, fans and friends who follow each other) and a woman's date book (the men who greeted
 * her today and wait for her greeting). The families: seeded ones led by seeded women, and the
 * applications to join them, which wait for the head.
 */
final class FlowerMessageRoutes {
    /** Diamonds a paid message costs (the receiver earns as many coins when it rewards). */
    static final int MESSAGE_PRICE = 10;
    static final int NO_USER = 300041;
    static final int FAMILY_MEMBER = 300042;
    /** Chat types that cost nothing: free messages, mutual followers, an uncertified woman. */
    private static final List<Integer> FREE_TYPES = Arrays.asList(5, 7, 8, 9);
    private static final List<String> NOTICES = Arrays.asList("请文明聊天，谨防诈骗", "平台不会以任何理由要求您转账");

    /** sender id -> receiver id -> messages sent. */
    static final Map<String, Map<String, Integer>> SENT = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> TOPS = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> BLACKLISTS = new ConcurrentHashMap<>();
    private static final Set<String> NOTICES_READ = ConcurrentHashMap.newKeySet();
    /** A greeting waits this long for the woman's reply; as long a freeze follows too many late ones. */
    static final long MEET_REPLY_MILLIS = 2 * 3600 * 1000;
    static final int MEET_OVERTIME_LIMIT = 5;
    /** "woman id/man id" -> when the woman's date book first showed his greeting. */
    private static final Map<String, Long> WAITING_SINCE = new ConcurrentHashMap<>();
    private static final Map<String, Long> FROZEN_UNTIL = new ConcurrentHashMap<>();

    /** One visitor of a profile: how often, when last, and whether the owner has seen it. */
    static final class Visit {
        final String visitorId;
        int times;
        long lastTime;
        boolean seen;

        Visit(String visitorId) {
            this.visitorId = visitorId;
        }
    }

    /** profile owner id -> visitors, the latest first. */
    static final Map<String, List<Visit>> VISITS = new ConcurrentHashMap<>();

    /** A family: its head and members, and the users who applied to join. */
    static final class Family {
        final int id;
        final String name;
        final String profile;
        final FlowerRoutes.User head;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> applicants = new LinkedHashSet<>();
        /** member id -> role (1 elder, 2 vice head; the head is 3, others 0). */
        final Map<String, Integer> roles = new ConcurrentHashMap<>();
        /** member id -> the day of the member's last sign-in. */
        final Map<String, java.time.LocalDate> signedIn = new ConcurrentHashMap<>();
        /** member id -> when the member's mute ends. */
        final Map<String, Long> mutedUntil = new ConcurrentHashMap<>();
        /** member id -> the times the member broke the rules in the chat. */
        final Map<String, List<Long>> violations = new ConcurrentHashMap<>();

        /** When the family was created. */
        final long created = System.currentTimeMillis();

        Family(int id, String name, String profile, FlowerRoutes.User head) {
            this.id = id;
            this.name = name;
            this.profile = profile;
            this.head = head;
            members.add(head.account.userId);
        }

        int role(String userId) {
            return head.account.userId.equals(userId) ? 3 : roles.getOrDefault(userId, 0);
        }

        String tid() {
            return "team" + id;
        }
    }

    /** The families, by id; the seeded ones are led by seeded women. */
    static final Map<Integer, Family> FAMILIES = new ConcurrentHashMap<>();
    /** head id -> the family the head created, waiting for the platform's review. */
    static final Map<String, Family> REVIEWING = new ConcurrentHashMap<>();
    /** How long a new family waits for the platform's review. */
    static final long REVIEW_MILLIS = 10_000;

    static {
        String[][] seeded = {{"星光家族", "每晚九点不见不散", "小雨"}, {"晴天小屋", "温暖的聊天小窝", "晴天"}};
        for (String[] f : seeded) {
            FlowerRoutes.User head = FlowerRoutes.USERS.values().stream().filter(u -> f[2].equals(u.account.nickname)).findFirst().orElse(null);
            if (head != null) {
                FAMILIES.put(FAMILIES.size() + 1, new Family(FAMILIES.size() + 1, f[0], f[1], head));
            }
        }
    }

    /** The system's own accounts, which sign in nowhere: customer service and the notices a cleared list keeps (103). */
    private static final Map<String, FlowerRoutes.User> SYSTEM_ACCOUNTS = Map.of(
            FlowerRoutes.CUSTOMER_SERVICE, new FlowerRoutes.User(FlowerRoutes.CUSTOMER_SERVICE, "官方客服", 0),
            "103", new FlowerRoutes.User("103", "系统消息", 0));

    private FlowerMessageRoutes() {
    }

    static void register(BackendServer server) {
        route(server, CHAT_USER_INFO, (u, r) -> FlowerRoutes.ok(userInfo(FlowerRoutes.USERS.getOrDefault(r.param("userId", ""),
                SYSTEM_ACCOUNTS.get(r.param("userId", ""))))));
        route(server, CHAT_RELATION, FlowerMessageRoutes::relation);
        route(server, CHAT_SEND, FlowerMessageRoutes::send);
        route(server, CHAT_TOP, (u, r) -> FlowerRoutes.ok(mark(TOPS, u, r.param("userId", ""), "true".equals(r.param("top")))));
        route(server, BLACKLIST, (u, r) -> FlowerRoutes.ok(mark(BLACKLISTS, u, r.param("userId", ""), "true".equals(r.param("add")))));
        route(server, CHAT_NOTICES, (u, r) -> FlowerRoutes.ok(NOTICES_READ.contains(u.account.userId) ? Collections.emptyList() : NOTICES));
        route(server, CHAT_NOTICES_READ, (u, r) -> FlowerRoutes.ok(NOTICES_READ.add(u.account.userId)));
        route(server, CONTACTS, FlowerMessageRoutes::contacts);
        route(server, FAMILY_SQUARE, (u, r) -> FlowerRoutes.ok(squareOf(u, "")));
        route(server, FAMILY_SEARCH, (u, r) -> FlowerRoutes.ok(squareOf(u, r.param("keyword", ""))));
        route(server, FAMILY_MINE, (u, r) -> FlowerRoutes.ok(detail(familyOf(u))));
        route(server, FAMILY_RECOMMEND, FlowerMessageRoutes::recommend);
        route(server, FAMILY_APPLY, FlowerMessageRoutes::apply);
        route(server, FAMILY_JOINED, (u, r) -> FlowerRoutes.ok(joined(u)));
        route(server, FAMILY_CREATE, FlowerMessageRoutes::create);
        route(server, MEET_INFO, (u, r) -> FlowerRoutes.ok(meetInfo(u)));
        route(server, MEET_FRIENDS, (u, r) -> FlowerRoutes.ok(meetInfo(u).stopAssign || waiting(u).isEmpty() ? null : waiting(u)));   // nobody waits: no data
        route(server, VISIT_INFO, (u, r) -> FlowerRoutes.ok(visitInfo(u)));
        route(server, VISIT_LIST, FlowerMessageRoutes::visits);
        route(server, lib.app.core.http.FlowerApi.VISIT_CLEAR_UNREAD, (u, r) -> {
            visitsOf(u).forEach(v -> v.seen = true);
            return FlowerRoutes.ok(null);
        });
    }

    private static void route(BackendServer server, String path, FlowerRoutes.UserRoute route) {
        server.route("/" + path, FlowerRoutes.signedIn(route));
    }

    /** The family the user is a member of, null when none. */
    static Family familyOf(FlowerRoutes.User u) {
        return FAMILIES.values().stream().filter(f -> f.members.contains(u.account.userId)).findFirst().orElse(null);
    }

    /** The families (all of them, or those whose name holds the keyword or whose id it is), the biggest first. */
    private static List<FamilySquareModel> squareOf(FlowerRoutes.User u, String keyword) {
        List<FamilySquareModel> list = new ArrayList<>();
        for (Family f : FAMILIES.values()) {
            if (keyword.isEmpty() || f.name.contains(keyword) || keyword.equals(String.valueOf(f.id))) {
                FamilySquareModel m = new FamilySquareModel();
                m.familyId = f.id;
                m.familyName = f.name;
                m.familyProfile = f.profile;
                m.familyImage = f.head.account.avatar;
                m.familyCount = f.members.size();
                m.familyValue = f.members.size() * 100L;
                m.applyStatus = f.applicants.contains(u.account.userId) ? 1 : 0;
                list.add(m);
            }
        }
        list.sort((a, b) -> b.familyCount - a.familyCount);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).familyRank = i + 1;
        }
        return list;
    }

    private static FamilyDetailModel detail(Family f) {
        if (f == null) {
            return null;
        }
        FamilyDetailModel d = new FamilyDetailModel();
        d.familyId = f.id;
        d.familyTid = f.tid();
        d.familyName = f.name;
        d.familyProfile = f.profile;
        d.familyCount = f.members.size();
        d.hasJoinedFamily = true;
        d.familyMemberList = new ArrayList<>();
        for (String id : f.members) {
            FlowerRoutes.User user = FlowerRoutes.USERS.get(id);
            FamilyMemberModel m = new FamilyMemberModel();
            m.userId = id;
            m.nickName = user.account.nickname;
            m.avatar = user.account.avatar;
            m.role = f.role(id);
            d.familyMemberList.add(m);
            if (user == f.head) {
                d.familyHead = m;
            }
        }
        return d;
    }

    /** The biggest family the user has not applied to, for a user without a family. */
    private static Object recommend(FlowerRoutes.User u, BackendServer.Request r) {
        FamilyRecommendsModel m = new FamilyRecommendsModel();
        if (familyOf(u) == null) {
            squareOf(u, "").stream().filter(f -> f.applyStatus == 0).findFirst().ifPresent(f -> {
                m.familyId = f.familyId;
                m.familyName = f.familyName;
                m.familyProfile = f.familyProfile;
                m.familyImage = f.familyImage;
                m.familyCount = f.familyCount;
                m.familyTid = FAMILIES.get(f.familyId).tid();
            });
        }
        return FlowerRoutes.ok(m);
    }

    /** An application waits for the head, one family at a time; a member applies to none. */
    private static Object apply(FlowerRoutes.User u, BackendServer.Request r) {
        Family f = FAMILIES.get(r.intParam("familyId", 0));
        if (f == null) {
            return FlowerRoutes.error(NO_USER, "家族不存在");
        }
        if (familyOf(u) != null) {
            return FlowerRoutes.error(FAMILY_MEMBER, "你已经加入了家族");
        }
        FAMILIES.values().forEach(other -> other.applicants.remove(u.account.userId));
        f.applicants.add(u.account.userId);
        return FlowerRoutes.ok(1);
    }

    /** A new family of the user's, which waits for the platform's review before anyone sees it. */
    private static Object create(FlowerRoutes.User u, BackendServer.Request r) {
        String name = r.param("name", "").trim();
        if (name.isEmpty() || name.length() > 10) {
            return FlowerRoutes.error(FAMILY_MEMBER, "家族名称为1到10个字");
        }
        if (familyOf(u) != null || REVIEWING.containsKey(u.account.userId)) {
            return FlowerRoutes.error(FAMILY_MEMBER, "你已经有家族了");
        }
        Family f = new Family(1000 + REVIEWING.size() + FAMILIES.size(), name, "", u);
        f.members.clear();
        REVIEWING.put(u.account.userId, f);
        return FlowerRoutes.ok(null);
    }

    /** The user's family, or the family applied to or being reviewed (status 0), for the chat list's card. */
    private static ImJoinFamilyModel joined(FlowerRoutes.User u) {
        Family reviewed = REVIEWING.get(u.account.userId);
        if (reviewed != null && System.currentTimeMillis() - reviewed.created >= REVIEW_MILLIS) {
            FlowerFamilyRoutes.approve(u.account.userId);
        }
        Family f = familyOf(u);
        int status = 1;
        if (f == null) {
            f = FAMILIES.values().stream().filter(x -> x.applicants.contains(u.account.userId)).findFirst()
                    .orElse(REVIEWING.get(u.account.userId));
            status = 0;
        }
        ImJoinFamilyModel m = new ImJoinFamilyModel();
        m.familyExist = f != null;
        if (f != null) {
            m.familyId = f.id;
            m.familyTid = f.tid();
            m.familyName = f.name;
            m.familyImage = f.head.account.avatar;
            m.status = status;
        }
        return m;
    }

    /**
     * The users who greeted the woman today and have had no message from her, in the order she
     * first saw them waiting.
     */
    private static List<FriendModel> waiting(FlowerRoutes.User u) {
        String me = u.account.userId;
        List<FriendModel> list = new ArrayList<>();
        for (FlowerRoutes.User other : FlowerRoutes.USERS.values()) {
            other.newDay();
            if (other != u && other.accostedToday.contains(me) && sent(me, other.account.userId) == 0) {
                WAITING_SINCE.putIfAbsent(me + "/" + other.account.userId, System.currentTimeMillis());
                FriendModel f = new FriendModel();
                f.userId = other.account.userId;
                f.nickname = other.account.nickname;
                f.avatar = other.account.avatar;
                f.age = other.account.age;
                f.city = other.account.city;
                f.gender = other.account.gender;
                f.greetOverTime = WAITING_SINCE.get(me + "/" + f.userId) + MEET_REPLY_MILLIS;
                list.add(f);
            }
        }
        list.sort((a, b) -> Long.compare(a.greetOverTime, b.greetOverTime));
        return list;
    }

    /** Greetings left waiting past the reply time; at the limit no more are shown for two hours. */
    private static MeetOverTimeInfo meetInfo(FlowerRoutes.User u) {
        long now = System.currentTimeMillis();
        MeetOverTimeInfo info = new MeetOverTimeInfo();
        info.overTimeNumLimit = MEET_OVERTIME_LIMIT;
        info.overTimeHourLimit = "2小时";
        info.overTimeNum = (int) waiting(u).stream().filter(f -> f.greetOverTime < now).count();
        Long frozenUntil = FROZEN_UNTIL.get(u.account.userId);
        if ((frozenUntil == null || frozenUntil < now) && info.overTimeNum >= MEET_OVERTIME_LIMIT) {
            frozenUntil = now + MEET_REPLY_MILLIS;
            FROZEN_UNTIL.put(u.account.userId, frozenUntil);
        }
        info.stopAssign = frozenUntil != null && frozenUntil > now;
        info.remainderTime = info.stopAssign ? frozenUntil - now : 0;
        return info;
    }

    /** Friends (both follow), follows or fans, a page at a time; the cursor is the next offset. */
    private static Object contacts(FlowerRoutes.User u, BackendServer.Request r) {
        int type = r.intParam("type", 0);
        String me = u.account.userId;
        List<FlowerRoutes.User> list = new ArrayList<>();
        for (FlowerRoutes.User other : FlowerRoutes.USERS.values()) {
            boolean follow = marked(FlowerCallRoutes.FOLLOWS, me, other.account.userId);
            boolean fan = marked(FlowerCallRoutes.FOLLOWS, other.account.userId, me);
            if (other != u && (type == 0 ? follow && fan : type == 1 ? follow : fan)) {
                list.add(other);
            }
        }
        list.sort((a, b) -> a.account.userId.compareTo(b.account.userId));
        int from = Math.min(list.size(), r.intParam("cursor", 0));
        int to = Math.min(list.size(), from + FlowerRoutes.PAGE_SIZE);
        FriendListModel model = new FriendListModel();
        model.friendType = type;
        model.cursor = to < list.size() ? String.valueOf(to) : null;
        model.userList = new ArrayList<>();
        for (FlowerRoutes.User other : list.subList(from, to)) {
            FriendModel f = new FriendModel();
            f.userId = other.account.userId;
            f.nickname = other.account.nickname;
            f.avatar = other.account.avatar;
            f.age = other.account.age;
            f.gender = other.account.gender;
            f.city = other.account.city;
            f.onlineTime = FlowerPush.online(other) ? System.currentTimeMillis() : 0;
            f.whetherConnected = connected(me, f.userId) || marked(FlowerCallRoutes.FOLLOWS, me, f.userId) && marked(FlowerCallRoutes.FOLLOWS, f.userId, me);
            model.userList.add(f);
        }
        return FlowerRoutes.ok(model);
    }

    static List<Visit> visitsOf(FlowerRoutes.User u) {
        return VISITS.computeIfAbsent(u.account.userId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The visitor looked at the owner's card or profile (the destiny routes record it). */
    static void visit(FlowerRoutes.User u, FlowerRoutes.User owner) {
        List<Visit> visits = visitsOf(owner);
        synchronized (visits) {
            Visit visit = visits.stream().filter(v -> v.visitorId.equals(u.account.userId)).findFirst().orElse(new Visit(u.account.userId));
            visits.remove(visit);
            visit.times++;
            visit.lastTime = System.currentTimeMillis();
            visit.seen = false;
            visits.add(0, visit);
        }
    }

    /** The latest visitor's name, how many visited, how many the owner has not seen yet. */
    private static UserVisitInfo visitInfo(FlowerRoutes.User u) {
        List<Visit> visits = new ArrayList<>(visitsOf(u));
        UserVisitInfo info = new UserVisitInfo();
        info.visitNum = visits.size();
        info.totalNewNum = (int) visits.stream().filter(v -> !v.seen).count();
        info.recentNickName = visits.isEmpty() ? null : FlowerRoutes.USERS.get(visits.get(0).visitorId).account.nickname;
        return info;
    }

    private static Object visits(FlowerRoutes.User u, BackendServer.Request r) {
        List<Visit> visits = new ArrayList<>(visitsOf(u));
        int from = (int) Math.min(visits.size(), Math.max(0, r.intParam("cursor", 0)));
        int to = Math.min(visits.size(), from + FlowerRoutes.PAGE_SIZE);
        UserVisitListModel model = new UserVisitListModel();
        model.cursor = to;
        model.visitDetailByTime = new ArrayList<>();
        for (Visit v : visits.subList(from, to)) {
            FlowerRoutes.User visitor = FlowerRoutes.USERS.get(v.visitorId);
            UserVisitDetailModel m = new UserVisitDetailModel();
            m.userId = visitor.account.userId;
            m.nickName = visitor.account.nickname;
            m.avatar = visitor.account.avatar;
            m.age = visitor.account.age;
            m.gender = visitor.account.gender;
            m.city = visitor.account.city;
            m.visitNum = v.times;
            m.visitTime = v.lastTime;
            m.isNew = v.seen ? 0 : 1;
            m.certificationStatus = visitor.setting.liveCertificationStatus;
            model.visitDetailByTime.add(m);
        }
        return FlowerRoutes.ok(model);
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
        info.vipType = user.account.vipType;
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
