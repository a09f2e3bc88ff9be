// Stand-in backend: the flower app's routes for a family's members (chat state, sign-in, red envelopes, rule
// breaking, applications, members), with the family's team kept on the IM server.
package backend;

import com.google.gson.Gson;
import com.meldatra.flower.http.model.CheckFamilyRedModel;
import com.meldatra.flower.http.model.FamilyApplyListModel;
import com.meldatra.flower.http.model.FamilyApplyUserModel;
import com.meldatra.flower.http.model.FamilyHomeModel;
import com.meldatra.flower.http.model.FamilyMemberListModel;
import com.meldatra.flower.http.model.FamilyMemberModel;
import com.meldatra.flower.http.model.FamilyMemberWithBannedModel;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.IllegalMemberListModel;
import com.meldatra.flower.http.model.SendGiftModel;
import com.meldatra.flower.http.model.InviteMemberListModel;
import com.meldatra.flower.http.model.FamilyMembersByGroupModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.ImTeamEnterModel;
import com.meldatra.flower.http.model.ReceiveRedModel;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.http.request.FamilyMembersMuteReq;
import com.meldatra.flower.http.request.FamilyRedEnvelopeReq;
import com.meldatra.flower.http.request.SetFamilyMemberPermsReq;
import com.meldatra.flower.rxbus.event.FamilyClosedEvent;
import com.meldatra.flower.rxbus.event.FamilyRemoveMemberEvent;
import com.meldatra.flower.rxbus.event.RedEvenlopeEvents;
import com.meldatra.flower.util.im.MessageType;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static app.common.core.socket.SocketManager.FAMILY_CLOSED;
import static app.common.core.socket.SocketManager.FAMILY_REMOVE_MEMBER;
import static app.common.core.socket.SocketManager.FAMILY_VIOLATION;
import static lib.app.core.http.FlowerFamilyApi.*;

/**
 * A family as its members use it. Its chat is a team on the IM server, whose members the backend keeps
 * in step with the family's; the backend announces new members, red envelopes and their grabs in it.
 * A red envelope's value is taken from the sender's diamonds (currencyType 0) or pollen and shared out
 * at random, at least one to each share; each member grabs once. Messages with banned words count as
 * rule breaking, which the head is warned of.
 */
final class FlowerFamilyRoutes {
    static final int NO_SHARE_LEFT = 300051;
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final AtomicLong NEXT_RED = new AtomicLong(1);

    /** A red envelope: the shares still to grab and who grabbed how much. */
    static final class Red {
        final long id;
        final FlowerMessageRoutes.Family family;
        final FlowerRoutes.User owner;
        final FamilyRedEnvelopeReq req;
        final List<Integer> shares = new ArrayList<>();
        final Map<String, Integer> grabbed = new LinkedHashMap<>();
        final Map<String, Long> grabTimes = new LinkedHashMap<>();

        Red(FlowerMessageRoutes.Family family, FlowerRoutes.User owner, FamilyRedEnvelopeReq req) {
            this.id = NEXT_RED.getAndIncrement();
            this.family = family;
            this.owner = owner;
            this.req = req;
            long left = req.value;
            for (int i = req.num; i > 1; i--) {
                int share = 1 + RANDOM.nextInt((int) (left - i + 1));
                shares.add(share);
                left -= share;
            }
            shares.add((int) left);
        }
    }

    static final Map<Long, Red> REDS = new ConcurrentHashMap<>();
    /** The diamonds a user must have recharged in all to create a family. */
    static final long CREATE_FAMILY_LIMIT = 1000;

    private FlowerFamilyRoutes() {
    }

    /** The user's settings, with the family limit and whether the user's recharged total reaches it. */
    static UserSettingInfo withFamilyLimit(FlowerRoutes.User u) {
        u.setting.createFamilyLimit = CREATE_FAMILY_LIMIT;
        u.setting.enoughFamilyLimit = u.rechargedDiamonds >= CREATE_FAMILY_LIMIT;
        return u.setting;
    }

