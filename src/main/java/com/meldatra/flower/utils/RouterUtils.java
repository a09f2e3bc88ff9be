package com.meldatra.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.google.gson.Gson;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.CircleAnnounce;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.request.PublishCommentReq;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import core.common.base.web.PageRoute;

import java.util.ArrayList;

/**
 * Opens the app's screens with the extras each screen reads. Screens are named by class name,
 * so a route does not tie this class to the screen's code.
 */
public final class RouterUtils {
    private static final String UI = "com.meldatra.flower.ui.";
    public static final String MAIN = UI + "MainActivity";
    public static final String LOGIN = UI + "login.LoginActivity";
    private static final String AUDIO_CHAT = UI + "video_chat.AudioChatActivity";
    private static final String VIDEO_CHAT = UI + "video_chat.VideoChatActivity";
    private static final String IM_CHAT = UI + "message.ImChatActivity";
    private static final String SERVICE_CHAT = UI + "message.CustomeServiceActivity";
    private static final String CONTACTS = UI + "message.ContactsActivity";
    private static final String FAMILY_CHAT = UI + "message.family.FamilyChatActivity";
    private static final String FAMILY_SQUARE = UI + "message.family.FamilySquareActivity";
    private static final String SEEN_ME = UI + "message.seenme.SeenMeActivity";
    private static final String MATCH_SETTINGS = UI + "heartbeat.RandomMatchSettingActivity";
    private static final String PROFILE = UI + "mine.UserMainPageActivity";
    private static final String EDIT_PROFILE = UI + "mine.ModifyUserInfoActivity";
    private static final String CHAT_SETTINGS = UI + "mine.ChatSettingsActivity";
    private static final String SYSTEM_SETTINGS = UI + "mine.SystemSettingsActivity";
    private static final String CERTIFICATION = UI + "mine.certification.CertificationStatusActivity";
    private static final String IDENTITY_CERTIFICATION = UI + "mine.CertificationActivity";
    private static final String REAL_PERSON_CERTIFICATION = UI + "mine.certification.CertificationLiveActivity";
    private static final String ACCOUNT_SECURITY = UI + "mine.setting.AccountSecurityActivity";
    private static final String DYNAMICS = UI + "dynamic.DynamicListActivity";
    private static final String PUBLISH = UI + "dynamic.PublishActivity";
    private static final String CAMERA = UI + "tools.CameraActivity";
    private static final String SELECT_COVER = UI + "tools.SelectCoverActivity";
    private static final String VIDEO_INTRO = UI + "mine.UploadVideoActivity";
    private static final String IMAGE_PREVIEW = UI + "tools.ImagePreviewActivity";
    private static final String REPORT = UI + "tools.ReportActivity";
    private static final String REPORT_SUCCEED = UI + "tools.ReportSucceedActivity";
    private static final String ANCHOR_CARDS = UI + "destiny.UserDetailListActivity";
    private static final String DYNAMIC_DETAIL = UI + "dynamic.DynamicDetailActivity";
    private static final String PUBLISH_COMMENT = UI + "dynamic.PublishCommentActivity";
    private static final String CIRCLE = UI + "dynamic.CircleMainPageActivity";
    private static final String CIRCLE_ANNOUNCE = UI + "dynamic.CircleAnnounceActivity";
    private static final String VIDEO_PLAYER = UI + "dynamic.SimpleVideoPlayActivity";

    private RouterUtils() {
    }

