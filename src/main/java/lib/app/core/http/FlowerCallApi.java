/*
 * Declares the call-related requests as static methods that reuse FlowerApi's package-private call
 * and fields helpers. Each one posts an ordered field map, a report object or nothing to its path
 * and reads an envelope typed by its data argument. Nothing is sent until the returned Observable
 * is subscribed. There is no instance state, and the class cannot be created.
 */
package lib.app.core.http;

import com.google.gson.reflect.TypeToken;
import com.meldatra.flower.http.model.EndChannelInfo;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.RtcRandomTopic;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.request.ReportReq;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

import static lib.app.core.http.FlowerApi.call;
import static lib.app.core.http.FlowerApi.fields;

/**
 * The backend's call API: placing, answering and ending one-to-one calls, the other side's
 * profile, topics, gifts and the snapshots of a call; reports and file uploads. The backend stand-in registers the same paths.
 */
public final class FlowerCallApi {
    /**
     * Paths passed to call unchanged, one per method below.
     */
    public static final String CALL_CREATE = "api/call/create";
    public static final String CALL_START = "api/call/start";
    public static final String CALL_ANSWER = "api/call/answer";
    public static final String CALL_REFUSE = "api/call/refuse";
    public static final String CALL_JOINED = "api/call/joined";
    public static final String CALL_GRAB = "api/call/grab";
    public static final String CALL_MATCH = "api/call/match";
    public static final String CALL_CHANNEL = "api/call/channel";
    public static final String CALL_HANG_UP = "api/call/hang-up";
    public static final String CALL_RELEASE = "api/call/release";
    public static final String CALL_END = "api/call/end";
    public static final String CALL_RATE = "api/call/rate";
    public static final String CALL_TOPIC = "api/call/topic";
    public static final String CALL_AVATARS = "api/call/finding-avatars";
    public static final String CALL_SNAPSHOT = "api/call/snapshot";
    public static final String USER_DETAIL = "api/user/detail";
    public static final String USER_FOLLOW = "api/user/follow";
    public static final String GIFT_LIST = "api/gift/list";
    public static final String GIFT_SEND = "api/gift/send";
    public static final String REPORT = "api/report";
    public static final String UPLOAD = "api/upload";
    public static final String VIDEO_INTRO = "api/user/video-intro";

    /**
     * Private and never called here, so the class has no instances; every method is static.
     */
    private FlowerCallApi() {
    }

    /** A new channel to call the user: chatType 0 voice, 1 video. */
    public static Observable<HttpBaseModel<One2OneChannelInfo>> createCall(String targetUserId, int chatType, int scene) {
        // Fields go out in the order targetUserId, chatType, scene; for example (u1, 1, 2) gives
        // {targetUserId=u1, chatType=1, scene=2}.
        return call(CALL_CREATE, fields("targetUserId", targetUserId, "chatType", chatType, "scene", scene), One2OneChannelInfo.class);
    }

    public static Observable<HttpBaseModel<Object>> startCall(String channelId) {
        // startCall and the four calls below it each send only channelId and read untyped data.
        return call(CALL_START, fields("channelId", channelId), Object.class);
    }

    public static Observable<HttpBaseModel<Object>> answerCall(String channelId) {
        return call(CALL_ANSWER, fields("channelId", channelId), Object.class);
    }

    public static Observable<HttpBaseModel<Object>> refuseCall(String channelId) {
        return call(CALL_REFUSE, fields("channelId", channelId), Object.class);
    }

    public static Observable<HttpBaseModel<Object>> notifyJoined(String channelId) {
        return call(CALL_JOINED, fields("channelId", channelId), Object.class);
    }

    public static Observable<HttpBaseModel<Object>> startGrab(String channelId) {
        return call(CALL_GRAB, fields("channelId", channelId), Object.class);
    }

    /** Looks for someone to talk to on a random-match channel; the answer is who was found. */
    public static Observable<HttpBaseModel<TargetUserBaseInfo>> startMatch(String channelId, int begPriceType, int scene) {
        // begPriceType and scene are sent as given, after the channel id.
        return call(CALL_MATCH, fields("channelId", channelId, "begPriceType", begPriceType, "scene", scene), TargetUserBaseInfo.class);
    }

