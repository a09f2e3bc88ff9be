package com.beltetix.quyouchat.live.room;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.chatroom.core.ChatRoomManager;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.liveroom.core.LiveMode;
import com.beltetix.quyouchat.liveroom.manager.LiveType;
import com.beltetix.quyouchat.room.bean.RoomUserInfo;
import com.beltetix.quyouchat.room.ksyfloat.KsyFloatManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The live room the user is in: the room and its anchor, the chat room and RTC channel, the
 * user's own place in it, and the room kept in the floating window after the screen closed.
 */
public final class RoomManager {
    private static final RoomManager INSTANCE = new RoomManager();

    private String roomId;
    private String chatRoomId;
    private String masterAvatar;
    private String masterName;
    private String roomName;
    private String roomBg;
    private String radioBg;
    private String cover;
    private String pullStream;
    private String rtcChannel;
    private String rtcToken;
    private RoomHonor roomHonor;
    private LiveMode liveMode = LiveMode.video;
    private LiveType liveType = LiveType.video;
    private int adminFlag;
    private final List<String> admins = new ArrayList<>();
    private RoomUserInfo selfInfo;
    private long coin;
    private long gold;
    private boolean member;
    private int royalVersion;
    private boolean inPk;
    private WeakReference<Activity> currentRoom;
    /** The room that went to the floating window, kept to go back into it. */
    private HallMasterData windowRoom;
    private long windowCountdownEnd;

