/*
 * Wraps each backend request as a lazy RxJava Observable. Each method names one path and builds
 * the body from a request object, from an ordered map of named fields, or as null, then states the
 * type of the envelope's data. The shared call helper turns that data type into the full
 * HttpBaseModel type with Gson's TypeToken. It defers HttpClient.post until subscription, so
 * nothing is sent before a subscriber attaches, and a thrown exception reaches onError. The
 * helpers call, fields and listOf are package-private, and FlowerCallApi reuses them through
 * static imports.
 */
package lib.app.core.http;

import com.google.gson.reflect.TypeToken;
import com.meldatra.flower.http.model.ActModel;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.AppUpdateModel;
import com.meldatra.flower.http.model.AwardVo;
import com.meldatra.flower.http.model.CallRecordsListModel;
import com.meldatra.flower.http.model.ChatInvitingMsg;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.CustomersInfo;
import com.meldatra.flower.http.model.DestinyTabAndBannerModel;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.GrabTreasureEntranceData;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.MeetCallModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.PosterListModel;
import com.meldatra.flower.http.model.PreferentialModel;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.http.model.RandomMatchInfo;
import com.meldatra.flower.http.model.RedPacketModel;
import com.meldatra.flower.http.model.RequestChatPageModel;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.http.model.TurnActivityConfigModel;
import com.meldatra.flower.http.model.TurnTableExchangePowerModel;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.http.model.VideoStsUrlModel;
import com.meldatra.flower.http.model.WeeklySignResultModel;
import com.meldatra.flower.http.request.EventReportReq;
import com.meldatra.flower.http.request.FamilyRedEnvelopeReq;
import com.meldatra.flower.http.request.ImRecortRequest;
import com.meldatra.flower.http.request.RechargeRequest;
import com.meldatra.flower.http.request.ThirdLoginRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's API: one path per call (the backend stand-in registers the same constants), each
 * call posting a JSON body and answering an envelope with the given data type.
 */
public final class FlowerApi {
    /** The error code of a login with a wrong SMS code. */
    public static final int WRONG_VERIFY_CODE = 300002;
    /** The error code of a match or greeting past the day's free ones. */
    public static final int NO_FREE_MATCH = 300011;

    /**
     * Paths handed to HttpClient.post unchanged; each method below uses exactly one of them.
     */
    public static final String SMS_CODE = "api/login/sms-code";
    public static final String LOGIN_PHONE = "api/login/phone";
    public static final String LOGIN_THIRD = "api/login/third";
    public static final String USER_ACCOUNT = "api/user/account";
    public static final String USER_SETTING = "api/user/setting";
    public static final String APP_CONFIG = "api/app/config";
    public static final String APP_UPDATE = "api/app/update";
    public static final String SIGN_DAILY_TASK = "api/task/sign-daily";
    public static final String FEMALE_TASKS = "api/task/female";
    public static final String PREFERENTIAL = "api/pay/preferential";
    public static final String DESTINY_TABS = "api/destiny/tabs";
    public static final String POSTER_LIST = "api/destiny/posters";
    public static final String REQUEST_CHAT_PAGE = "api/request-chat/page";
    public static final String RANDOM_MATCH_INFO = "api/match/random-info";
    public static final String RANDOM_MATCH = "api/match/random";
    public static final String ACT_INFO = "api/act/info";
    public static final String MEET_CALL = "api/call/meet";
    public static final String MEET_CALL_ACCEPT = "api/call/meet/accept";
    public static final String CHAT_INVITING = "api/call/inviting";
    public static final String CHAT_INVITE_ACCEPT = "api/call/inviting/accept";
    public static final String CHAT_INVITE_REJECT = "api/call/inviting/reject";
    public static final String ANCHOR_CARD = "api/user/anchor-card";
    public static final String VIDEO_STS_URL = "api/video/play-url";
    public static final String COMMENT_DELETE = "api/dynamic/comment/delete";
    public static final String TREASURE_ENTRANCE = "api/treasure/entrance";
    public static final String TREASURE_ORDER = "api/treasure/order";
    public static final String TREASURE_GRAB = "api/treasure/grab";
    public static final String WEEKLY_SIGN_REWARD = "api/task/weekly-sign/receive";
    public static final String NEW_USER_REWARD = "api/task/new-user-reward/receive";
    public static final String FAMILY_RED_ENVELOPE = "api/family/red-envelope";
    public static final String RANDOM_IM_MATCH = "api/match/random-im";
    public static final String ACCOST_CHECK = "api/accost/check";
    public static final String ACCOST = "api/accost";
    public static final String CALL_RECORDS = "api/call/records";
    public static final String VISIT_CLEAR_UNREAD = "api/visit/clear-unread";
    public static final String INVITE_CODE_BIND = "api/user/invite-code/bind";
    public static final String DYNAMIC_LIST = "api/dynamic/list";
    public static final String LOG_UPLOAD = "api/log/upload";
    public static final String SENSITIVE_WORDS = "api/app/sensitive-words";
    public static final String CUSTOMERS = "api/chat/customers";
    public static final String PAY_ORDER = "api/pay/order";
    public static final String TURNTABLE_CONFIG = "api/turntable/config";
    public static final String TURNTABLE_JOIN = "api/turntable/join";
    public static final String TURNTABLE_PACKET = "api/turntable/packet";
    public static final String TURNTABLE_PACKET_OPEN = "api/turntable/packet/open";
    public static final String TURNTABLE_POWER_BAG = "api/turntable/power-bag";
    public static final String TURNTABLE_MESSAGE = "api/turntable/message";

