/*
 * Keeps one process-wide link to a single chat room of the IM SDK and forwards what happens there
 * to one registered listener. The room screen calls registerListener to subscribe three SDK
 * observers, then enterChatRoom, which records the room id. Incoming messages and status changes
 * are checked against that id, so events from any other room are dropped. dispatch turns each kept
 * message's remote extension into typed listener calls, reading fields through string and number,
 * which fall back to null and 0. leaveChatRoom clears the id, after which messages and status
 * changes stop passing the check, while kick-outs are forwarded for any room.
 */
package com.beltetix.quyouchat.chatroom.core;

import com.beltetix.quyouchat.bean.Event;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.LiveUserPkBean;
import com.beltetix.quyouchat.bean.RedBagMsg;
import com.beltetix.quyouchat.bean.RoomBox;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.RoomLevelUpTips;
import com.beltetix.quyouchat.bean.RoomPKBao;
import com.beltetix.quyouchat.bean.RoomPKInfo;
import com.beltetix.quyouchat.bean.RoomPKResult;
import com.beltetix.quyouchat.bean.WeekStar;
import com.beltetix.quyouchat.bean.http.LianMaiListResponse;
import com.beltetix.quyouchat.bean.http.RoomOnlineListResponse;
import com.beltetix.quyouchat.bean.http.RoomPKStartResponse;
import com.beltetix.quyouchat.bean.http.chatroom.ChatRoomUserInfoResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.room.bean.Bulletin;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;
import java.util.Map;

/**
 * The live room's chat room: entering and leaving it, and what arrives in it handed to the room
 * screen. Text lines and likes come from the other users in the room.
 */
public final class ChatRoomManager {
    /**
     * Single shared instance, so listener and chatRoomId are the same for every caller in the
     * process.
     */
    private static final ChatRoomManager INSTANCE = new ChatRoomManager();
    /**
     * One Gson reused to parse the JSON strings carried inside extensions: the bulletin, richText
     * and PK data.
     */
    private static final Gson GSON = new Gson();

    /**
     * At most one listener at a time; while it is null the observers forward nothing and the enter
     * callbacks are swallowed.
     */
    private ChatRoomListener listener;
    /**
     * Id of the room entered last: null before any enter and after leaveChatRoom. Both the message
     * and status observers compare against it.
     */
    private String chatRoomId;