    static void register(BackendServer server) {
        route(server, HOME, FlowerFamilyRoutes::home);
        route(server, SIGN_IN, (u, f, r) -> {
            f.signedIn.put(u.account.userId, LocalDate.now());
            return FlowerRoutes.ok(null);
        });
        route(server, VIOLATION, (u, f, r) -> {
            f.violations.computeIfAbsent(u.account.userId, k -> new ArrayList<>()).add(System.currentTimeMillis());
            FlowerPush.send(f.head, FAMILY_VIOLATION, null);
            return FlowerRoutes.ok(null);
        });
        route(server, lib.app.core.http.FlowerApi.FAMILY_RED_ENVELOPE, FlowerFamilyRoutes::sendRed);
        server.route("/" + RED_CHECK, FlowerRoutes.signedIn(FlowerFamilyRoutes::checkRed));
        server.route("/" + RED_RECEIVE, FlowerRoutes.signedIn(FlowerFamilyRoutes::receiveRed));
        route(server, APPLY_LIST, FlowerFamilyRoutes::applyList);
        server.route("/" + APPLY_AUDIT, FlowerRoutes.signedIn(FlowerFamilyRoutes::audit));
        route(server, MEMBERS_BY_GROUP, (u, f, r) -> FlowerRoutes.ok(byGroup(f)));
        route(server, MEMBERS, (u, f, r) -> FlowerRoutes.ok(members(f)));
        route(server, MEMBER_PERMS, FlowerFamilyRoutes::setPerms);
        route(server, MEMBER_MUTE, FlowerFamilyRoutes::mute);
        route(server, VIOLATORS, (u, f, r) -> FlowerRoutes.ok(violators(f)));
        route(server, GIFT, FlowerFamilyRoutes::gift);
        server.route("/" + INVITE_USERS, FlowerRoutes.signedIn(FlowerFamilyRoutes::inviteUsers));
    }

    interface FamilyRoute {
        Object handle(FlowerRoutes.User user, FlowerMessageRoutes.Family family, BackendServer.Request request);
    }

    /** A route for the members of the family the request names. */
    private static void route(BackendServer server, String path, FamilyRoute route) {
        server.route("/" + path, FlowerRoutes.signedIn((u, r) -> {
            FlowerMessageRoutes.Family f = FlowerMessageRoutes.FAMILIES.get(r.intParam("familyId", 0));
            if (f == null || !f.members.contains(u.account.userId)) {
                return FlowerRoutes.error(NOT_MEMBER, "你不是该家族成员");
            }
            return route.handle(u, f, r);
        }));
    }

    private static Object home(FlowerRoutes.User u, FlowerMessageRoutes.Family f, BackendServer.Request r) {
        syncTeam(f);
        String me = u.account.userId;
        FamilyHomeModel m = new FamilyHomeModel();
        m.familyTid = f.tid();
        m.role = f.role(me);
        m.applyNum = f.applicants.size();
        m.applyAvatarList = new ArrayList<>();
        for (String id : f.applicants) {
            m.applyAvatarList.add(FlowerRoutes.USERS.get(id).account.avatar);
        }
        m.signToday = LocalDate.now().equals(f.signedIn.get(me));
        long since = Long.parseLong(r.param("refreshTime", "0"));
        m.voilationWarn = f.violations.values().stream().flatMap(List::stream).anyMatch(t -> t > since);
        return FlowerRoutes.ok(m);
    }

    private static Object sendRed(FlowerRoutes.User u, FlowerMessageRoutes.Family f, BackendServer.Request r) {
        FamilyRedEnvelopeReq req = GSON.fromJson(r.bodyText(), FamilyRedEnvelopeReq.class);
        boolean diamonds = req.currencyType == 0;
        long balance = diamonds ? u.account.diamondsNum : u.account.powerNum;
        if (req.num < 1 || req.value < req.num) {
            return FlowerRoutes.error(NO_SHARE_LEFT, "红包个数不能大于红包价值");
        }
        if (balance < req.value) {
            return FlowerRoutes.error(FlowerRoutes.BALANCE_TOO_LOW, diamonds ? "钻石不足" : "花粉不足");
        }
        if (diamonds) {
            u.account.diamondsNum -= req.value;
        } else {
            u.account.powerNum -= req.value;
        }
        Red red = new Red(f, u, req);
        REDS.put(red.id, red);
        teamMessage(u.account.userId, f, MessageType.RED_ENVELOPE, GSON.toJson(new RedEvenlopeEvents(req.content, red.id, null)));
        return FlowerRoutes.ok(null);
    }

