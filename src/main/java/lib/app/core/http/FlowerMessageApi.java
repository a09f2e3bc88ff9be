package lib.app.core.http;

import com.google.gson.reflect.TypeToken;
import com.meldatra.flower.http.model.FamilyDetailModel;
import com.meldatra.flower.http.model.FamilyRecommendsModel;
import com.meldatra.flower.http.model.FamilySquareModel;
import com.meldatra.flower.http.model.FriendListModel;
import com.meldatra.flower.http.model.ImJoinFamilyModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.http.model.MeetOverTimeInfo;
import com.meldatra.flower.http.model.RelationInfo;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.UserVisitInfo;
import com.meldatra.flower.http.model.UserVisitListModel;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import static lib.app.core.http.FlowerApi.call;
import static lib.app.core.http.FlowerApi.fields;

/**
 * The backend's chat API: the relation of two users, the sending of a chat message (its cost),
 * pinned chats, the blacklist, the chat notices, visits, contacts and the date book. The backend
 * stand-in registers the same paths.
 */
public final class FlowerMessageApi {
    /** The error code of a message to a user who blacklisted the sender. */
    public static final int BLACKLISTED = 300040;

    public static final String CHAT_RELATION = "api/chat/relation";
    public static final String CHAT_SEND = "api/chat/send";
    public static final String CHAT_TOP = "api/chat/top";
    public static final String CHAT_NOTICES = "api/chat/notices";
    public static final String CHAT_NOTICES_READ = "api/chat/notices/read";
    public static final String BLACKLIST = "api/user/blacklist";
    public static final String VISIT_INFO = "api/visit/info";
    public static final String CHAT_USER_INFO = "api/chat/user-info";
    public static final String CONTACTS = "api/contacts/list";
    public static final String MEET_INFO = "api/meet/info";
    public static final String FAMILY_SQUARE = "api/family/square";
    public static final String FAMILY_SEARCH = "api/family/search";
    public static final String FAMILY_MINE = "api/family/mine";
    public static final String FAMILY_RECOMMEND = "api/family/recommend";
    public static final String FAMILY_APPLY = "api/family/apply";
    public static final String FAMILY_JOINED = "api/family/joined";
    public static final String FAMILY_CREATE = "api/family/create";
    public static final String MEET_FRIENDS = "api/meet/friends";
    public static final String VISIT_LIST = "api/visit/list";

    private FlowerMessageApi() {
    }

    /** The name and avatar a chat shows for the user. */
    public static Observable<HttpBaseModel<TargetUserBaseInfo>> getChatUserInfo(String userId) {
        return call(CHAT_USER_INFO, fields("userId", userId), TargetUserBaseInfo.class);
    }

    public static Observable<HttpBaseModel<RelationInfo>> getRelation(String userId) {
        return call(CHAT_RELATION, fields("userId", userId), RelationInfo.class);
    }

    /**
     * A message to the user is about to be sent: the backend charges it (chatType as the chat
     * screen chose it, reward when the receiver earns from it) and answers the message's
     * extension: costType, costNum and targetGetCoins.
     */
    public static Observable<HttpBaseModel<Map<String, Object>>> sendMessage(String targetUserId, int chatType, boolean reward) {
        return call(CHAT_SEND, fields("targetUserId", targetUserId, "chatType", chatType, "reward", reward),
                TypeToken.getParameterized(Map.class, String.class, Object.class).getType());
    }

    public static Observable<HttpBaseModel<Object>> setTop(String userId, boolean top) {
        return call(CHAT_TOP, fields("userId", userId, "top", top), Object.class);
    }

    public static Observable<HttpBaseModel<Object>> setBlacklist(String userId, boolean add) {
        return call(BLACKLIST, fields("userId", userId, "add", add), Object.class);
    }

    public static Observable<HttpBaseModel<List<String>>> getNotices() {
        return call(CHAT_NOTICES, null, TypeToken.getParameterized(List.class, String.class).getType());
    }

    public static Observable<HttpBaseModel<Object>> readNotices() {
        return call(CHAT_NOTICES_READ, null, Object.class);
    }

    public static Observable<HttpBaseModel<UserVisitInfo>> getVisitInfo() {
        return call(VISIT_INFO, null, UserVisitInfo.class);
    }

    /** type 0 friends (who follow each other), 1 follows, 2 fans; an empty cursor for the first page. */
    public static Observable<HttpBaseModel<FriendListModel>> getContacts(int type, String cursor) {
        return call(CONTACTS, fields("type", type, "cursor", cursor), FriendListModel.class);
    }

    /** The families to join, the strongest first, with the user's applications. */
    public static Observable<HttpBaseModel<List<FamilySquareModel>>> getFamilySquare() {
        return call(FAMILY_SQUARE, null, TypeToken.getParameterized(List.class, FamilySquareModel.class).getType());
    }

    /** The families whose name holds the keyword (or whose id it is). */
    public static Observable<HttpBaseModel<List<FamilySquareModel>>> searchFamily(String keyword) {
        return call(FAMILY_SEARCH, fields("keyword", keyword), TypeToken.getParameterized(List.class, FamilySquareModel.class).getType());
    }

    /** The user's family; no data when the user has none. */
    public static Observable<HttpBaseModel<FamilyDetailModel>> getMyFamily() {
        return call(FAMILY_MINE, null, FamilyDetailModel.class);
    }

    /** A family to offer a user without one (familyId 0 when there is none). */
    public static Observable<HttpBaseModel<FamilyRecommendsModel>> getRecommendFamily() {
        return call(FAMILY_RECOMMEND, null, FamilyRecommendsModel.class);
    }

    /** Applies to join; the answer is 0 when the user joined at once, 1 when the head has to agree. */
    public static Observable<HttpBaseModel<Integer>> applyFamily(int familyId) {
        return call(FAMILY_APPLY, fields("familyId", familyId), Integer.class);
    }

    /** A new family led by the user, reviewed by the platform first. */
    public static Observable<HttpBaseModel<Object>> createFamily(String name, String cover) {
        return call(FAMILY_CREATE, fields("name", name, "cover", cover), Object.class);
    }

    /** The family the user is in or has applied to (status 0 while applied), for the chat list. */
    public static Observable<HttpBaseModel<ImJoinFamilyModel>> getJoinedFamily() {
        return call(FAMILY_JOINED, null, ImJoinFamilyModel.class);
    }

    /** A woman's reply timeouts in the date book. */
    public static Observable<HttpBaseModel<MeetOverTimeInfo>> getMeetInfo() {
        return call(MEET_INFO, null, MeetOverTimeInfo.class);
    }

    /** The users who greeted the woman and wait for her greeting. */
    public static Observable<HttpBaseModel<List<FriendModel>>> getMeetFriends() {
        return call(MEET_FRIENDS, null, TypeToken.getParameterized(List.class, FriendModel.class).getType());
    }

    /** Who saw the user's profile, the latest first; cursor 0 for the first page. */
    public static Observable<HttpBaseModel<UserVisitListModel>> getVisits(long cursor) {
        return call(VISIT_LIST, fields("cursor", cursor), UserVisitListModel.class);
    }
}
