/*
 * Groups static helpers whose first parameter is always a RoomApi, followed by the value to apply:
 * an id, text, a form, a protocol bean, a callback, or nothing for the clear-style helpers. Every
 * body is empty, so no helper reads its arguments, calls into the RoomApi or touches shared state.
 * Calling them in any order therefore has no effect. Because nothing is dereferenced, passing null
 * for roomApi or any other argument raises no exception.
 */
package app.api;

import callback.RoomCallback;

import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;

/**
 * RoomApi 的辅助类
 */
public final class RoomApiHelper {

    /**
     * Takes the account id as a String, while setRealPersonIndex and setPageIndex take it as an
     * int; the empty body uses neither.
     */
    public static void setIndexedText(RoomApi roomApi, String accountId) {

    }

    public static void setRealPersonIndex(RoomApi roomApi, int accountId) {

    }

    public static void setPageIndex(RoomApi roomApi, int accountId) {

    }

    /**
     * Takes both an int id and an account string; the body is empty, so neither value is read or
     * passed on.
     */
    public static void setIndexedSecond(RoomApi roomApi, int id, String account) {

    }

    public static void setBaseText(RoomApi roomApi, String sessionUid) {

    }

    public static void setTopicKey(RoomApi roomApi, String topicListKey) {

    }

    public static void setGiftIndex(RoomApi roomApi, int id) {

    }

    public static void setRoomIndex(RoomApi roomApi, int address) {

    }

    /**
     * Has the same UserOptionP-plus-string pair as RoomApi.showUserOptionTag, but the body is
     * empty, so neither value reaches roomApi.
     */
    public static void setUserOptionTag(RoomApi roomApi, UserOptionP userOption, String key) {

    }

    public static void setVideoFormState(RoomApi roomApi, VideoForm videoForm) {

    }

    public static void setChatText(RoomApi roomApi, String user) {

    }

    public static void setShareParamAlt(RoomApi roomApi, ShareParam shareParam) {

    }

    public static void setApiResult(RoomApi roomApi, UserForm userForm) {

    }

    public static void setUserListUser(RoomApi roomApi, User user) {

    }

    public static void setRealPersonAuth(RoomApi roomApi, RealPersonAuth realPersonAuth) {

    }

    public static void setAirDropFilter(RoomApi roomApi, String userId) {

    }

    public static void setUserState(RoomApi roomApi, String userId) {

    }

    public static void setUserOption(RoomApi roomApi, FamilyVoiceRoomP familyVoiceRoom) {

    }

    /**
     * Receives a RoomCallback as RoomApi.showRoomCallback does; nothing is stored, so the callback
     * is never invoked from here.
     */
    public static void setVideoRoomCallback(RoomApi roomApi, RoomCallback videoRoomCallback) {

    }

    public static void setLiveRoom(RoomApi roomApi, LiveRoomP liveRoom) {

    }

    public static void setUserFormList(RoomApi roomApi, UserForm userForm) {

    }

    public static void setFamilyConfig(RoomApi roomApi, Family family) {

    }

    /**
     * Takes a Family plus an int id; no range applies to the id because it is never read.
     */
    public static void setFamilyDynamic(RoomApi roomApi, Family family, int id) {

    }

    public static void setShareParam(RoomApi roomApi, ShareParam shareParam) {

    }

    /**
     * Takes an int id followed by a string index, the same order as setIndexedSecond; neither
     * value is read.
     */
    public static void setUserActionValue(RoomApi roomApi, int id, String index) {

    }

    public static void setUserFormState(RoomApi roomApi, UserForm userForm) {

    }

    public static void setUserForm(RoomApi roomApi, UserForm userForm) {

    }

    public static void setUserFormAlt(RoomApi roomApi, UserForm userForm) {

    }

    public static void setFamilyTwo(RoomApi roomApi, Family family) {

    }

    public static void setInterActionState(RoomApi roomApi, InterAction interAction) {

    }

    public static void setFamilyState(RoomApi roomApi, Family family) {

    }

    public static void setFamilyBool(RoomApi roomApi, Family family) {

    }

    /**
     * The only helper that takes the generic Form type, matching the parameter of
     * RoomApi.showMedalsForm.
     */
    public static void setFormState(RoomApi roomApi, Form form) {

    }

    public static void setUserString(RoomApi roomApi, String userString) {

    }

    public static void setFamilyAlt(RoomApi roomApi, Family family) {

    }