    private static Red redOf(FlowerRoutes.User u, BackendServer.Request r) {
        Red red = REDS.get(Long.parseLong(r.param("redId", "0")));
        return red == null || !red.family.members.contains(u.account.userId) ? null : red;
    }

    private static Object checkRed(FlowerRoutes.User u, BackendServer.Request r) {
        Red red = redOf(u, r);
        if (red == null) {
            return FlowerRoutes.error(NOT_MEMBER, "红包不存在");
        }
        CheckFamilyRedModel m = new CheckFamilyRedModel();
        m.available = !red.shares.isEmpty() && !red.grabbed.containsKey(u.account.userId);
        m.content = red.req.content;
        m.ownerAvatar = red.owner.account.avatar;
        m.ownerNickname = red.owner.account.nickname;
        return FlowerRoutes.ok(m);
    }

    /** Grabs a share (once), then tells how the envelope was shared out. */
    private static synchronized Object receiveRed(FlowerRoutes.User u, BackendServer.Request r) {
        Red red = redOf(u, r);
        if (red == null) {
            return FlowerRoutes.error(NOT_MEMBER, "红包不存在");
        }
        String me = u.account.userId;
        if (!red.shares.isEmpty() && !red.grabbed.containsKey(me)) {
            int share = red.shares.remove(0);
            red.grabbed.put(me, share);
            red.grabTimes.put(me, System.currentTimeMillis());
            if (red.req.currencyType == 0) {
                u.account.diamondsNum += share;
            } else {
                u.account.powerNum += share;
            }
            teamMessage(me, red.family, MessageType.FAMILY_RECEIVE_RED,
                    u.account.nickname + "领取了" + red.owner.account.nickname + "的红包");
        }
        ReceiveRedModel m = new ReceiveRedModel();
        m.content = red.req.content;
        m.currencyType = red.req.currencyType;
        m.num = red.req.num;
        m.ownerAvatar = red.owner.account.avatar;
        m.ownerNickname = red.owner.account.nickname;
        m.grabRed = red.grabbed.containsKey(me);
        m.receivedValue = red.grabbed.getOrDefault(me, 0);
        m.receivedNum = red.grabbed.size();
        m.receiveRedUserVos = new ArrayList<>();
        for (Map.Entry<String, Integer> e : red.grabbed.entrySet()) {
            FlowerRoutes.User who = FlowerRoutes.USERS.get(e.getKey());
            ReceiveRedModel.ReceiveRedUserVosBean b = new ReceiveRedModel.ReceiveRedUserVosBean();
            b.userId = Integer.parseInt(e.getKey());
            b.nickName = who.account.nickname;
            b.avatar = who.account.avatar;
            b.gender = who.account.gender;
            b.vipType = who.account.vipType;
            b.currencyType = red.req.currencyType;
            b.redValue = e.getValue();
            b.receiveTime = red.grabTimes.get(e.getKey());
            m.receiveRedUserVos.add(b);
        }
        return FlowerRoutes.ok(m);
    }

    /** The applications, for the family's managers (elders and up). */
    private static Object applyList(FlowerRoutes.User u, FlowerMessageRoutes.Family f, BackendServer.Request r) {
        if (f.role(u.account.userId) < 1) {
            return FlowerRoutes.error(NOT_MEMBER, "没有权限");
        }
        FamilyApplyListModel m = new FamilyApplyListModel();
        m.applyFamilyMemberList = new ArrayList<>();
        for (String id : f.applicants) {
            FlowerRoutes.User who = FlowerRoutes.USERS.get(id);
            FamilyApplyUserModel a = new FamilyApplyUserModel();
            a.id = Long.parseLong(id);
            a.userId = id;
            a.nickName = who.account.nickname;
            a.avatar = who.account.avatar;
            a.age = who.account.age;
            a.gender = who.account.gender;
            m.applyFamilyMemberList.add(a);
        }
        return FlowerRoutes.ok(m);
    }