    /**
     * The SDK hands messages over in batches, and each one is checked on its own, so a batch
     * mixing rooms forwards only the matching ones. While chatRoomId is null, equals(null) is
     * false and nothing passes.
     */
    private final Observer<List<ChatRoomMessage>> messageObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            if (listener != null && message.getSessionId().equals(chatRoomId)) {
                dispatch(message);
            }
        }
    };

    /**
     * Same room check as for messages, using the status's roomId field.
     */
    private final Observer<ChatRoomStatusChangeData> statusObserver = status -> {
        if (listener != null && status.roomId.equals(chatRoomId)) {
            listener.onStatusChange(status);
        }
    };

    /**
     * No room check here: every kick-out the SDK reports reaches the listener.
     */
    private final Observer<ChatRoomKickOutEvent> kickOutObserver = event -> {
        if (listener != null) {
            listener.onKickOut(event);
        }
    };

    public static ChatRoomManager getInstance() {
        return INSTANCE;
    }

    /**
     * With register true, the given listener replaces any earlier one and all three observers are
     * subscribed. With false, only the listener currently held can unregister. A screen passing an
     * older listener returns early, leaving the newer listener and its subscriptions untouched.
     */
    public void registerListener(ChatRoomListener listener, boolean register) {
        if (register) {
            this.listener = listener;
        } else if (this.listener == listener) {
            this.listener = null;
        } else {
            return;
        }
        // The one flag drives all three subscriptions, so they are always added or removed
        // together.
        ChatRoomServiceObserver observer = NIMClient.getService(ChatRoomServiceObserver.class);
        observer.observeReceiveMessage(messageObserver, register);
        observer.observeOnlineStatus(statusObserver, register);
        observer.observeKickOutEvent(kickOutObserver, register);
    }

    /** Enters the room's chat room, leaving the one entered before. */
    public void enterChatRoom(String roomId) {
        // Switching to a different id exits the old room first, which also nulls chatRoomId before
        // it is set again. Entering the same id again skips the exit and asks the SDK to enter
        // once more.
        if (chatRoomId != null && !chatRoomId.equals(roomId)) {
            leaveChatRoom();
        }
        // Set before the enter request completes, so messages for the new room pass the filter as
        // soon as the SDK delivers them, even before onEnterRoom. The id also stays set if
        // entering fails, until leaveChatRoom clears it.
        chatRoomId = roomId;
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(roomId), 1)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        // The listener is read when the callback runs, not when the request was
                        // made; if the screen unregistered in between, the result is dropped.
                        if (listener != null) {
                            listener.onEnterRoom(result);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // onFailed carries the SDK's numeric error code, while thrown errors
                        // arrive in onException below.
                        if (listener != null) {
                            listener.onEnterFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (listener != null) {
                            listener.onEnterError(exception);
                        }
                    }
                });
    }

    public void leaveChatRoom() {
        // With no room entered this does nothing, so a second call in a row sends no second exit.
        if (chatRoomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
            chatRoomId = null;
        }
    }

    /**
     * Text lines carry the sender in the extension; custom messages say what they are by the
     * extension's type: 1 a like, 2 a gift to the anchor (its sender's app showed it from the send's
     * answer), 3 the room's announcement, 4 a marquee broadcast to the rooms, 5 a PK of the room
     * starting, 6 it ending, 7 a user's share of the room. Only likes come from members' apps; the
     * others come from the room's server (the IM server's API), and a member's are not shown.
     */
    private void dispatch(ChatRoomMessage message) {
        // The extension may be null. string and number then give null and 0, so a text line
        // arrives with empty fields and a custom message reads as type 0.
        Map<String, Object> ext = message.getRemoteExtension();
        if (message.getMsgType() == MsgTypeEnum.text) {
            // sex is read once and passed to two parameters of the call below.
            int sex = number(ext, "sex");
            // Keys missing from the extension become null or 0. honor, chatLevelBgId and notice
            // are not read from the message and are passed as null, 0 and null.
            listener.onReceiveTextMessage(message.getFromAccount(), message.getContent(), string(ext, "appface"), sex,
                    string(ext, "nickname"), sex, number(ext, "level"), null, number(ext, "costlevel"),
                    number(ext, "rcostlevel"), number(ext, "mystery"), 0, null, number(ext, "noblelevel"));
        } else if (message.getMsgType() == MsgTypeEnum.custom && number(ext, "type") == 1) {
            // Likes are matched before the sender-type filter below, which makes them the only
            // custom messages accepted from members' apps.
            listener.onReceiveLike(message.getFromAccount(), string(ext, "nickname"), number(ext, "realLike"),
                    number(ext, "sex"), number(ext, "level"), null, 0, 0, 0, number(ext, "noblelevel"));
        } else if (message.getMsgType() == MsgTypeEnum.custom && message.getFromClientType() != ClientType.REST) {
            // a member's app sent it: not shown
        } else if (message.getMsgType() == MsgTypeEnum.custom && number(ext, "type") == 2) {
            String uid = string(ext, "uid");
            // A gift whose uid is the current user reaches neither onReceiveGift nor
            // onRoomScoreChanged.
            if (!AppSession.getInstance().isSelf(uid)) {
                // uid fills both the fromAccount and uid parameters, and box, honor and
                // blindBoxList are passed as null.
                listener.onReceiveGift(uid, uid, string(ext, "nickname"), string(ext, "appface"), number(ext, "giftId"),
                        number(ext, "giftNum"), number(ext, "repeatNum"), number(ext, "historyBeanNum"),
                        number(ext, "giftType"), number(ext, "winCoin"), string(ext, "giftName"), number(ext, "sex"),
                        number(ext, "level"), number(ext, "show"), number(ext, "score"), null, null,
                        number(ext, "costlevel"), number(ext, "rcostlevel"), number(ext, "rocketExpire"),
                        number(ext, "mystery"), number(ext, "sort"), string(ext, "file_url"), string(ext, "file_md5"),
                        number(ext, "effect_type"), number(ext, "room_score"), number(ext, "room2_score"),
                        number(ext, "live_invisible"), number(ext, "noblelevel"), null);
                // The same gift fields again, with the message's session id as the room id and
                // giftTime added.
                listener.onRoomScoreChanged(message.getSessionId(), uid, string(ext, "nickname"), string(ext, "appface"),
                        number(ext, "giftId"), number(ext, "giftNum"), number(ext, "repeatNum"),
                        number(ext, "historyBeanNum"), number(ext, "giftType"), number(ext, "winCoin"),
                        string(ext, "giftName"), number(ext, "sex"), number(ext, "level"), number(ext, "show"),
                        number(ext, "score"), null, null, number(ext, "costlevel"), number(ext, "rcostlevel"),
                        number(ext, "rocketExpire"), number(ext, "mystery"), number(ext, "sort"),
                        number(ext, "live_invisible"), string(ext, "file_url"), number(ext, "effect_type"),
                        number(ext, "room_score"), number(ext, "room2_score"), number(ext, "giftTime"),
                        number(ext, "noblelevel"));
            }
        } else if (message.getMsgType() == MsgTypeEnum.custom && number(ext, "type") == 3) {
            // The bulletin travels as a JSON string inside the extension and is parsed here. Text
            // that is not valid JSON makes Gson throw out of the observer.
            listener.onBulletin(GSON.fromJson(string(ext, "bulletin"), Bulletin.class));
        } else if (message.getMsgType() == MsgTypeEnum.custom && number(ext, "type") == 4) {
            // The anonymous TypeToken subclass keeps the generic List<RichMessage> type, so Gson
            // builds RichMessage elements rather than plain maps.
            List<RichMessage> richText = GSON.fromJson(string(ext, "richText"), new TypeToken<List<RichMessage>>() {
            }.getType());
            listener.onBroadcast(number(ext, "msgType"), number(ext, "price"), message.getSessionId(),
                    string(ext, "attach"), richText, string(ext, "msg"), string(ext, "fromAccount"),
                    string(ext, "receiverId"), number(ext, "noblelevel"));
        } else if (message.getMsgType() == MsgTypeEnum.custom && number(ext, "type") == 5) {
            listener.onPkStart(GSON.fromJson(string(ext, "data"), RoomPKStartResponse.RoomPKStartData.class));
        } else if (message.getMsgType() == MsgTypeEnum.custom && number(ext, "type") == 6) {
            listener.onPkEnd();
        } else if (message.getMsgType() == MsgTypeEnum.custom && number(ext, "type") == 7) {
            listener.onShareMessage(string(ext, "uid"), string(ext, "nickname"), number(ext, "noblelevel"));
        } else {
            // Reached by other message types and by server custom messages whose type is missing
            // or outside 1 to 7; number reads a missing type as 0.
            Logger.getInstance().debug("chat room message not shown: " + message.getMsgType());
        }
    }

    /**
     * Any value becomes its toString. A number held as Double, for example 42.0, turns into
     * "42.0", not "42".
     */
    private static String string(Map<String, Object> ext, String key) {
        Object value = ext == null ? null : ext.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Only Number values count, and intValue truncates: 3.9 gives 3, while the string "3" gives 0.
     * So a type stored as text matches no branch in dispatch.
     */
    private static int number(Map<String, Object> ext, String key) {
        Object value = ext == null ? null : ext.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** What happens in a live room, as the room screen takes it. */
    public interface ChatRoomListener {
        /**
         * Called from enterChatRoom's callback, and only if a listener is registered when the
         * answer arrives.
         */
        void onEnterRoom(EnterChatRoomResultData result);

        void onEnterFailed(int code);

        void onEnterError(Throwable e);

        /**
         * Only for the room held in chatRoomId.
         */
        void onStatusChange(ChatRoomStatusChangeData status);

        /**
         * Called for a kick-out from any room, without the room check.
         */
        void onKickOut(ChatRoomKickOutEvent event);

        void onReconnect();

        void onReceiveTextMessage(String fromAccount, String content, String avatar, int gender, String nickname,
                                  int level, int fromType, RoomHonor honor, int dayScore, int totalScore, int mystery,
                                  int chatLevelBgId, String notice, int bringId);

        /**
         * dispatch passes null for honor and 0 for costlevel, rcostlevel and mystery.
         */
        void onReceiveLike(String uid, String nickname, int realLike, int sex, int level, RoomHonor honor,
                           int costlevel, int rcostlevel, int mystery, int nobleLevel);

        void onReceiveGift(String fromAccount, String uid, String nickname, String appface, int giftId, int giftNum,
                           int repeatNum, int historyBeanNum, int giftType, int winCoin, String giftName, int sex,
                           int level, int show, int score, RoomBox box, RoomHonor honor, int costlevel,
                           int rcostlevel, int rocketExpire, int mystery, int sort, String fileUrl, String fileMd5,
                           int effectType, int roomScore, int room2Score, int liveInvisible, int nobleLevel,
                           List<GiftInfo> blindBoxList);

        void onRoomScoreChanged(String chatRoomId, String uid, String nickname, String appface, int giftId,
                                int giftNum, int repeatNum, int historyBeanNum, int giftType, int winCoin,
                                String giftName, int sex, int level, int show, int score, RoomBox box,
                                RoomHonor honor, int costlevel, int rcostlevel, int rocketExpire, int mystery,
                                int sort, int liveInvisible, String fileUrl, int effectType, int roomScore,
                                int room2Score, int giftTime, int nobleLevel);

        void onFollow(String uid, String nickname, int followCount, int score, RoomHonor honor, int sort,
                      int mystery, int rankId, int itemId);

        void onShareMessage(String fromAccount, String nickname, int nobleLevel);

        void onUserEnter(ChatRoomUserInfoResponse.ChatRoomUserInfo user);

        void onRoomMemberIn(ChatRoomMember member);

        void onRoomMemberExit(ChatRoomMember member);

        void onRoomMemberMuted(ChatRoomMember member);

        void onRoomMemberKicked(ChatRoomMember member);

        void onRoomMemberBlacked(ChatRoomMember member);

        void onMuteChanged(boolean muted);

        void onAdminsChanged(List<String> admins);

        void onOnlineList(RoomOnlineListResponse.RoomOnlineInfo info);

        void onRefreshRoom();

        void onRoomReset();

        void onRoomTextNotice(String notice);

        void onSignMessage(String sign, String text);

        void onSystemMessage(String content);

        void onMasterMessage(String chatRoomId, String jsonAttachment);

        /**
         * The default does nothing, so implementers need not override it.
         */
        default void onMasterIncome(String masterId, String income) {
        }

        void onBroadcast(int msgType, int price, String chatRoomId, String jsonAttachment, List<RichMessage> richText,
                         String msg, String fromAccount, String receiverId, int nobleLevel);

        void onBulletin(Bulletin bulletin);

        void onRoomEvent(Event event);

        void onLevelUp(RoomLevelUpTips tips);

        void onWeekStar(WeekStar weekStar);

        void onDayGirlGodChanged(List<String> uids);

        void onRedBag(RedBagMsg redBag);

        void onRocketFinish();

        void onWheelSurfAward(String content);

        void onWheelSurfBao(ChatRoomUserInfoResponse.WheelSurfBao bao);

        void onTokenUpdate(String token);

        /**
         * Called for type 5 with the extension's data JSON parsed into RoomPKStartData.
         */
        void onPkStart(RoomPKStartResponse.RoomPKStartData data);

        void onPkInfo(RoomPKInfo info);

        void onPkResult(RoomPKResult result);

        void onPkMvp(List<LiveUserPkBean> peerInfo, List<LiveUserPkBean> mvpInfo);

        void onPkBaoStart(RoomPKBao bao);

        void onPkBaoProgress(RoomPKBao bao);

        void onPkBaoOpen(RoomPKBao bao);

        void onPkBaoEnd(RoomPKBao bao);

        void onPkStopped(String msg);

        /**
         * Called for type 6, which carries no payload.
         */
        void onPkEnd();

        void onLianMaiList(LianMaiListResponse.LianMaiListData data);

        void onLianmaiClosed(String token);

        void onCloseRoom(String chatRoomId);

        void onChatRoomClosed();

        /** The room closed while the user watched: offer to go on to another room. */
        default void onEnterDialogRequested() {
        }

        /**
         * Like onEnterDialogRequested, the default does nothing.
         */
        default void onRoomClosed() {
        }
    }
}