    private RoomManager() {
    }

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the last room's state before a new room is filled in. */
    public void reset() {
        roomId = chatRoomId = masterAvatar = masterName = roomName = roomBg = radioBg = cover = null;
        pullStream = rtcChannel = rtcToken = null;
        roomHonor = null;
        liveMode = LiveMode.video;
        liveType = LiveType.video;
        adminFlag = 0;
        admins.clear();
        selfInfo = null;
        inPk = false;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /** An anchor's room is numbered by the anchor's uid. */
    public void setUserId(String uid) {
        roomId = uid;
    }

    /** The user's own room on video (a radio room goes through the liveradio routes). */
    public boolean isAnchor() {
        return (AppSession.getInstance().getUid() + "").equals(roomId) && isVideo();
    }

    public String getRoomOwnerUid() {
        return roomId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getMasterAvatar() {
        return masterAvatar;
    }

    public String getAppface() {
        return masterAvatar;
    }

    public String getAnchorAppface() {
        return masterAvatar;
    }

    public void setMasterAvatar(String avatar) {
        masterAvatar = avatar;
    }

    public void setAppface(String avatar) {
        masterAvatar = avatar;
    }

    /** The anchor's icon from the room info, kept only when the room came without one. */
    public void setMasterIcon(String icon) {
        if (TextUtils.isEmpty(masterAvatar)) {
            masterAvatar = icon;
        }
    }

    public String getMasterNickname() {
        return masterName;
    }

    public String getNickname() {
        return masterName;
    }

    public String getAnchorNickname() {
        return masterName;
    }

    public void setMasterName(String name) {
        masterName = name;
    }

    public void setNickname(String name) {
        masterName = name;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public void setRoomBg(String roomBg) {
        this.roomBg = roomBg;
    }

    public String getRadioBg() {
        return radioBg;
    }

    public void setRadioBg(String radioBg) {
        this.radioBg = radioBg;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /** The cover shown while the stream loads: the anchor's cover, else the room background. */
    public String getDefaultCover() {
        return TextUtils.isEmpty(cover) ? roomBg : cover;
    }

    public String getPullStream() {
        return pullStream;
    }

    public void setPushStream(String stream) {
        pullStream = stream;
    }

    public void setRtmp(String rtmp) {
        pullStream = rtmp;
    }

    public String getRtcChannel() {
        return rtcChannel;
    }

    public void setAgoraChannel(String channel) {
        rtcChannel = channel;
    }

    public void setChannelName(String channel) {
        rtcChannel = channel;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setAgoraToken(String token) {
        rtcToken = token;
    }

    public void setChannelToken(String token) {
        rtcToken = token;
    }

    public RoomHonor getRoomHonor() {
        return roomHonor;
    }

    public void setRoomHonor(RoomHonor honor) {
        roomHonor = honor;
    }

    public void setHonor(RoomHonor honor) {
        roomHonor = honor;
    }

    public void setLiveMode(LiveMode mode) {
        liveMode = mode;
    }

    public void setLiveType(LiveType type) {
        liveType = type;
    }

    public boolean isVideo() {
        return liveType == LiveType.video;
    }

    public boolean isAudio() {
        return liveType == LiveType.audio;
    }

    /** A radio room shows a picture over the voice instead of video. */
    public boolean isRadioRoom() {
        return liveMode == LiveMode.audio;
    }

    public boolean isCoverMode() {
        return liveMode == LiveMode.audio;
    }

    /** The video area: 4:3 of the screen width, each half of a PK or link-mic split. */
    public int getVideoHeight() {
        return ScreenSize.width / 2 * 4 / 3;
    }

    public int getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(int adminFlag) {
        this.adminFlag = adminFlag;
    }

    public void setAdmins(List<String> list) {
        admins.clear();
        if (list != null) {
            admins.addAll(list);
        }
    }

    public boolean isAdmin(String uid) {
        return admins.contains(uid);
    }

    public RoomUserInfo getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(RoomUserInfo selfInfo) {
        this.selfInfo = selfInfo;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setIsMember(boolean member) {
        this.member = member;
    }

    public void setRoyalVersion(int royalVersion) {
        this.royalVersion = royalVersion;
    }

    public void setInPk(boolean inPk) {
        this.inPk = inPk;
    }

    /** The open room screen, watched or hosted. */
    public Activity getCurrentRoom() {
        Activity activity = currentRoom == null ? null : currentRoom.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public void setCurrentRoom(Activity activity) {
        currentRoom = activity == null ? null : new WeakReference<>(activity);
    }

    public boolean isInRoom() {
        return getCurrentRoom() != null || windowRoom != null;
    }

    /** True while the user hosts a live of their own. */
    public boolean isLiving() {
        return getCurrentRoom() != null && (AppSession.getInstance().getUid() + "").equals(roomId);
    }

    /** Leaves the room, on screen or in the floating window, before something else takes over. */
    public void exitRoom(Context context) {
        Activity room = getCurrentRoom();
        if (room != null) {
            room.finish();
        }
        hideFloatingWindow(context);
        ChatRoomManager.getInstance().leaveChatRoom();
        setCurrentRoom(null);
    }

    public void leaveRoom(Context context) {
        exitRoom(context);
    }

    public void stopLive(Context context) {
        exitRoom(context);
    }

    /** The room now in the floating window. */
    public HallMasterData getRoomInfo() {
        return windowRoom;
    }

    /** Keeps the room for the floating window, with a running box countdown if any. */
    public void keepWindowState(HallMasterData room, int countdownSeconds) {
        windowRoom = room;
        windowCountdownEnd = countdownSeconds > 0 ? System.currentTimeMillis() + countdownSeconds * 1000L : 0;
    }

    public boolean isTimed() {
        return windowCountdownEnd > System.currentTimeMillis();
    }

    /** Milliseconds left of the countdown that ran when the room went to the window. */
    public long getTimeLeft() {
        return Math.max(0, windowCountdownEnd - System.currentTimeMillis());
    }

    public void clearWindowState() {
        windowRoom = null;
        windowCountdownEnd = 0;
    }

    public void hideFloatingWindow(Context context) {
        if (KsyFloatManager.getInstance().isShowing()) {
            KsyFloatManager.release();
            KsyFloatManager.getInstance().setShown(false);
        }
        clearWindowState();
    }

    /** A tap on the floating window goes back into its room: the window goes, its room is kept. */
    public void onReturnToRoom(Context context) {
        if (KsyFloatManager.getInstance().isShowing()) {
            KsyFloatManager.release();
            KsyFloatManager.getInstance().setShown(false);
        }
    }
}
