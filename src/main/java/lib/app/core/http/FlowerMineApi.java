package lib.app.core.http;

import com.meldatra.flower.http.model.AccountSecurityModel;
import com.meldatra.flower.http.model.BlackListModel;
import com.meldatra.flower.http.model.ChatSettingModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.RealCertificationMedol;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.request.ChatSettingReq;
import com.meldatra.flower.http.request.ModifyUserDetailInfoRequest;

import io.reactivex.Observable;

import static lib.app.core.http.FlowerApi.call;
import static lib.app.core.http.FlowerApi.fields;

/**
 * The backend's API of the mine screens: the own profile, chat settings, account security and the
 * certifications. The backend stand-in registers the same paths.
 */
public final class FlowerMineApi {
    public static final String MY_DETAIL = "api/mine/detail";
    public static final String MODIFY_DETAIL = "api/mine/detail/modify";
    public static final String CHAT_SETTINGS = "api/mine/chat-settings";
    public static final String CHAT_SETTINGS_SAVE = "api/mine/chat-settings/save";
    public static final String ACCOUNT_SECURITY = "api/mine/security";
    public static final String BIND_PHONE = "api/mine/security/phone";
    public static final String BIND_THIRD = "api/mine/security/third";
    public static final String LIVE_CERTIFICATION = "api/mine/certification/live";
    public static final String LIVE_CERTIFICATION_COMMIT = "api/mine/certification/live/commit";
    public static final String IDENTITY_CERTIFICATION = "api/mine/certification/identity";
    public static final String BLACKLIST = "api/mine/blacklist";

    private FlowerMineApi() {
    }

    public static Observable<HttpBaseModel<TargetUserDetailInfo>> getMyDetail() {
        return call(MY_DETAIL, null, TargetUserDetailInfo.class);
    }

    /** Saves the fields the request carries; answers the whole detail as it is now. */
    public static Observable<HttpBaseModel<TargetUserDetailInfo>> modifyDetail(ModifyUserDetailInfoRequest req) {
        return call(MODIFY_DETAIL, req, TargetUserDetailInfo.class);
    }

    public static Observable<HttpBaseModel<ChatSettingModel>> getChatSettings() {
        return call(CHAT_SETTINGS, null, ChatSettingModel.class);
    }

    /** Saves the settings the request carries (null fields stay as they are). */
    public static Observable<HttpBaseModel<Object>> saveChatSettings(ChatSettingReq req) {
        return call(CHAT_SETTINGS_SAVE, req, Object.class);
    }

    public static Observable<HttpBaseModel<AccountSecurityModel>> getAccountSecurity() {
        return call(ACCOUNT_SECURITY, null, AccountSecurityModel.class);
    }

    public static Observable<HttpBaseModel<Object>> bindPhone(String phone, String code) {
        return call(BIND_PHONE, fields("phone", phone, "code", code), Object.class);
    }

    /** Binds a WeChat or QQ account by the token its sign-in answered. */
    public static Observable<HttpBaseModel<Object>> bindThird(String platform, String openId, String name) {
        return call(BIND_THIRD, fields("platform", platform, "openid", openId, "name", name), Object.class);
    }

    /** The users the user blacklisted (they are taken off by FlowerMessageApi.setBlacklist). */
    public static Observable<HttpBaseModel<BlackListModel>> getBlacklist() {
        return call(BLACKLIST, null, BlackListModel.class);
    }

    /** The user's live certification, null before the first commit. */
    public static Observable<HttpBaseModel<RealCertificationMedol>> getLiveCertification() {
        return call(LIVE_CERTIFICATION, null, RealCertificationMedol.class);
    }

    public static Observable<HttpBaseModel<Object>> commitLiveCertification(String avatar, String backgroundImage, String image) {
        return call(LIVE_CERTIFICATION_COMMIT, fields("avatar", avatar, "backgroundImage", backgroundImage, "image", image), Object.class);
    }

    public static Observable<HttpBaseModel<Object>> certifyIdentity(String name, String idNumber) {
        return call(IDENTITY_CERTIFICATION, fields("name", name, "idNumber", idNumber), Object.class);
    }
}