    /**
     * Package-private, so only classes in lib.app.core.http can create an instance; these are
     * instance methods, unlike FlowerCallApi's static ones.
     */
    FlowerApi() {
    }

    public Observable<HttpBaseModel<Object>> sendSmsCode(String phone) {
        // The body is {phone: phone}; the data is read as a plain Object, so no reply field is
        // typed.
        return call(SMS_CODE, fields("phone", phone), Object.class);
    }

    public Observable<HttpBaseModel<UserAccount>> loginByPhone(String phone, String code) {
        // Keys go out in the order given, phone then code, because fields fills a LinkedHashMap.
        return call(LOGIN_PHONE, fields("phone", phone, "code", code), UserAccount.class);
    }

    public Observable<HttpBaseModel<UserAccount>> thirdLogin(ThirdLoginRequest req) {
        // The request object is handed over whole as the body instead of a field map.
        return call(LOGIN_THIRD, req, UserAccount.class);
    }

    public Observable<HttpBaseModel<UserAccount>> getUserAccount() {
        // A null body means no fields; how HttpClient.post sends that is up to it.
        return call(USER_ACCOUNT, null, UserAccount.class);
    }

    public Observable<HttpBaseModel<UserSettingInfo>> getUserSetting() {
        return call(USER_SETTING, null, UserSettingInfo.class);
    }

    public Observable<HttpBaseModel<Map<String, Boolean>>> getAppConfig() {
        // Map<String, Boolean> has no class literal because of erasure, so TypeToken builds the
        // type that lets Gson read each flag as a Boolean.
        return call(APP_CONFIG, null, TypeToken.getParameterized(Map.class, String.class, Boolean.class).getType());
    }

    public Observable<HttpBaseModel<AppUpdateModel>> checkAppUpdate(String version) {
        return call(APP_UPDATE, fields("version", version), AppUpdateModel.class);
    }

    public Observable<HttpBaseModel<SignDailyTaskModel>> getSignDailyTask() {
        return call(SIGN_DAILY_TASK, null, SignDailyTaskModel.class);
    }

    public Observable<HttpBaseModel<FemaleTasks>> getFemaleTasks() {
        return call(FEMALE_TASKS, null, FemaleTasks.class);
    }

    public Observable<HttpBaseModel<PreferentialModel>> getPreferential() {
        return call(PREFERENTIAL, null, PreferentialModel.class);
    }

    public Observable<HttpBaseModel<DestinyTabAndBannerModel>> getDestinyTabsAndBanners() {
        return call(DESTINY_TABS, null, DestinyTabAndBannerModel.class);
    }

    public Observable<HttpBaseModel<PosterListModel>> getPosterList(String tabCode, int page) {
        // The tab goes out under the key code, not tabCode, and page is boxed to Integer; for
        // example tab x and page 2 give {code=x, page=2}.
        return call(POSTER_LIST, fields("code", tabCode, "page", page), PosterListModel.class);
    }

    public Observable<HttpBaseModel<RequestChatPageModel>> getRequestChatPage() {
        return call(REQUEST_CHAT_PAGE, null, RequestChatPageModel.class);
    }

    public Observable<HttpBaseModel<RandomMatchInfo>> getRandomMatchInfo(int chatType) {
        return call(RANDOM_MATCH_INFO, fields("chatType", chatType), RandomMatchInfo.class);
    }