    public static void setGeneralString(RoomApi roomApi, String userString) {

    }

    public static void setAirDropActivityKey(RoomApi roomApi, String userId) {

    }

    public static void setUserGroupChat(RoomApi roomApi, GroupChat groupChat) {

    }

    public static void setGroupChat(RoomApi roomApi, GroupChat groupChat) {

    }

    /**
     * Receives the ThrowBallDialogInfo bean and leaves it untouched, so null fields cause no error
     * here.
     */
    public static void setThrowBall(RoomApi roomApi, ThrowBallDialogInfo throwBallDialogInfo) {

    }

    public static void setVoiceRoomBase(RoomApi roomApi, VoiceRoomBaseP voiceRoomBase) {

    }

    public static void setReportString(RoomApi roomApi, String text) {

    }

    public static void setLoginString(RoomApi roomApi, String text) {

    }

    public static void setAlbumName(RoomApi roomApi, String name) {

    }

    public static void setTaggedString(RoomApi roomApi, String text) {

    }

    /**
     * First of the clear-style helpers, which take only the RoomApi; none of them calls the
     * RoomApi's own clear or reset methods, so state held by the implementation stays unchanged.
     */
    public static void clearGeneralState(RoomApi roomApi) {

    }

    public static void clearLoginState(RoomApi roomApi) {

    }

    /**
     * Shares its name with RoomApi.clearGeneral but is a static method on this class; calling it
     * does not reach the interface method.
     */
    public static void clearGeneral(RoomApi roomApi) {

    }

    public static void clearMedalsState(RoomApi roomApi) {

    }

    public static void clearChatState(RoomApi roomApi) {

    }

    public static void clearLikeFlag(RoomApi roomApi) {

    }

    public static void clearCacheState(RoomApi roomApi) {

    }

    public static void clearUserParamsState(RoomApi roomApi) {

    }

    public static void clearThreeState(RoomApi roomApi) {

    }

    public static void clearUserOnlyState(RoomApi roomApi) {

    }

    /**
     * clearLike and clearLikeState both have empty bodies, so calling one instead of the other
     * makes no difference.
     */
    public static void clearLike(RoomApi roomApi) {

    }

    public static void clearLikeState(RoomApi roomApi) {

    }

    public static void clearBlockState(RoomApi roomApi) {

    }

    public static void clearUserListState2(RoomApi roomApi) {

    }

    /**
     * Sits among the clear helpers but takes an extra int id; the empty body ignores it.
     */
    public static void setUploadIdCardState(RoomApi roomApi, int id) {

    }

    public static void clearAbilitiesState(RoomApi roomApi) {

    }

    public static void clearGuardState(RoomApi roomApi) {

    }

    /**
     * Has the same name as RoomApi.clearThree; as a static helper with an empty body, it leaves
     * the passed RoomApi unchanged.
     */
    public static void clearThree(RoomApi roomApi) {

    }

    public static void clearUserState(RoomApi roomApi) {

    }

    public static void clearSignInState(RoomApi roomApi) {

    }

    public static void clearDynamicState(RoomApi roomApi) {

    }

    public static void clearRoomState(RoomApi roomApi) {

    }

    public static void clearRingState(RoomApi roomApi) {

    }

    public static void clearGuardListState(RoomApi roomApi) {

    }

    public static void clearRealPersonState(RoomApi roomApi) {

    }

    public static void clearAlbumState(RoomApi roomApi) {

    }

    public static void clearFastWordsState(RoomApi roomApi) {

    }

    public static void clearQueueState(RoomApi roomApi) {

    }

    public static void clearGroupChatState(RoomApi roomApi) {

    }

    public static void clearCommentState(RoomApi roomApi) {

    }

    public static void clearInterActionState(RoomApi roomApi) {

    }

    public static void clearRefreshState(RoomApi roomApi) {

    }

    public static void clearLoadingState(RoomApi roomApi) {

    }

    public static void clearLiveSocketState(RoomApi roomApi) {

    }

    public static void clearPluginUpdateState(RoomApi roomApi) {

    }

    public static void clearDynamicCommentState(RoomApi roomApi) {

    }

    public static void clearLiveRoomState(RoomApi roomApi) {

    }

    /**
     * Like every helper here, it returns void and does nothing, so callers get no signal of
     * success or failure.
     */
    public static void clearSignInsState(RoomApi roomApi) {

    }

}
