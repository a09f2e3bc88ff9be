/*
 * Declares everything the room screen asks of its view: chat and gift messages, anchor and follow
 * state, balances and tokens, the online user list, effects and banners, the PK stages and the
 * link-mic queue. Two default methods forward to required ones, so an implementer who writes
 * addSystemMessage and setAnchorInfo also gets addMessage and setMasterInfo. The interface holds
 * no state of its own; each method is a command or a query on whatever implements it.
 */
package com.beltetix.quyouchat.liveroom.contract;

import com.beltetix.quyouchat.bean.Event;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.LiveUserPkBean;
import com.beltetix.quyouchat.bean.RedBagMsg;
import com.beltetix.quyouchat.bean.RoomHistoryTextMsg;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.RoomLevelUpTips;
import com.beltetix.quyouchat.bean.RoomPKBao;
import com.beltetix.quyouchat.bean.RoomPKInfo;
import com.beltetix.quyouchat.bean.RoomPKResult;
import com.beltetix.quyouchat.bean.WeekStar;
import com.beltetix.quyouchat.bean.http.LianMaiListResponse;
import com.beltetix.quyouchat.bean.http.RoomPKStartResponse;
import com.beltetix.quyouchat.bean.http.chatroom.ChatRoomUserInfoResponse;
import com.beltetix.quyouchat.live.core.RoomMsgType;
import com.beltetix.quyouchat.live.ui.DismissListener;
import com.beltetix.quyouchat.room.bean.Bulletin;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.beltetix.quyouchat.room.bean.RoomUserInfo;

import java.util.List;

/** The room's view as the room screen drives it: messages, users, gifts, PK and link-mic. */
public interface PkInviteListener {
    void start();

    void resetViews();

    void clearMessages();

    /**
     * The sender fields come first (uid, nickname, avatar, three level values, sex), then the
     * text, honor, mystery value and noble level. addGiftMessage repeats the same leading fields.
     */
    void addChatMessage(RoomMsgType type, String uid, String nickname, String appface, int level, int costlevel,
                        int rcostlevel, int sex, String content, RoomHonor honor, int mystery, int nobleLevel);

    /**
     * Besides the sender fields, carries the gift's id, count, repeat count and name, the coins
     * won, a show value, a file URL with its MD5, the effect type and a list of GiftInfo for a
     * blind box.
     */
    void addGiftMessage(RoomMsgType type, String uid, String nickname, String appface, int level, int costlevel,
                        int rcostlevel, int sex, String content, int giftId, int giftNum, int repeatNum,
                        String giftName, long winCoin, int show, RoomHonor honor, int mystery, String fileUrl,
                        String fileMd5, int effectType, int nobleLevel, List<GiftInfo> blindBox);

    void addSystemMessage(RoomMsgType type, String uid, String title, String content);

    /**
     * Forwards unchanged to addSystemMessage, so overriding that one method also changes what
     * addMessage does.
     */
    default void addMessage(RoomMsgType type, String uid, String title, String content) {
        addSystemMessage(type, uid, title, content);
    }

    void showHistoryMessages(List<RoomHistoryTextMsg> messages);

    void showBarrage(String uid, String nickname, int mystery, int nobleLevel, String appface, String msg,
                     String member);

    boolean isMarqueeFiltered();

    void setAnchorInfo(String appface, String nickname, RoomHonor honor);

    /**
     * Forwards to setAnchorInfo with the same avatar, nickname and honor, so both calls end in one
     * implementation.
     */
    default void setMasterInfo(String appface, String nickname, RoomHonor honor) {
        setAnchorInfo(appface, nickname, honor);
    }

    void bindAnchor(String appface, String nickname, String roomId);

    void onAnchorEnter();

    void setRoomNumId(String numId);

    void setFollowState(int follow);

    void setAdmin(boolean admin);

    void setHistoryBeanNum(int beans);

    void updateRoomScore(int roomScore, int room2Score);

    /**
     * Coin and gold come as long values, next to an item count, an item id and a flag for the
     * package.
     */
    void updateBalance(long coin, long gold, int num, int id, boolean usePackage);

    void updatePropsNum(int num, int id);

    void updateToken(String token);

    void prepareCover();

    void refreshRoom();

    void notifyLeave(String roomId);

    void setOnlineCount(int count);

    RoomUserInfo findOnlineUser(String uid);

    /**
     * Adding and removing both take a notify flag, as updateTopUsers does.
     */
    void addOnlineUser(RoomUserInfo user, boolean notify);

    void removeOnlineUser(RoomUserInfo user, boolean notify);

    void clearOnlineUsers();

    void updateTopUsers(List<RoomUserInfo> tops, boolean notify, int nobleCount);

    void showEnterEffect(String uid, int sex, int level, String nickname, String levelBgColor, int rank, String tips,
                         int bgType, RoomHonor honor, int car, String carSvg, int effect, String royalMsg,
                         String fromMsg, int nobleLevel, int mystery);

    void showLikeAnim();

    void showBulletin(Bulletin bulletin);

    void showEvent(Event event);

    void showEventLayout(List<Event> events);

    void showLevelUpTips(RoomLevelUpTips tips);

    void showWeekStar(WeekStar weekStar);

    void showDayGirlGod(List<String> uids);

    void showRedBag(RedBagMsg redBag);

    void showRocket(int expire);

    void showWheelSurfBao(ChatRoomUserInfoResponse.WheelSurfBao bao);

    void showGiftTime(int giftId, int giftNum, int giftTime);

    void showWinCoin(String giftName, int giftCount, long winCoin);

    void showGiftWinAnim(int type, List<RichMessage> richText, String msg, String fromAccount, String receiverId);

    void startCountdown(int seconds, boolean fromWindow);

    /**
     * showPkReady and showPkStart take a DismissListener besides the PK start data, while startPk
     * and showPk take the data alone.
     */
    void showPkReady(RoomPKStartResponse.RoomPKStartData data, DismissListener listener);

    void showPkStart(RoomPKStartResponse.RoomPKStartData data, DismissListener listener);

    void startPk(RoomPKStartResponse.RoomPKStartData data);

    void showPk(RoomPKStartResponse.RoomPKStartData data);

    void updatePkInfo(RoomPKInfo info);

    void showPkResult(RoomPKResult result);

    void showPkMvp(List<LiveUserPkBean> peerInfo, List<LiveUserPkBean> mvpInfo);

    void showPkBaoStart(RoomPKBao bao);

    void showPkBaoProgress(RoomPKBao bao);

    void showPkBaoOpen(RoomPKBao bao);

    void showPkBaoEnd(RoomPKBao bao);

    void hidePk();

    void onPkRequestRefused();

    void showLianMaiList(LianMaiListResponse.LianMaiListData data);

    void updateLianmai();

    void resetLianmai();

    /** A user's card, opened from the PK overlay's other side. */
    void showUserCard(boolean fromPk, String uid, String nickname, int type);

    /** An anchor invites a user of the link-mic queue. */
    void invite(boolean cancel, String uid, String nickname, int type);
}