    public Observable<HttpBaseModel<One2OneChannelInfo>> requestRandomMatch(int matchType, int begPriceType) {
        // Both ints travel as separate fields in the order matchType, begPriceType; the answer has
        // the same One2OneChannelInfo type as the accept calls.
        return call(RANDOM_MATCH, fields("matchType", matchType, "begPriceType", begPriceType), One2OneChannelInfo.class);
    }

    public Observable<HttpBaseModel<RandomImMatchInfo>> randomImMatch() {
        return call(RANDOM_IM_MATCH, null, RandomImMatchInfo.class);
    }

    public Observable<HttpBaseModel<CheckAccostNumVo>> checkAccostNum(String userId) {
        // Takes the same single userId field as accost below; the answer is typed as
        // CheckAccostNumVo.
        return call(ACCOST_CHECK, fields("userId", userId), CheckAccostNumVo.class);
    }

    public Observable<HttpBaseModel<Object>> accost(String userId) {
        return call(ACCOST, fields("userId", userId), Object.class);
    }

    public Observable<HttpBaseModel<CallRecordsListModel>> getCallRecords(int page) {
        // The page number is passed as given, with no check on zero or negative values.
        return call(CALL_RECORDS, fields("page", page), CallRecordsListModel.class);
    }

    public Observable<HttpBaseModel<Object>> clearVisitUnread() {
        return call(VISIT_CLEAR_UNREAD, null, Object.class);
    }

    public Observable<HttpBaseModel<Object>> bindInviteCode(String code) {
        return call(INVITE_CODE_BIND, fields("code", code), Object.class);
    }

    /** type 1 follows, 2 nearby, 3 recommended; cursor null for the first page. */
    public Observable<HttpBaseModel<DynamicListModel>> getDynamicList(int type, String cursor) {
        // A null cursor still becomes a map entry with a null value; whether it is written out
        // depends on the Gson that HttpClient uses.
        return call(DYNAMIC_LIST, fields("type", type, "cursor", cursor), DynamicListModel.class);
    }

    public Observable<HttpBaseModel<ActModel>> getActInfo() {
        return call(ACT_INFO, null, ActModel.class);
    }

    public Observable<HttpBaseModel<MeetCallModel>> getMeetCall() {
        return call(MEET_CALL, null, MeetCallModel.class);
    }

    public Observable<HttpBaseModel<One2OneChannelInfo>> acceptMeetCall(String channelId) {
        // Accepting answers One2OneChannelInfo, the same data type as requestRandomMatch and
        // acceptChatInvite.
        return call(MEET_CALL_ACCEPT, fields("channelId", channelId), One2OneChannelInfo.class);
    }

    public Observable<HttpBaseModel<ChatInvitingMsg>> getChatInvitingMsg() {
        return call(CHAT_INVITING, null, ChatInvitingMsg.class);
    }

    public Observable<HttpBaseModel<One2OneChannelInfo>> acceptChatInvite(String channelId) {
        return call(CHAT_INVITE_ACCEPT, fields("channelId", channelId), One2OneChannelInfo.class);
    }

    public Observable<HttpBaseModel<Object>> rejectChatInvite(String channelId) {
        // Rejecting sends the same channelId field as accepting but reads no typed data, while
        // accepting answers a channel.
        return call(CHAT_INVITE_REJECT, fields("channelId", channelId), Object.class);
    }

    public Observable<HttpBaseModel<AnchorCardInfo>> getAnchorCardInfo(String userId) {
        return call(ANCHOR_CARD, fields("userId", userId), AnchorCardInfo.class);
    }

    public Observable<HttpBaseModel<VideoStsUrlModel>> getVideoStsUrl(String videoId, int type) {
        // UploadVideoPresenter.loadVideo calls this with type 1; the type value is sent as given.
        return call(VIDEO_STS_URL, fields("videoId", videoId, "type", type), VideoStsUrlModel.class);
    }

    public Observable<HttpBaseModel<Object>> deleteComment(String commentId) {
        return call(COMMENT_DELETE, fields("commentId", commentId), Object.class);
    }

    public Observable<HttpBaseModel<GrabTreasureEntranceData>> getGrabTreasureEntrance(int type) {
        return call(TREASURE_ENTRANCE, fields("type", type), GrabTreasureEntranceData.class);
    }

    public Observable<HttpBaseModel<List<AwardVo>>> createGrabTreasureOrder(int drawNum, int orderType) {
        // The data is a JSON array, so listOf builds List<AwardVo> for Gson instead of a single
        // model.
        return call(TREASURE_ORDER, fields("drawNum", drawNum, "orderType", orderType), listOf(AwardVo.class));
    }

