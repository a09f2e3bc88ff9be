package lib.app.core.http;

import com.meldatra.flower.http.model.CheckFamilyRedModel;
import com.meldatra.flower.http.model.FamilyApplyListModel;
import com.meldatra.flower.http.model.FamilyHomeModel;
import com.meldatra.flower.http.model.FamilyMemberListModel;
import com.meldatra.flower.http.model.FamilyMembersByGroupModel;
import com.meldatra.flower.http.model.IllegalMemberListModel;
import com.meldatra.flower.http.model.InviteMemberListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.ReceiveRedModel;
import com.meldatra.flower.http.request.ApplyActionReq;
import com.meldatra.flower.http.request.FamilyMembersMuteReq;
import com.meldatra.flower.http.request.SetFamilyMemberPermsReq;
import com.meldatra.flower.http.request.ViolationReporteReq;

import io.reactivex.Observable;

import static lib.app.core.http.FlowerApi.call;
import static lib.app.core.http.FlowerApi.fields;

/**
 * The backend's family API, for the family's members: the chat's state, the daily sign-in, red
 * envelopes, rule breaking, applications and the members. The backend stand-in registers the same
 * paths.
 */
public final class FlowerFamilyApi {
    public static final int NOT_MEMBER = 300050;
    public static final String HOME = "api/family/home";
    public static final String SIGN_IN = "api/family/sign-in";
    public static final String RED_CHECK = "api/family/red/check";
    public static final String RED_RECEIVE = "api/family/red/receive";
    public static final String VIOLATION = "api/family/violation";
    public static final String APPLY_LIST = "api/family/apply/list";
    public static final String APPLY_AUDIT = "api/family/apply/audit";
    public static final String MEMBERS_BY_GROUP = "api/family/members/group";
    public static final String MEMBERS = "api/family/members";
    public static final String MEMBER_PERMS = "api/family/member/perms";
    public static final String MEMBER_MUTE = "api/family/member/mute";
    public static final String VIOLATORS = "api/family/violators";
    public static final String INVITE_USERS = "api/family/invite-users";
    public static final String GIFT = "api/family/gift";

    private FlowerFamilyApi() {
    }

    /** The user's state in the family's chat; violation warnings after refreshTime count. */
    public static Observable<HttpBaseModel<FamilyHomeModel>> getHome(int familyId, long refreshTime) {
        return call(HOME, fields("familyId", familyId, "refreshTime", refreshTime), FamilyHomeModel.class);
    }

    public static Observable<HttpBaseModel<Object>> signIn(int familyId) {
        return call(SIGN_IN, fields("familyId", familyId), Object.class);
    }

    /** Whether the red envelope still has a share for the user, with who sent it. */
    public static Observable<HttpBaseModel<CheckFamilyRedModel>> checkRed(long redId) {
        return call(RED_CHECK, fields("redId", redId), CheckFamilyRedModel.class);
    }

    /** Grabs a share of the red envelope (once per user) and answers how it was shared out. */
    public static Observable<HttpBaseModel<ReceiveRedModel>> receiveRed(long redId) {
        return call(RED_RECEIVE, fields("redId", redId), ReceiveRedModel.class);
    }

    public static Observable<HttpBaseModel<Object>> reportViolation(ViolationReporteReq req) {
        return call(VIOLATION, req, Object.class);
    }

    /** The applications to join, a page from the cursor (null for the first). */
    public static Observable<HttpBaseModel<FamilyApplyListModel>> getApplyList(int familyId, String cursor) {
        return call(APPLY_LIST, fields("familyId", familyId, "cursor", cursor), FamilyApplyListModel.class);
    }

    /** checkStatus 1 agrees, 2 refuses. */
    public static Observable<HttpBaseModel<Object>> auditApply(ApplyActionReq req) {
        return call(APPLY_AUDIT, req, Object.class);
    }

    public static Observable<HttpBaseModel<FamilyMembersByGroupModel>> getMembersByGroup(int familyId) {
        return call(MEMBERS_BY_GROUP, fields("familyId", familyId), FamilyMembersByGroupModel.class);
    }

    /** The members, managers first, a page from the cursor (null for the first); each with when their mute ends. */
    public static Observable<HttpBaseModel<FamilyMemberListModel>> getMembers(int familyId, String cursor) {
        return call(MEMBERS, fields("familyId", familyId, "cursor", cursor), FamilyMemberListModel.class);
    }

    /** A manager gives a member below them a role (type 0 member, 1 elder, 2 vice head) or removes them (-1). */
    public static Observable<HttpBaseModel<Object>> setMemberPerms(SetFamilyMemberPermsReq req) {
        return call(MEMBER_PERMS, req, Object.class);
    }

    /** A manager mutes a member below them for minutes (type 1) or lifts the mute (0). */
    public static Observable<HttpBaseModel<Object>> muteMember(FamilyMembersMuteReq req) {
        return call(MEMBER_MUTE, req, Object.class);
    }

    /** The members who broke the family's rules, the latest first. */
    public static Observable<HttpBaseModel<IllegalMemberListModel>> getViolators(int familyId, String cursor) {
        return call(VIOLATORS, fields("familyId", familyId, "cursor", cursor), IllegalMemberListModel.class);
    }

    /** Users to invite into the user's family: type 0 those the user chatted with, 1 friends, 2 fans. */
    public static Observable<HttpBaseModel<InviteMemberListModel>> getInviteUsers(int type) {
        return call(INVITE_USERS, fields("type", type), InviteMemberListModel.class);
    }

    /** One of the gift for the member, shown in the family's chat; answers the diamonds left. */
    public static Observable<HttpBaseModel<Long>> sendGift(int familyId, int giftId, String memberId) {
        return call(GIFT, fields("familyId", familyId, "giftId", giftId, "memberId", memberId), Long.class);
    }
}
