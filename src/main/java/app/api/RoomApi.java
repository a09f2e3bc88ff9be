/*
 * Declares the void operations a room screen implementation exposes. Show-style methods receive a
 * protocol bean, a form or a string. Set-style methods receive an int index, and setIndexedString
 * also takes a string. Clear-style and reset methods take no arguments. No method returns a value,
 * so any outcome stays inside the implementation. RoomApiHelper's static methods each take a
 * RoomApi as their first argument, together with data types like these.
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
 * 房间相关 Api
 */

public interface RoomApi {
    /**
     * Receives the RoomCallback from the callback package; it is the only method here that takes a
     * callback type rather than data.
     */
    void showRoomCallback(RoomCallback creator);

    void showLiveRoom(LiveRoomP liveRoom);

    void showVoiceRoom(VoiceRoomBaseP voiceRoom);

    void showVideoForm(VideoForm videoForm);

    void showUser(User user);

    void showGroupChat(GroupChat group);

    /**
     * Takes a GroupChat, the same type as showGroupChat, despite the user-option name; UserOptionP
     * data goes through showUserOptionTag instead.
     */
    void showUserOption(GroupChat groupChat);

    /**
     * Pairs the UserOptionP with a separate flag that is passed as a string rather than a boolean.
     */
    void showUserOptionTag(UserOptionP userOptionP, String needFollowed);

    void showReport(String info);

    void showInterAction(InterAction interAction);

    void showShareParam(ShareParam shareParam);

    void showApiResult(String apiResultP);

    void showUserListString(String apiResult);

    void showLoginString(String user);

    void showRealPersonAuth(RealPersonAuth form);

    void showUploadUser(User user);

    void bindUserForm(UserForm form);

    void bindUserFormAlt(UserForm form);

    void bindDynamicUserForm(UserForm form);

    void bindTaggedUserForm(UserForm form);

    void bindGiftUserForm(UserForm form);

    /**
     * Takes only an int; gift user data itself is passed separately through bindGiftUserForm.
     */
    void setGiftIndex(int index);

    void clearUser();

    void setBaseIndex(int index);

    void clearSignIn();

    void setIntIndex(int index);

    void clearIntOnly();

    void clearDynamic();

    void setPageIndex(int index);

    void clearRoomIndex();

    void setRoomIndex(int index);

    void clearGeneral();

    void clearUserParams();

    void clearUserOnly();

    void clearUserList();

    void showStringTag(String tag);

    void clearFastState();

    /**
     * Takes an int key and a text value; showIndexedString has exactly the same signature.
     */
    void setIndexedString(int id, String text);

    void clearDynamicTwo();

    void clearRing();

    void showSimpleString(String reqJsonString);

    void showRequestString(String req);

    void showLikeString(String mlikeString);

    void showText(String text);

    void showGeneralString(String qk);

    void showBaseString(String reqJsonString);

    void clearGuard();

    void showAlbumName(String name);

    void clearLike();

    void clearGuardList();

    void clearRealPerson();

    void clearMedals();

    /**
     * The only method that receives the generic Form type; the other form-taking methods use
     * UserForm or VideoForm.
     */
    void showMedalsForm(Form form);

    void showIndexedString(int id, String text);

    void clearThree();

    void clearDynamicById();

    void showFamily(Family family);

    void showThirdLogin(String reqJsonString);

    void showTaggedString(String reqJsonString);

    void showFamilyVoiceRoom(FamilyVoiceRoomP familyVoiceRoom);

    void showThrowBall(ThrowBallDialogInfo throwBallDialogInfo);

    void showFamilyMembers(Family family);

    void clearAlbum();

    void clearFastWords();

    void clearQueue();

    void clearDynamicComment2();

    void clearGroupChat();

    void showFamilyDetail(Family family);

    void clearComment();

    void clearInterAction();

    void closeRoom();

    void clearRefresh();

    void clearUserString();

    void showFamilyPage(Family family);

    void showCheckString(String ckCheck);

    void clearLoading();

    void resetRoom();

    void clearLiveSocket();

    void clearPluginUpdate();

    void clearUserByParams();

    void clearDynamicComment();

    void clearVideoFormCallBack();

    void clearCache();

    void clearAbilities();

    void clearBaseSocket();

    void clearLiveRoom();

    void clearLiveGiftList();

    void resetRing();

    void showShareParamAlt(ShareParam shareParam);

    void clearBlock();

    void clearSignIns();

    void showFamilyInfo(Family family);

    /**
     * Adds an int position to the Family argument, while the other Family methods take the bean
     * alone.
     */
    void showFamilyPosition(Family family, int position);

}