    /** Fresh credentials of a channel that is still open. */
    public static Observable<HttpBaseModel<One2OneChannelInfo>> getChannelInfo(String channelId) {
        // Answers the same One2OneChannelInfo type as createCall, from channelId alone.
        return call(CALL_CHANNEL, fields("channelId", channelId), One2OneChannelInfo.class);
    }

    public static Observable<HttpBaseModel<Object>> hangUp(int role, String channelId) {
        // role comes before channelId in the map, the reverse of the order the other channel calls
        // use.
        return call(CALL_HANG_UP, fields("role", role, "channelId", channelId), Object.class);
    }

    public static Observable<HttpBaseModel<Object>> releaseChannel(String channelId) {
        return call(CALL_RELEASE, fields("channelId", channelId), Object.class);
    }

    public static Observable<HttpBaseModel<EndChannelInfo>> endChannel(String channelId, int hangUpStatus) {
        // Unlike hangUp and releaseChannel, this call answers typed data, EndChannelInfo.
        return call(CALL_END, fields("channelId", channelId, "hangUpStatus", hangUpStatus), EndChannelInfo.class);
    }

    public static Observable<HttpBaseModel<Object>> rateCall(long chatLogId, int stars) {
        // chatLogId is a long, boxed to Long in the map; stars is sent without a range check.
        return call(CALL_RATE, fields("chatLogId", chatLogId, "stars", stars), Object.class);
    }

    public static Observable<HttpBaseModel<RtcRandomTopic>> getTopic() {
        return call(CALL_TOPIC, null, RtcRandomTopic.class);
    }

    public static Observable<HttpBaseModel<List<String>>> getFindingAvatars() {
        // Builds List<String> with TypeToken directly, the same type
        // FlowerApi.listOf(String.class) would give, since listOf is not statically imported here.
        return call(CALL_AVATARS, null, TypeToken.getParameterized(List.class, String.class).getType());
    }

    /** A frame of the call (JPEG, Base64) for the backend's review; status is the review state then. */
    public static Observable<HttpBaseModel<Object>> uploadSnapshot(String channelId, int status, String jpegBase64) {
        // The image travels inside the JSON body as a Base64 string under the key image, so it is
        // about a third larger than the raw JPEG.
        return call(CALL_SNAPSHOT, fields("channelId", channelId, "status", status, "image", jpegBase64), Object.class);
    }

    public static Observable<HttpBaseModel<TargetUserDetailInfo>> getUserDetail(String userId) {
        return call(USER_DETAIL, fields("userId", userId), TargetUserDetailInfo.class);
    }

    /** type 0 follows the user, 1 unfollows. */
    public static Observable<HttpBaseModel<Object>> follow(String userId, int type) {
        // Only the two documented values are named; the code sends any int unchanged.
        return call(USER_FOLLOW, fields("userId", userId, "type", type), Object.class);
    }

    public static Observable<HttpBaseModel<GiftListModel>> getGiftList() {
        return call(GIFT_LIST, null, GiftListModel.class);
    }

    /** Sends num of a gift; the answer is the sender's balance after paying. */
    public static Observable<HttpBaseModel<Long>> sendGift(String targetUserId, int giftId, int num, int scene) {
        // Typed as Long, the balance can hold values beyond the int range; num and scene are sent
        // as given.
        return call(GIFT_SEND, fields("targetUserId", targetUserId, "giftId", giftId, "num", num, "scene", scene), Long.class);
    }

    public static Observable<HttpBaseModel<Object>> report(ReportReq report) {
        // The ReportReq object is the whole body, with no field map.
        return call(REPORT, report, Object.class);
    }

    /** A file (Base64) for the backend to keep; the answer is its address. */
    public static Observable<HttpBaseModel<String>> uploadFile(String name, int type, String base64) {
        // The Base64 content goes under the key data next to name and type; the answer's data is
        // the stored file's address as a String.
        return call(UPLOAD, fields("name", name, "type", type, "data", base64), String.class);
    }

    /** The user's intro video and its cover (addresses of uploaded files), to be checked. */
    public static Observable<HttpBaseModel<Object>> saveVideoIntro(String video, String cover) {
        // The cover goes out under videoImage; UploadVideoPresenter.saveVideoInfo passes the
        // request's getVideo and getVideoImage values here in that order.
        return call(VIDEO_INTRO, fields("video", video, "videoImage", cover), Object.class);
    }
}
