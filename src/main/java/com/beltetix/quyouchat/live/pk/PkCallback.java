package com.beltetix.quyouchat.live.pk;

import android.app.Activity;
import android.view.View;

import com.beltetix.quyouchat.bean.http.RoomShareResponse;
import com.beltetix.quyouchat.liveroom.contract.PkInviteListener;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.room.bean.RichMessage;

import java.util.List;

/** The room screen as its room view, PK overlay and gift panel see it. */
public interface PkCallback {
    Activity getActivity();

    /** 1 for a viewer's room, 2 for the anchor's own. */
    int getRoomMode();

    boolean isChatRoomLogined();

    boolean isPusher();

    boolean isMuted();

    void setRoomView(PkInviteListener listener);

    void onSendMessage(int type, String msg);

    void onLikeClick();

    void onFollowed();

    void onShare(int shareType, RoomShareResponse.RoomShare share);

    void sendGift(String chatRoomId, String uid, int giftId, long price, int giftCount, String from, int fromType);

    void userProps(String uid, String effectId);

    void showGiftMarquee(String chatRoomId, String giftId, List<RichMessage> richText);

    void showLoginTip();

    void showRoomSettingDialog(boolean isSuperAdmin, boolean isAdmin, boolean canOpenRoomShield, String roomId,
                               int roomShieldPrice);

    void showBeautySettingsPW(View view);

    void showStickerSettingsPw(View view);

    void switchCamera();

    void switchRoom(String roomId);

    /** Loads and enters another room in this screen. */
    void loadUserChatRoomInfo(String roomId);

    void onChangeBackground(Integer bgId);

    void onFinishLive();

    void onPkEnd();

    /** The PK overlay asks whose side it shows: the anchor's own room can end a PK. */
    default int getRole() {
        return getRoomMode();
    }

    /** The punishment time after a PK is over: the PK ends. */
    default void onPunishEnd() {
        onPkEnd();
    }

    default boolean isLianmaiActive() {
        return false;
    }

    /** A room opened again from the floating window keeps what it already has. */
    default boolean isPreviewMode() {
        return false;
    }

    default void updateRoomTitle(String title) {
        RoomManager.getInstance().setRoomName(title);
    }

    default void setPkInviteListener(PkInviteListener listener) {
        setRoomView(listener);
    }
}