    private static Intent intent(Context context, String screen) {
        Intent intent = new Intent().setClassName(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }

    // ---- start, main and login

    /** The main screen; showRealCertification asks a woman to certify; clearTop drops screens above it. */
    public static void openMain(Context context, boolean showRealCertification, boolean clearTop) {
        start(context, mainIntent(context, showRealCertification, clearTop));
    }

    public static void openMain(Context context, boolean showRealCertification) {
        openMain(context, showRealCertification, false);
    }

    public static void openMainWithNotify(Context context, boolean showRealCertification, boolean clearTop,
                                          ArrayList<IMMessage> notifyContent) {
        Intent intent = mainIntent(context, showRealCertification, clearTop);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", notifyContent);
        start(context, intent);
    }

    /** The main screen on the given tab. */
    public static void openMainTab(Context context, int position) {
        start(context, mainIntent(context, false, true).putExtra("position", position));
    }

    private static Intent mainIntent(Context context, boolean showRealCertification, boolean clearTop) {
        Intent intent = intent(context, MAIN).putExtra("show_real_certification", showRealCertification);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    /** The login screen; newTask clears every other screen. */
    public static void toLogin(Context context, boolean newTask) {
        Intent intent = intent(context, LOGIN);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        start(context, intent);
    }

    // ---- calls

    private static Intent callIntent(Context context, String screen, One2OneChannelInfo info, boolean fromPush, boolean newTask) {
        Intent intent = intent(context, screen)
                .putExtra("ONE_2_ONE_CHANNEL_INFO", new Gson().toJson(info))
                .putExtra("is_from_im_push", fromPush);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startAudioChat(Context context, One2OneChannelInfo info) {
        start(context, callIntent(context, AUDIO_CHAT, info, false, false));
    }

    public static void startVideoChat(Context context, One2OneChannelInfo info) {
        start(context, callIntent(context, VIDEO_CHAT, info, false, false));
    }

    /** An answered call: fromPush has the call screen check the channel first; newTask starts it outside a screen. */
    public static void startAudioCall(Context context, One2OneChannelInfo info, boolean fromPush, boolean fromFloat, boolean newTask) {
        start(context, callIntent(context, AUDIO_CHAT, info, fromPush, newTask));
    }

    public static void startVideoCall(Context context, One2OneChannelInfo info, boolean fromPush, boolean fromFloat, boolean newTask) {
        start(context, callIntent(context, VIDEO_CHAT, info, fromPush, newTask));
    }

    public static void openAchat(Context context, One2OneChannelInfo info, boolean fromPush, boolean fromFloat, boolean newTask) {
        startAudioCall(context, info, fromPush, fromFloat, newTask);
    }

    public static void openVchat(Context context, One2OneChannelInfo info, boolean fromPush, boolean fromFloat, boolean newTask) {
        startVideoCall(context, info, fromPush, fromFloat, newTask);
    }

    public static void startAudioChatFromNotification(Context context, One2OneChannelInfo info, boolean fromPush, boolean fromFloat, boolean newTask) {
        startAudioCall(context, info, fromPush, fromFloat, newTask);
    }

    public static void startVideoChatFromNotification(Context context, One2OneChannelInfo info, boolean fromPush, boolean fromFloat, boolean newTask) {
        startVideoCall(context, info, fromPush, fromFloat, newTask);
    }

    /** An order call shows the caller's avatar, nickname and price while it connects. */
    public static void startAudioOrderCall(Context context, One2OneChannelInfo info, String avatar, String nickname, int price) {
        start(context, callIntent(context, AUDIO_CHAT, info, false, false)
                .putExtra("url", avatar).putExtra("nickname", nickname).putExtra("price", price));
    }

    public static void startVideoOrderCall(Context context, One2OneChannelInfo info, String avatar, String nickname, int price) {
        start(context, callIntent(context, VIDEO_CHAT, info, false, false)
                .putExtra("url", avatar).putExtra("nickname", nickname).putExtra("price", price));
    }

    /** A requested chat is a video call at the page's price. */
    public static void startOneToOneChat(Context context, One2OneChannelInfo info, int price) {
        routeToVideoChat(context, info, price);
    }

    public static void routeToAudioChat(Context context, One2OneChannelInfo info, int price) {
        start(context, callIntent(context, AUDIO_CHAT, info, false, false).putExtra("price", price));
    }

    public static void routeToVideoChat(Context context, One2OneChannelInfo info, int price) {
        start(context, callIntent(context, VIDEO_CHAT, info, false, false).putExtra("price", price));
    }

    // ---- chats and contacts

    public static void openChat(Context context, String userId, String nickname) {
        start(context, intent(context, IM_CHAT).putExtra("user_id", userId).putExtra("nickname", nickname));
    }

    /** A chat opened with the sender's free messages. */
    public static void goToChat(Context context, String userId, String nickname, int freeMessageNum) {
        start(context, intent(context, IM_CHAT).putExtra("user_id", userId).putExtra("nickname", nickname)
                .putExtra("free_message_num", freeMessageNum));
    }

    /** The greeting chat with a user met in a list; source: met nearby. */
    public static void toChat(Context context, String userId, String nickname, String avatar, boolean source) {
        start(context, intent(context, UI + "message.sayhi.SayhiChatActivity").putExtra("user_id", userId)
                .putExtra("nickname", nickname).putExtra("avatar", avatar).putExtra("source", source));
    }

    public static void openChatWithAvatar(Context context, String userId, String nickname, String avatar) {
        openChat(context, userId, nickname);
    }

    public static void toChat(Context context, String userId, String nickname, String avatar) {
        openChatWithAvatar(context, userId, nickname, avatar);
    }

    public static void toPrivateLetter(Context context, String userId, String nickname) {
        openChat(context, userId, nickname);
    }

    public static void toPrivateChat(Context context, String userId, String nickname) {
        openChat(context, userId, nickname);
    }

    /** The customer-service chat with the given account. */
    public static void openChat(Context context, String userId, String nickname, boolean isCustomer) {
        start(context, intent(context, SERVICE_CHAT).putExtra("user_id", userId).putExtra("nickname", nickname)
                .putExtra("is_customer", isCustomer));
    }

    public static void openServiceChat(Context context, String userId, String nickname, boolean isCustomer) {
        openChat(context, userId, nickname, isCustomer);
    }

    /** Customer service from a screen: the chat with the first service account, under the service's title. */
    public static void openCustomerService(Context context, String title, String from) {
        java.util.List<String> ids = com.meldatra.flower.util.im.ChatUserInfoCache.getCustomerServiceIds();
        start(context, intent(context, SERVICE_CHAT).putExtra("user_id", ids == null || ids.isEmpty() ? null : ids.get(0))
                .putExtra("nickname", title).putExtra("is_customer", false));
    }

    /** Friends, follows and fans; type is the tab. */
    public static void startFriendActivity(Context context, int type) {
        start(context, intent(context, CONTACTS).putExtra("type", type));
    }

    public static void openFans(Context context, int type) {
        startFriendActivity(context, type);
    }

    public static void openTeam(Context context, int familyId) {
        start(context, intent(context, FAMILY_CHAT).putExtra("family_id", familyId));
    }

    public static void openTeamChat(Context context, int familyId) {
        openTeam(context, familyId);
    }

    public static void openFamilyChat(Context context, int familyId) {
        openTeam(context, familyId);
    }

    public static void toFamilySearch(Context context) {
        start(context, intent(context, UI + "message.family.FamilySearchActivity"));
    }

    public static void toFamilySearchResult(Context context, String keyword) {
        start(context, intent(context, UI + "message.family.FamilySearchResultActivity").putExtra("keyword", keyword));
    }

    /** The user's family: its chat. */
    public static void toFamilyHome(Context context, int familyId) {
        openFamilyChat(context, familyId);
    }

    public static void enterFamily(Context context, int familyId) {
        openFamilyChat(context, familyId);
    }

    /** A family of the square: the user is asked whether to apply to it. */
    public static void toFamilyDetail(Context context, int familyId, int type) {
        FamilyHelper.showFamilyInfo(type, familyId);
    }

    /** A family a user was invited to (by inviterId): the user is asked whether to apply. */
    public static void startFamilyDetail(Context context, int familyId, int type, String inviterId) {
        FamilyHelper.showFamilyInfo(type, familyId);
    }

    public static void toJoinFamily(Context context, int familyId, int type) {
        FamilyHelper.applyJoin(type, familyId);
    }

    public static void toCreateFamily(Context context) {
        start(context, intent(context, UI + "message.family.FamilyCreateActivity"));
    }

    public static void toCertification(Context context) {
        openIdentityCertification(context);
    }

    /** The applications to join the family, for its managers. */
    public static void openFamilyApply(Context context, int familyId) {
        start(context, intent(context, UI + "message.family.FamilyApplyListActivity").putExtra("family_id", familyId));
    }

    /** type 0 a red envelope of diamonds, 1 of pollen. */
    public static void sendFamilyRedPacket(Context context, int familyId, int type) {
        start(context, intent(context, UI + "message.family.SendRedEvenlopeActivity").putExtra("family_id", familyId).putExtra("type", type));
    }

    /** How the grabbed red envelope was shared out. */
    public static void openRedPacketResult(Context context, com.meldatra.flower.http.model.ReceiveRedModel result) {
        start(context, intent(context, UI + "message.family.ReceiveRedResultActivity").putExtra("json", new Gson().toJson(result)));
    }

    /** The family's page: its members, inviting new ones. */
    public static void openFamilyDetail(Context context, int familyId) {
        start(context, intent(context, UI + "message.family.FamilyDetailActivity").putExtra("family_id", familyId));
    }

    /** The family's members; role is the viewer's, which says what they may do to the others. */
    public static void toFamilyMemberList(Context context, int familyId, int role, int memberCount) {
        start(context, intent(context, UI + "message.family.FamilyMemberListActivity").putExtra("family_id", familyId)
                .putExtra("family_role", role).putExtra("number", memberCount));
    }

    /** Inviting users into the family: the invitation sent to each is this card. */
    public static void toInviteFamilyMember(Context context, com.meldatra.flower.http.model.ImInviteMessageModel invite) {
        start(context, intent(context, UI + "message.family.InviteJoinFamilyActivity").putExtra("json", new Gson().toJson(invite)));
    }

    /** The members who broke the family's rules, for the head (role) to deal with. */
    public static void openViolationWarn(Context context, int familyId, int role) {
        start(context, intent(context, UI + "message.family.IllegalMemberListActivity").putExtra("family_id", familyId)
                .putExtra("family_role", role));
    }

    /** The family square, where a user without a family finds one. */
    public static void openFamilyHome(Context context) {
        start(context, intent(context, FAMILY_SQUARE));
    }

    /** Who visited the user's profile. */
    public static void openSeenMe(Context context) {
        start(context, intent(context, SEEN_ME));
    }

    // ---- users and mine

    public static void openProfile(Context context, String userId) {
        start(context, intent(context, PROFILE).putExtra("user_id", userId));
    }

    public static void toUserMainPage(Context context, String userId) {
        openProfile(context, userId);
    }

    public static void openUser(Context context, String userId) {
        openProfile(context, userId);
    }

    public static void openUserProfile(Context context, String userId) {
        openProfile(context, userId);
    }

    public static void toUserProfile(Context context, String userId) {
        openProfile(context, userId);
    }

    public static void toUserHomepage(Context context, String userId) {
        openProfile(context, userId);
    }

    /** The anchor cards of a list of users, opened at userId with its card already loaded. */
    public static void toAnchorCard(Context context, ArrayList<String> userIds, String userId, AnchorCardInfo card) {
        start(context, intent(context, ANCHOR_CARDS).putStringArrayListExtra("list", userIds)
                .putExtra("user_id", userId).putExtra("json", new Gson().toJson(card)));
    }

    public static void openEditProfile(Context context) {
        start(context, intent(context, EDIT_PROFILE));
    }

    public static void toEditProfile(Context context) {
        openEditProfile(context);
    }

    public static void openChatSettings(Context context) {
        start(context, intent(context, CHAT_SETTINGS));
    }

    public static void openSystemSettings(Context context) {
        start(context, intent(context, SYSTEM_SETTINGS));
    }

    /** The real-name certification: name and ID number. */
    public static void openIdentityCertification(Context context) {
        start(context, intent(context, IDENTITY_CERTIFICATION));
    }

    /** The real-person certification: avatar, chat cover and a live photo. */
    public static void openRealPersonCertification(Context context) {
        start(context, intent(context, REAL_PERSON_CERTIFICATION));
    }

    /** The live photo certification with its review status. */
    public static void openRealCertification(Context context) {
        start(context, intent(context, CERTIFICATION));
    }

    public static void toAccountSecurity(Context context) {
        start(context, intent(context, ACCOUNT_SECURITY));
    }

    public static void toBlackList(Context context) {
        start(context, intent(context, UI + "mine.setting.BlackListActivity"));
    }

    public static void toAboutUs(Context context) {
        openWebPage(context, PageRoute.buildUrl("about-us"));
    }

    /** Which random matches a certified woman accepts. */
    public static void toMatchSettings(Context context) {
        start(context, intent(context, MATCH_SETTINGS));
    }

    /** The date book: the users who greeted a woman, to greet back one at a time. */
    public static void openDateBook(Context context) {
        start(context, intent(context, UI + "message.MeetActivity"));
    }

    /** A user's posts; a null user id is the signed-in user. */
    public static void openDynamic(Context context, String userId) {
        start(context, intent(context, DYNAMICS).putExtra("user_id", userId));
    }

    public static void startMediaPublish(Context context, ArrayList<MediaInfo> media, boolean isVideo) {
        start(context, intent(context, PUBLISH).putExtra("mediaInfos", new Gson().toJson(media)).putExtra("isVideo", isVideo));
    }

    // ---- outside the app

    /** A web page, shown by the device's browser. */
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    public static void openWebPage(Context context, String url) {
        openWeb(context, url);
    }

    public static void openUrl(Context context, String url) {
        openWeb(context, url);
    }

    public static void toLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    // ---- calls and reports

    /** Answering calls takes the live certification. */
    public static void toRealCertification(Context context) {
        openRealCertification(context);
    }

    public static void startReport(Context context, String userId, int type) {
        toReport(context, userId, type, null);
    }

    /** Reports a user; type: 0 chat, 1 profile, 2 post, 3 call, 4 group member; data: what it is about. */
    public static void toReport(Context context, String userId, int type, String data) {
        start(context, intent(context, REPORT).putExtra("user_id", userId).putExtra("type", type).putExtra("data", data));
    }

    public static void toReport(Context context, String userId, int type) {
        toReport(context, userId, type, null);
    }

    public static void openReport(Context context, String userId, int type) {
        toReport(context, userId, type, null);
    }

    public static void toReportSucceed(Context context) {
        start(context, intent(context, REPORT_SUCCEED));
    }

    // ---- chats

    /** The intimacy page of the user and the signed-in user. */
    public static void openIntimacy(Context context, String userId) {
        openWeb(context, core.common.base.web.PageRoute.buildUrl("intimacy/" + userId));
    }

    public static void openUserHome(Context context, String userId) {
        openProfile(context, userId);
    }

    public static void toUserDetail(Context context, String userId) {
        openProfile(context, userId);
    }

    public static void startUserDetail(Context context, String userId) {
        openProfile(context, userId);
    }

    public static void openVideoPlayer(Context context, com.meldatra.flower.http.model.VideoInfo video) {
        start(context, intent(context, UI + "dynamic.SimpleVideoPlayActivity").putExtra("video_path", video.getPath())
                .putExtra("cover_path", video.getAlbum()));
    }

    // ---- feed

    /** A post and its comments; vipType: the author's, for the name's look. */
    public static void toDynamicDetail(Context context, DynamicListModel.ContentVo post, int vipType) {
        start(context, intent(context, DYNAMIC_DETAIL).putExtra("json", new Gson().toJson(post)).putExtra("vipType", vipType));
    }

    /** Writes a comment or a reply, as the request says. */
    public static void toPublishComment(Context context, PublishCommentReq request) {
        start(context, intent(context, PUBLISH_COMMENT).putExtra("json", new Gson().toJson(request)));
    }

    public static void openCircleDetail(Context context, String circleId, String circleName) {
        start(context, intent(context, CIRCLE).putExtra("CIRCLE_ID", circleId).putExtra("CIRCLE_NAME", circleName));
    }

    public static void toCircleAnnounce(Context context, CircleAnnounce announce) {
        start(context, intent(context, CIRCLE_ANNOUNCE).putExtra("json", new Gson().toJson(announce)));
    }

    public static void toDynamicList(Context context, String userId) {
        openDynamic(context, userId);
    }

    /** Plays a video file full screen; cover: a picture of it, for its size. */
    public static void playVideo(Context context, String path, String cover) {
        start(context, intent(context, VIDEO_PLAYER).putExtra("video_path", path).putExtra("cover_path", cover));
    }

    public static void toUserInfo(Context context, String userId) {
        openProfile(context, userId);
    }

    // ---- camera and pictures

    /** Takes a photo; its file comes back under "camera_path". */
    public static void startCamera(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity, CAMERA), requestCode);
    }

    /** Shows the pictures (addresses or files) full screen, from the one at position. */
    public static void previewImages(Context context, ArrayList<String> urls, int position) {
        start(context, intent(context, IMAGE_PREVIEW).putStringArrayListExtra("list", urls).putExtra("position", position));
    }

    public static void previewPhotos(Context context, ArrayList<String> urls, int position) {
        previewImages(context, urls, position);
    }

    public static void toPhotoPreview(Context context, ArrayList<String> urls, int position) {
        previewImages(context, urls, position);
    }

    public static void toImagePreview(Context context, ArrayList<String> urls, int position) {
        previewImages(context, urls, position);
    }

    // ---- videos

    /** The user's intro video (its id, cover and check state: 0 checking, 1 passed, 2 failed). */
    public static void openVideoIntro(Context context, String videoId, String coverPath, Integer type) {
        start(context, intent(context, VIDEO_INTRO).putExtra("video_id", videoId).putExtra("cover_path", coverPath)
                .putExtra("type", type == null ? -1 : type));
    }

    /** The cut video's cover is chosen next. */
    public static void navigate(Context context, com.meldatra.flower.http.model.VideoInfo video) {
        start(context, intent(context, SELECT_COVER).putExtra("video_info", video));
    }

    /** A recorded video is posted. */
    public static void startVideoPublish(Context context, com.meldatra.flower.http.model.VideoInfo video) {
        MediaInfo media = new MediaInfo();
        media.setPath(video.getPath());
        media.setDuration(video.getDuration());
        ArrayList<MediaInfo> list = new ArrayList<>();
        list.add(media);
        startMediaPublish(context, list, true);
    }
}