    /** A manager agrees to (1) or refuses (2) the application with the applicant's id. */
    private static Object audit(FlowerRoutes.User u, BackendServer.Request r) {
        String applicant = r.param("id", "");
        FlowerMessageRoutes.Family f = FlowerMessageRoutes.FAMILIES.values().stream()
                .filter(x -> x.applicants.contains(applicant)).findFirst().orElse(null);
        if (f == null || f.role(u.account.userId) < 1) {
            return FlowerRoutes.error(NOT_MEMBER, "申请不存在");
        }
        f.applicants.remove(applicant);
        if (r.intParam("checkStatus", 0) == 1 && FlowerMessageRoutes.familyOf(FlowerRoutes.USERS.get(applicant)) == null) {
            join(f, FlowerRoutes.USERS.get(applicant));
        }
        return FlowerRoutes.ok(null);
    }

    /** The user becomes a member: the team takes them in and the chat welcomes them. */
    static void join(FlowerMessageRoutes.Family f, FlowerRoutes.User user) {
        f.members.add(user.account.userId);
        syncTeam(f);
        ImTeamEnterModel enter = new ImTeamEnterModel();
        enter.userId = user.account.userId;
        enter.name = user.account.nickname;
        enter.avatar = user.account.avatar;
        enter.welcomeMsg = "欢迎新成员加入" + f.name;
        teamMessage(user.account.userId, f, MessageType.FAMILY_ENTER, GSON.toJson(enter));
    }

    /** The head removes the member (type 1): the team lets them go and the members hear of it. */
    static void remove(FlowerMessageRoutes.Family f, FlowerRoutes.User user) {
        List<String> told = new ArrayList<>(f.members);
        f.members.remove(user.account.userId);
        f.roles.remove(user.account.userId);
        f.mutedUntil.remove(user.account.userId);
        syncTeam(f);
        FamilyRemoveMemberEvent removed = new FamilyRemoveMemberEvent(user.account.userId, f.id, 1);
        told.forEach(id -> FlowerPush.send(FlowerRoutes.USERS.get(id), FAMILY_REMOVE_MEMBER, removed));
    }

    /** The platform closes the family: its members hear of it. */
    static void close(FlowerMessageRoutes.Family f) {
        FlowerMessageRoutes.FAMILIES.remove(f.id);
        FamilyClosedEvent closed = new FamilyClosedEvent(f.id, f.tid());
        f.members.forEach(id -> FlowerPush.send(FlowerRoutes.USERS.get(id), FAMILY_CLOSED, closed));
    }

    /** The platform's review passed (REVIEW_MILLIS after the creation): the family opens with its head as the only member. */
    static FlowerMessageRoutes.Family approve(String headId) {
        FlowerMessageRoutes.Family f = FlowerMessageRoutes.REVIEWING.remove(headId);
        if (f == null) {   // its review has passed already
            return FlowerMessageRoutes.familyOf(FlowerRoutes.USERS.get(headId));
        }
        FlowerMessageRoutes.FAMILIES.put(f.id, f);
        join(f, f.head);
        return f;
    }

    /** The members under their roles, the head first; ordinary members in one group. */
    private static FamilyMembersByGroupModel byGroup(FlowerMessageRoutes.Family f) {
        FamilyMembersByGroupModel m = new FamilyMembersByGroupModel();
        m.familyMemberVos = new ArrayList<>();
        FamilyMembersByGroupModel.GroupMembers common = new FamilyMembersByGroupModel.GroupMembers();
        common.initials = "成员";
        common.familyMemberVos = new ArrayList<>();
        for (String id : f.members) {
            FamilyMemberModel member = member(f, id);
            (member.role > 0 ? m.familyMemberVos : common.familyMemberVos).add(member);
        }
        m.familyMemberVos.sort((a, b) -> b.role - a.role);
        m.familyCommonMemberVos = new ArrayList<>();
        if (!common.familyMemberVos.isEmpty()) {
            m.familyCommonMemberVos.add(common);
        }
        return m;
    }

