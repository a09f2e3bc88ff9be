package lib.app.core.http;

import com.meldatra.flower.http.model.CircleList;
import com.meldatra.flower.http.model.CircleTagList;
import com.meldatra.flower.http.model.CommentListModel;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.request.PublishCommentReq;
import com.meldatra.flower.http.request.PublishDynamicReq;

import io.reactivex.Observable;

import static lib.app.core.http.FlowerApi.call;
import static lib.app.core.http.FlowerApi.fields;

/**
 * The backend's API of the destiny, feed and profile screens: visits, posts, comments, reports.
 * The backend stand-in registers the same paths.
 */
public final class FlowerDestinyApi {
    public static final String VISIT_RECORD = "api/visit/record";
    public static final String MATCH_SETTING = "api/match/setting";
    public static final String USER_DYNAMICS = "api/dynamic/user";
    public static final String CIRCLE_DYNAMICS = "api/dynamic/circle";
    public static final String DYNAMIC_DETAIL = "api/dynamic/detail";
    public static final String DYNAMIC_DELETE = "api/dynamic/delete";
    public static final String DYNAMIC_PRAISE = "api/dynamic/praise";
    public static final String DYNAMIC_PUBLISH = "api/dynamic/publish";
    public static final String DYNAMIC_UPLOAD = "api/dynamic/upload";
    public static final String COMMENTS = "api/dynamic/comments";
    public static final String COMMENT_PUBLISH = "api/dynamic/comment/publish";
    public static final String CIRCLES = "api/circle/list";
    public static final String CIRCLE_LABELS = "api/circle/labels";
    /** A published post is shown at once (0) or after its review (1, videos). */
    public static final int PUBLISHED = 0;
    public static final int IN_REVIEW = 1;

    private FlowerDestinyApi() {
    }

    /** Turns one kind of random match on or off (types as RandomMatchSettingPresenter's). */
    public static Observable<HttpBaseModel<Object>> modifyMatchSetting(int type, boolean open) {
        return call(MATCH_SETTING, fields("type", type, "open", open), Object.class);
    }

    /** A user's posts, newest first; cursor null for the first page. */
    public static Observable<HttpBaseModel<DynamicListModel>> getUserDynamics(String userId, String cursor) {
        return call(USER_DYNAMICS, fields("userId", userId, "cursor", cursor), DynamicListModel.class);
    }

    /** A circle's posts with its announcement. */
    public static Observable<HttpBaseModel<DynamicListModel>> getCircleDynamics(String circleId, String cursor) {
        return call(CIRCLE_DYNAMICS, fields("circleId", circleId, "cursor", cursor), DynamicListModel.class);
    }

    public static Observable<HttpBaseModel<DynamicListModel.ContentVo>> getDynamicDetail(String contentId) {
        return call(DYNAMIC_DETAIL, fields("contentId", contentId), DynamicListModel.ContentVo.class);
    }

    public static Observable<HttpBaseModel<Object>> deleteDynamic(String contentId) {
        return call(DYNAMIC_DELETE, fields("contentId", contentId), Object.class);
    }

    /** type 1 praises the post, 0 takes the praise back. */
    public static Observable<HttpBaseModel<Object>> praise(String contentId, int type) {
        return call(DYNAMIC_PRAISE, fields("contentId", contentId, "type", type), Object.class);
    }

    /** Publishes a post; the answer is PUBLISHED or IN_REVIEW. */
    public static Observable<HttpBaseModel<Integer>> publish(PublishDynamicReq req) {
        return call(DYNAMIC_PUBLISH, req, Integer.class);
    }

    /** Uploads a file of a post (Base64); the answer is its address. */
    public static Observable<HttpBaseModel<String>> upload(String name, String base64) {
        return call(DYNAMIC_UPLOAD, fields("name", name, "data", base64), String.class);
    }

    public static Observable<HttpBaseModel<CommentListModel>> getComments(String contentId, String cursor) {
        return call(COMMENTS, fields("contentId", contentId, "cursor", cursor), CommentListModel.class);
    }

    /** Publishes a comment or a reply; the answer is its id. */
    public static Observable<HttpBaseModel<String>> publishComment(PublishCommentReq req) {
        return call(COMMENT_PUBLISH, req, String.class);
    }

    public static Observable<HttpBaseModel<CircleList>> getCircles() {
        return call(CIRCLES, null, CircleList.class);
    }

    public static Observable<HttpBaseModel<CircleTagList>> getCircleLabels() {
        return call(CIRCLE_LABELS, null, CircleTagList.class);
    }

    public static Observable<HttpBaseModel<Object>> recordVisit(String userId) {
        return call(VISIT_RECORD, fields("userId", userId), Object.class);
    }
}