    public Observable<HttpBaseModel<List<AwardVo>>> grabTreasure(int times, int treasureType) {
        return call(TREASURE_GRAB, fields("times", times, "treasureType", treasureType), listOf(AwardVo.class));
    }

    public Observable<HttpBaseModel<List<WeeklySignResultModel>>> receiveWeeklySignReward(int day) {
        // The answer is a list of WeeklySignResultModel, typed through listOf like the treasure
        // calls.
        return call(WEEKLY_SIGN_REWARD, fields("day", day), listOf(WeeklySignResultModel.class));
    }

    public Observable<HttpBaseModel<Object>> receiveNewUserReward() {
        // No fields; a null body is passed the same way as in the other parameterless calls.
        return call(NEW_USER_REWARD, null, Object.class);
    }

    public Observable<HttpBaseModel<Object>> request(FamilyRedEnvelopeReq req) {
        // The whole FamilyRedEnvelopeReq is the body; the answer's data is untyped.
        return call(FAMILY_RED_ENVELOPE, req, Object.class);
    }

    public Observable<HttpBaseModel<Object>> uploadLog(EventReportReq req) {
        // The EventReportReq object is the whole body, with no field map.
        return call(LOG_UPLOAD, req, Object.class);
    }

    public Observable<HttpBaseModel<List<String>>> getSensitiveWords() {
        // The data is List<String>, built by listOf(String.class).
        return call(SENSITIVE_WORDS, null, listOf(String.class));
    }

    public Observable<HttpBaseModel<CustomersInfo>> getCustomers() {
        return call(CUSTOMERS, null, CustomersInfo.class);
    }

    /** The order of a recharge, as the billing service takes it. */
    public Observable<HttpBaseModel<String>> createPayOrder(RechargeRequest req) {
        // The data is a single String, parsed as such rather than as a model.
        return call(PAY_ORDER, req, String.class);
    }

    public Observable<HttpBaseModel<TurnActivityConfigModel>> getTurnTableConfig(long roomId) {
        // roomId is a long and is boxed to Long in the field map, so Gson writes it as a JSON
        // number.
        return call(TURNTABLE_CONFIG, fields("roomId", roomId), TurnActivityConfigModel.class);
    }

    public Observable<HttpBaseModel<Object>> joinTurnTable(long roomId, long turn) {
        return call(TURNTABLE_JOIN, fields("roomId", roomId, "turn", turn), Object.class);
    }

    public Observable<HttpBaseModel<RedPacketModel>> queryTurnTablePacket(long roomId) {
        return call(TURNTABLE_PACKET, fields("roomId", roomId), RedPacketModel.class);
    }

    /** Answers the power the packet held. */
    public Observable<HttpBaseModel<Integer>> openTurnTablePacket(long roomId) {
        // Typed as Integer, so a missing data field reads as null rather than zero.
        return call(TURNTABLE_PACKET_OPEN, fields("roomId", roomId), Integer.class);
    }

    public Observable<HttpBaseModel<TurnTableExchangePowerModel>> openPowerBag() {
        return call(TURNTABLE_POWER_BAG, null, TurnTableExchangePowerModel.class);
    }

    public Observable<HttpBaseModel<Object>> recordTurnTableMessage(ImRecortRequest req) {
        // The ImRecortRequest object is the whole body; the data is untyped.
        return call(TURNTABLE_MESSAGE, req, Object.class);
    }

    /**
     * Wraps the data type in HttpBaseModel, so data UserAccount gives HttpBaseModel<UserAccount>,
     * and posts lazily. fromCallable runs HttpClient.post once per subscription on the subscribing
     * thread and passes any thrown exception to onError. T is not checked against data, so a
     * method's declared type and its data argument must agree.
     */
    static <T> Observable<HttpBaseModel<T>> call(String path, Object body, Type data) {
        Type type = TypeToken.getParameterized(HttpBaseModel.class, data).getType();
        return Observable.fromCallable(() -> HttpClient.<T>post(path, body, type));
    }

    static Type listOf(Class<?> item) {
        // For example, listOf(AwardVo.class) gives List<AwardVo>, which call then wraps as
        // HttpBaseModel<List<AwardVo>>.
        return TypeToken.getParameterized(List.class, item).getType();
    }

    static Map<String, Object> fields(Object... keysAndValues) {
        // A LinkedHashMap keeps the keys in argument order; a repeated key keeps its first
        // position but takes the later value.
        Map<String, Object> map = new LinkedHashMap<>();
        // Reads pairs: even positions are keys and must be Strings, else the cast throws
        // ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException on the last
        // key. For example, (roomId, 7L, turn, 2L) gives {roomId=7, turn=2}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