    /** The members, the highest roles first, each with when their mute ends (-1 when not muted). */
    private static FamilyMemberListModel members(FlowerMessageRoutes.Family f) {
        FamilyMemberListModel m = new FamilyMemberListModel();
        m.familyMemberVos = new ArrayList<>();
        for (String id : f.members) {
            FamilyMemberModel member = member(f, id);
            FamilyMemberWithBannedModel row = GSON.fromJson(GSON.toJson(member), FamilyMemberWithBannedModel.class);
            row.muteExpTime = mutedUntil(f, id);
            m.familyMemberVos.add(row);
        }
        m.familyMemberVos.sort((a, b) -> b.role - a.role);
        return m;
    }

    private static long mutedUntil(FlowerMessageRoutes.Family f, String id) {
        Long until = f.mutedUntil.get(id);
        return until == null || until < System.currentTimeMillis() ? -1 : until;
    }

    /** Only a manager above the member may act on them; the head alone makes vice heads. */
    private static String refusal(FlowerRoutes.User u, FlowerMessageRoutes.Family f, String memberId) {
        int mine = f.role(u.account.userId);
        if (!f.members.contains(memberId)) {
            return "该用户不是家族成员";
        }
        return mine < 1 || mine <= f.role(memberId) ? "没有权限" : null;
    }

    private static Object setPerms(FlowerRoutes.User u, FlowerMessageRoutes.Family f, BackendServer.Request r) {
        SetFamilyMemberPermsReq req = GSON.fromJson(r.bodyText(), SetFamilyMemberPermsReq.class);
        String refused = refusal(u, f, req.memberId);
        if (refused == null && req.type >= f.role(u.account.userId)) {
            refused = "没有权限";
        }
        if (refused != null) {
            return FlowerRoutes.error(NOT_MEMBER, refused);
        }
        if (req.type == -1) {
            remove(f, FlowerRoutes.USERS.get(req.memberId));
        } else {
            f.roles.put(req.memberId, req.type);
        }
        return FlowerRoutes.ok(null);
    }

    private static Object mute(FlowerRoutes.User u, FlowerMessageRoutes.Family f, BackendServer.Request r) {
        FamilyMembersMuteReq req = GSON.fromJson(r.bodyText(), FamilyMembersMuteReq.class);
        String refused = refusal(u, f, req.memberId);
        if (refused != null) {
            return FlowerRoutes.error(NOT_MEMBER, refused);
        }
        if (req.type == 1 && req.minutes != null) {
            f.mutedUntil.put(req.memberId, System.currentTimeMillis() + req.minutes * 60_000L);
        } else {
            f.mutedUntil.remove(req.memberId);
        }
        syncTeam(f);
        return FlowerRoutes.ok(null);
    }

    /** One gift for a member, paid in diamonds and earned as coins, shown in the chat. */
    private static Object gift(FlowerRoutes.User u, FlowerMessageRoutes.Family f, BackendServer.Request r) {
        FlowerRoutes.User target = FlowerRoutes.USERS.get(r.param("memberId", ""));
        GiftListModel.GiftVo gift = FlowerCallRoutes.GIFTS.stream().filter(g -> g.giftId == r.intParam("giftId", 0)).findFirst().orElse(null);
        if (target == null || !f.members.contains(target.account.userId) || gift == null) {
            return FlowerRoutes.error(NOT_MEMBER, "礼物不存在");
        }
        if (u.account.diamondsNum < gift.price) {
            return FlowerRoutes.error(FlowerRoutes.BALANCE_TOO_LOW, "余额不足，请先充值");
        }
        u.account.diamondsNum -= gift.price;
        target.account.coinsNum += gift.price;
        SendGiftModel sent = new SendGiftModel();
        sent.giftId = gift.giftId;
        sent.name = gift.name;
        sent.num = 1;
        sent.toUserName = target.account.nickname;
        teamMessage(u.account.userId, f, MessageType.IM_GIFT, GSON.toJson(sent));
        return FlowerRoutes.ok(u.account.diamondsNum);
    }

    /** Users not in the user's family: type 0 those the user chatted with, 1 friends, 2 fans. */
    private static Object inviteUsers(FlowerRoutes.User u, BackendServer.Request r) {
        FlowerMessageRoutes.Family f = FlowerMessageRoutes.familyOf(u);
        if (f == null) {
            return FlowerRoutes.error(NOT_MEMBER, "你还没有家族");
        }
        int type = r.intParam("type", 0);
        String me = u.account.userId;
        InviteMemberListModel m = new InviteMemberListModel();
        m.userList = new ArrayList<>();
        for (FlowerRoutes.User other : FlowerRoutes.USERS.values()) {
            String id = other.account.userId;
            boolean follow = FlowerMessageRoutes.marked(FlowerCallRoutes.FOLLOWS, me, id);
            boolean fan = FlowerMessageRoutes.marked(FlowerCallRoutes.FOLLOWS, id, me);
            boolean chatted = FlowerMessageRoutes.sent(me, id) > 0 || FlowerMessageRoutes.sent(id, me) > 0;
            if (!f.members.contains(id) && (type == 0 ? chatted : type == 1 ? follow && fan : fan)) {
                FamilyMemberModel member = member(f, id);
                member.role = -1;
                m.userList.add(member);
            }
        }
        return FlowerRoutes.ok(m);
    }

    /** The members who broke the rules, the latest first. */
    private static IllegalMemberListModel violators(FlowerMessageRoutes.Family f) {
        IllegalMemberListModel m = new IllegalMemberListModel();
        m.violationReportingVoList = new ArrayList<>();
        f.violations.forEach((id, times) -> {
            FlowerRoutes.User who = FlowerRoutes.USERS.get(id);
            IllegalMemberListModel.IllegalMemberModel v = new IllegalMemberListModel.IllegalMemberModel();
            v.userId = id;
            v.nickName = who.account.nickname;
            v.avatar = who.account.avatar;
            v.gender = who.account.gender;
            v.vipType = who.account.vipType;
            v.role = f.role(id);
            v.muteExpTime = mutedUntil(f, id);
            v.violationNum = times.size();
            v.violationTime = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(times.get(times.size() - 1)));
            m.violationReportingVoList.add(v);
        });
        m.violationReportingVoList.sort((a, b) -> b.violationTime.compareTo(a.violationTime));
        return m;
    }

    static FamilyMemberModel member(FlowerMessageRoutes.Family f, String id) {
        FlowerRoutes.User user = FlowerRoutes.USERS.get(id);
        FamilyMemberModel m = new FamilyMemberModel();
        m.userId = id;
        m.nickName = user.account.nickname;
        m.avatar = user.account.avatar;
        m.role = f.role(id);
        m.vipType = user.account.vipType;
        m.age = user.account.age;
        m.gender = user.account.gender;
        m.city = user.account.city;
        return m;
    }

    /** Hands the IM server a request of its server API. */
    @SuppressWarnings("unchecked")
    private static void im(Map<String, Object> request) {
        java.util.function.Consumer<String> server = (java.util.function.Consumer<String>) System.getProperties().get("nim.server");
        // When nothing is registered under the system property "nim.server", the request is
        // dropped, so team syncs and chat messages reach no IM server; a real backend would send
        // each one to the IM server's API.
        if (server != null) {
            server.accept(GSON.toJson(request));
        }
    }

    /** Sets the family's team on the IM server: its name, members and mutes (one sync at a time, so the last one holds). */
    static synchronized void syncTeam(FlowerMessageRoutes.Family f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "team");
        m.put("tid", f.tid());
        m.put("name", f.name);
        m.put("members", new ArrayList<>(f.members));
        Map<String, Long> muted = new LinkedHashMap<>();
        f.members.forEach(id -> {
            if (mutedUntil(f, id) > 0) {
                muted.put(id, mutedUntil(f, id));
            }
        });
        m.put("muted", muted);
        im(m);
    }

    /** A message from the member in the family's chat. */
    static void teamMessage(String from, FlowerMessageRoutes.Family f, MessageType type, String content) {
        message(from, f.tid(), "team", type, content);
    }

    /** A chat message from the user to the user ("p2p") or team ("team"). */
    static void message(String from, String to, String session, MessageType type, String content) {
        ImMessageModel model = new ImMessageModel(type.ordinal(), content);
        model.setMessageTime(System.currentTimeMillis());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", from);
        m.put("to", to);
        m.put("session", session);
        m.put("type", "text");
        m.put("content", GSON.toJson(model));
        im(m);
    }
}
