/*
 * Runs the viewer's overlay for a live room. The host arrives through setHost, onCreateView builds
 * the views, and onViewCreated registers this fragment back with the host as its room view. From
 * then on the host pushes room events through the PkInviteListener methods. These add rows to a
 * message list shared with RoomMsgAdapterNew, feed the barrage, entrance and gift-effect layers,
 * and pass PK events to the PK layout. User actions go the other way: text, likes, gifts, shares
 * and closing go to the host, while follow, link-mic replies and leave notices go to the server
 * through HttpClient.
 */
package com.beltetix.quyouchat.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.bean.Event;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.LiveUserPkBean;
import com.beltetix.quyouchat.bean.NobleInRoomBean;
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
import com.beltetix.quyouchat.bean.http.RoomShareResponse;
import com.beltetix.quyouchat.bean.http.chatroom.ChatRoomUserInfoResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.live.activity.QycRoomRankActivity;
import com.beltetix.quyouchat.live.core.RoomMsgType;
import com.beltetix.quyouchat.live.pk.PkCallback;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.liveroom.contract.PkInviteListener;
import com.beltetix.quyouchat.room.adapter.RoomMsgAdapterNew;
import com.beltetix.quyouchat.room.bean.Bulletin;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.beltetix.quyouchat.room.bean.RichTextParse;
import com.beltetix.quyouchat.room.bean.RoomMsgBean;
import com.beltetix.quyouchat.room.bean.RoomUserInfo;
import com.beltetix.quyouchat.room.ksyfloat.KsyFloatManager;
import com.beltetix.quyouchat.room.view.BulletinView;
import com.beltetix.quyouchat.room.view.RoomBarrageLayout;
import com.beltetix.quyouchat.room.view.RoomHeartLayout;
import com.beltetix.quyouchat.room.view.ShareDialog;
import com.beltetix.quyouchat.room.view.gift.BigGiftPanel;
import com.beltetix.quyouchat.room.view.pk.RoomPKLayout;
import com.beltetix.quyouchat.room.view.roomin.RoomInLevelLayout;
import com.beltetix.quyouchat.room.view.roomin.RoomInRankLayout;
import com.beltetix.quyouchat.noble.view.roomin.RoomInNobleLayout;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.mt.http.net.HttpBaseResponse;
import com.netease.nim.uikit.popuwindow.GiftDialog;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A watched live room's own layer over the video: the anchor and the users in the room, the
 * message list and barrage, entrance banners and hearts, and the bar to chat, like and send gifts.
 */
public class RoomMainFragment extends Fragment implements PkInviteListener {
    /** Users shown as avatars at the top; the count shows all of them. */
    private static final int TOP_USERS = 3;

    /**
     * Set through setHost and used without a null check by the click handlers and onViewCreated,
     * so it must be set before the view is created.
     */
    protected PkCallback host;
    /**
     * Null until onCreateView runs, which is why setContentHidden checks it before touching
     * visibility.
     */
    protected View content;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by a
     * notify call for the list view to catch up.
     */
    private final List<RoomMsgBean> messages = new ArrayList<>();
    /**
     * Kept sorted by score, highest first, by addOnlineUser; only the first TOP_USERS entries get
     * an avatar in the header.
     */
    private final List<RoomUserInfo> onlineUsers = new ArrayList<>();
    /**
     * Bound to the main looper so delayed PK dismissals run on the UI thread; onDestroyView clears
     * everything queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RoomMsgAdapterNew adapter;
    private RecyclerView messageList;
    private ImageView anchorAvatar;
    private TextView anchorName;
    private TextView roomIdText;
    private TextView followButton;
    private TextView onlineCountText;
    private LinearLayout onlineUsersLayout;
    private TextView scoreText;
    private ImageView eventImage;
    private BulletinView bulletinView;
    private RoomBarrageLayout barrageLayout;
    private RoomInNobleLayout nobleIn;
    private RoomInLevelLayout levelIn;
    private RoomInRankLayout rankIn;
    private RoomHeartLayout hearts;
    private RoomPKLayout pkLayout;
    private BigGiftPanel bigGift;
    private EditText input;
    private CheckBox barrageSwitch;
    private GiftDialog giftDialog;
    /**
     * The treasure-box countdown; only one runs at a time because startCountdown cancels the
     * previous one first.
     */
    private CountDownTimer boxTimer;
    /**
     * Wall-clock time in milliseconds when the box countdown ends. It stays 0 until the first
     * countdown, which toWindow clamps to 0 seconds left.
     */
    private long boxEnd;
    /**
     * Remembers the requested visibility even before the view exists, so onCreateView can apply it
     * once content is inflated.
     */
    private boolean contentHidden;

    public void setHost(PkCallback host) {
        this.host = host;
    }

    /** Hidden while the next room loads, shown again once it is there. */
    public void setContentHidden(boolean hidden) {
        // The flag is stored first so the state survives when no view exists yet.
        contentHidden = hidden;
        if (content != null) {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout while the next
            // room loads.
            content.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    protected int getLayoutId() {
        return R.layout.fragment_room_main;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(getLayoutId(), container, false);
        messageList = content.findViewById(R.id.room_main_msg_list);
        anchorAvatar = content.findViewById(R.id.room_main_anchor_avatar);
        anchorName = content.findViewById(R.id.room_main_anchor_name);
        roomIdText = content.findViewById(R.id.room_main_room_id);
        followButton = content.findViewById(R.id.room_main_follow);
        onlineCountText = content.findViewById(R.id.room_main_online_count);
        onlineUsersLayout = content.findViewById(R.id.room_main_online_users);
        scoreText = content.findViewById(R.id.room_main_score);
        eventImage = content.findViewById(R.id.room_main_event);
        bulletinView = content.findViewById(R.id.room_main_bulletin);
        barrageLayout = content.findViewById(R.id.room_main_barrage);
        nobleIn = content.findViewById(R.id.room_main_noble_in);
        levelIn = content.findViewById(R.id.room_main_level_in);
        rankIn = content.findViewById(R.id.room_main_rank_in);
        hearts = content.findViewById(R.id.room_main_hearts);
        pkLayout = content.findViewById(R.id.room_main_pk);
        bigGift = content.findViewById(R.id.room_main_big_gift);
        input = content.findViewById(R.id.room_main_input);
        barrageSwitch = content.findViewById(R.id.room_main_barrage_switch);

        // The adapter wraps the messages list itself; the text-click callback passed here does
        // nothing.
        adapter = new RoomMsgAdapterNew(getContext(), messages, (textView, tag) -> { });
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageList.setAdapter(adapter);

        followButton.setOnClickListener(v -> follow());
        content.findViewById(R.id.room_main_send).setOnClickListener(v -> send());
        // A like shows a heart locally at once and only then reports the click to the host.
        content.findViewById(R.id.room_main_like).setOnClickListener(v -> {
            showLikeAnim();
            host.onLikeClick();
        });
        content.findViewById(R.id.room_main_close).setOnClickListener(v -> host.onFinishLive());
        content.findViewById(R.id.room_main_gift).setOnClickListener(v -> showGifts());
        content.findViewById(R.id.room_main_window).setOnClickListener(v -> toWindow());
        content.findViewById(R.id.room_main_share).setOnClickListener(v -> share());
        bulletinView.setCloseListener(v -> bulletinView.setVisibility(View.GONE));
        // Opens the room's ranking screen, passing the current room id from RoomManager under the
        // extra key "roomid".
        scoreText.setOnClickListener(v -> startActivity(new Intent(getContext(), QycRoomRankActivity.class)
                .putExtra("roomid", RoomManager.getInstance().getRoomId())));
        // Re-applies a hidden state that was requested before the view existed.
        setContentHidden(contentHidden);
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment with the host only after the view is built, so host calls that
        // arrive from then on find every view field set.
        host.setRoomView(this);
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message, so a scheduled PK dismissal
        // cannot fire after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (boxTimer != null) {
            // Cancelled so onTick and onFinish stop writing to scoreText and adding messages once
            // the view is destroyed.
            boxTimer.cancel();
        }
        barrageLayout.clearMessages();
        bigGift.stopAll();
        super.onDestroyView();
    }

    /** A text goes to the room's chat, or as a paid barrage when the switch is on. */
    private void send() {
        // Trimmed, so input of only spaces counts as empty and nothing is sent.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Text is refused with a toast until the host reports it has logged into the chat room,
        // and the input is kept so the user can retry.
        if (!host.isChatRoomLogined()) {
            CommonUtils.showToast(getString(R.string.room_not_entered));
            return;
        }
        // The host receives 1 for a barrage and 0 for plain chat, taken from the switch state at
        // the moment of sending.
        host.onSendMessage(barrageSwitch.isChecked() ? 1 : 0, text);
        // Cleared only after the host has taken the text, never on the early returns above.
        input.setText("");
    }

    private void follow() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // The current room id is sent as the uid to follow.
        params.put("follow_uid", RoomManager.getInstance().getRoomId());
        HttpClient.request(ApiUrls.getUrl("/live/fans/follow"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Only a result of 1 tells the host that the follow succeeded; the server's
                // message is toasted either way.
                if (response.getResult() == 1) {
                    host.onFollowed();
                }
                CommonUtils.showToast(response.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                CommonUtils.showNetworkError();
            }
        });
    }

    /** The gift sheet, for the anchor: a pick is sent at once with the count chosen. */
    private void showGifts() {
        RoomManager manager = RoomManager.getInstance();
        // The dialog is built once and reused, so its listener captures the RoomManager instance
        // read on the first open.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(requireActivity(), manager.getRoomId(), true);
            giftDialog.setListener(new GiftDialog.GiftItemClickListener() {
                @Override
                public void sendGift(String giftId, int amount, int coin, String name, int type) {
                    // The id arrives as a string and is parsed to an int; the two nulls and the
                    // empty string fill arguments this screen has no values for.
                    host.sendGift(null, null, Integer.parseInt(giftId), coin, amount, "", type);
                }

                @Override
                public void sendAVChatVideo() {
                    // The dialog's video-call entry starts a video call to the room owner through
                    // ChatHelper.
                    ChatHelper.startCall(requireActivity(), manager.getRoomId(), manager.getMasterAvatar(),
                            manager.getMasterNickname(), CallType2.VIDEO, "直播间");
                }
            });
        }
        // The top of the sheet is refreshed on every open, so a reused dialog still shows the
        // current room's owner.
        giftDialog.showTop(manager.getRoomId(), manager.getMasterAvatar(), manager.getMasterNickname());
        giftDialog.show();
    }

    /** The share sheet: the target picked, the room's card goes through the room screen's share. */
    private void share() {
        new ShareDialog(requireActivity(), null, new ShareDialog.ShareListener() {
            @Override
            public void onShare(int shareType, RoomShareResponse.RoomShare share) {
                host.onShare(shareType, share);
            }

            @Override
            public String getUid() {
                // The share sheet asks for a uid and is given the current room id.
                return RoomManager.getInstance().getRoomId();
            }
        }).showAt(content);
    }

    /** The room goes on playing in the floating window while the user looks elsewhere. */
    private void toWindow() {
        HallMasterData room = new HallMasterData();
        RoomManager manager = RoomManager.getInstance();
        // The room id is kept as a string elsewhere and parsed to an int here.
        room.setRoomid(Integer.parseInt(manager.getRoomId()));
        room.setChatRoomid(manager.getChatRoomId());
        room.setAppface(manager.getMasterAvatar());
        room.setNickname(manager.getMasterNickname());
        room.setRoombg(manager.getRoomBg());
        room.setPull_stream(manager.getPullStream());
        // Seconds left on the box countdown, so the floating window can resume it. For example,
        // 90,500 ms left gives 90, and a countdown already past or never started gives 0.
        manager.keepWindowState(room, (int) Math.max(0, (boxEnd - System.currentTimeMillis()) / 1000));
        // The floating window is shown before the activity finishes, so playback carries on
        // outside it.
        KsyFloatManager.getInstance().show(requireActivity());
        requireActivity().finish();
    }

    private void addMessage(RoomMsgBean bean) {
        messages.add(bean);
        // A full data refresh after each append, followed by a scroll to the new last row; the
        // list is never empty at that point, so the index is at least 0.
        adapter.notifyDataSetChanged();
        messageList.scrollToPosition(messages.size() - 1);
    }

    /**
     * Builds the fields shared by every row type; callers set the extra fields that their type
     * needs.
     */
    private static RoomMsgBean message(RoomMsgType type, String uid, String nickname, String appface, String msg) {
        RoomMsgBean bean = new RoomMsgBean();
        bean.setType(type);
        bean.setUid(uid);
        bean.setNickname(nickname);
        bean.setAppface(appface);
        bean.setMsg(msg);
        return bean;
    }

    private void addSystemLine(String content) {
        // System lines have an empty uid and take their title from the room_system_name string.
        addSystemMessage(RoomMsgType.System, "", getString(R.string.room_system_name), content);
    }

    @Override
    public void start() {
        // Called when the room is ready; it only reveals the overlay again.
        setContentHidden(false);
    }

    @Override
    public void resetViews() {
        // The header is reset to no users, a count of 0 and a visible follow button, although
        // setFollowState still hides the button in the user's own room.
        clearOnlineUsers();
        setOnlineCount(0);
        setFollowState(0);
        bulletinView.setVisibility(View.GONE);
        eventImage.setVisibility(View.GONE);
        scoreText.setText("");
        // The message list is left alone here; clearMessages empties it separately.
        barrageLayout.clearMessages();
    }

    @Override
    public void clearMessages() {
        messages.clear();
        // The host can call this before onCreateView has made the adapter, so only the list is
        // cleared then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addChatMessage(RoomMsgType type, String uid, String nickname, String appface, int level, int costlevel,
                               int rcostlevel, int sex, String content, RoomHonor honor, int mystery, int nobleLevel) {
        RoomMsgBean bean = message(type, uid, nickname, appface, content);
        bean.setLevel(level);
        bean.setCostlevel(costlevel);
        bean.setRcostlevel(rcostlevel);
        bean.setSex(sex);
        bean.setMystery(mystery);
        bean.setNoblelevel(nobleLevel);
        // A missing honor leaves the row's honor unset instead of failing.
        if (honor != null) {
            bean.setHonor(honor.getU());
        }
        addMessage(bean);
    }

    @Override
    public void addGiftMessage(RoomMsgType type, String uid, String nickname, String appface, int level, int costlevel,
                               int rcostlevel, int sex, String content, int giftId, int giftNum, int repeatNum,
                               String giftName, long winCoin, int show, RoomHonor honor, int mystery,
                               String fileUrl, String fileMd5, int effectType, int nobleLevel,
                               List<GiftInfo> blindBox) {
        // The row text is built from the room_msg_gift string with the gift's name and count, not
        // from the content argument.
        RoomMsgBean bean = message(type, uid, nickname, appface,
                getString(R.string.room_msg_gift, giftName, giftNum));
        bean.setLevel(level);
        bean.setCostlevel(costlevel);
        bean.setRcostlevel(rcostlevel);
        bean.setSex(sex);
        bean.setGiftId(giftId);
        bean.setWinCoin(winCoin);
        bean.setMystery(mystery);
        bean.setNoblelevel(nobleLevel);
        bean.setBlindBoxGift(blindBox);
        if (honor != null) {
            bean.setHonor(honor.getU());
        }
        addMessage(bean);
        // gifts with an effect play it: a file fetched, or the matrix (4) and built-in (5) ones
        if (!TextUtils.isEmpty(fileUrl) || effectType == 4 || effectType == 5) {
            // The sender's avatar and the room owner's avatar are passed to the effect.
            bigGift.playGift(giftId, giftNum, false, appface, RoomManager.getInstance().getMasterAvatar(), fileUrl,
                    fileMd5, effectType, blindBox);
        }
    }

    @Override
    public void addSystemMessage(RoomMsgType type, String uid, String title, String content) {
        // The title goes into the nickname slot and no avatar is set.
        addMessage(message(type, uid, title, null, content));
    }

    @Override
    public void showHistoryMessages(List<RoomHistoryTextMsg> history) {
        // Each history entry becomes a Normal chat row without an avatar, and each one refreshes
        // and scrolls the list.
        for (RoomHistoryTextMsg msg : history) {
            addChatMessage(RoomMsgType.Normal, msg.getUid(), msg.getNickname(), null, msg.getLevel(),
                    msg.getCostlevel(), msg.getRcostlevel(), msg.getSex(), msg.getMsg(), msg.getHonor(),
                    msg.getMystery(), msg.getNobility_level());
        }
    }

    @Override
    public void showBarrage(String uid, String nickname, int mystery, int nobleLevel, String appface, String msg,
                            String member) {
        // Mystery takes precedence, so a mystery user who is also a noble still gets the secret
        // style, which shows only the message and avatar.
        if (mystery == 1) {
            barrageLayout.addSecretMessage(msg, appface);
        } else if (nobleLevel > 0) {
            barrageLayout.addNobleMessage(nobleLevel, nickname, msg, null);
        } else {
            barrageLayout.addMessage(appface, nickname, msg, null);
        }
    }

    @Override
    public boolean isMarqueeFiltered() {
        // Marquee messages are never filtered in this room.
        return false;
    }

    @Override
    public void setAnchorInfo(String appface, String nickname, RoomHonor honor) {
        // An empty avatar skips the load, so the previous image stays on screen.
        if (!TextUtils.isEmpty(appface)) {
            ImageLoader.loadAvatar(anchorAvatar, appface);
        }
        anchorName.setText(nickname);
    }

    @Override
    public void bindAnchor(String appface, String nickname, String roomId) {
        // No honor is passed when the anchor is bound.
        setAnchorInfo(appface, nickname, null);
        setRoomNumId(roomId);
    }

    @Override
    public void onAnchorEnter() {
        addSystemLine(getString(R.string.room_msg_anchor_back));
    }

    @Override
    public void setRoomNumId(String numId) {
        // Formatted with the room_num_id string.
        roomIdText.setText(getString(R.string.room_num_id, numId));
    }

    @Override
    public void setFollowState(int follow) {
        // The user's uid, as a string, is compared with the room id; a match means this is the
        // user's own room.
        boolean self = String.valueOf(AppSession.getInstance().getUid()).equals(RoomManager.getInstance().getRoomId());
        // Hidden when already followed (1) or in the user's own room; any other value shows the
        // button.
        followButton.setVisibility(follow == 1 || self ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAdmin(boolean admin) {
        // Carries admin status through the room id text's selected state.
        roomIdText.setSelected(admin);
    }

    @Override
    public void setHistoryBeanNum(int beans) {
        // The bean total shown in scoreText also opens the rank screen when tapped.
        scoreText.setText(getString(R.string.room_beans, beans));
    }

    @Override
    public void updateRoomScore(int roomScore, int room2Score) {
        // Scores are dropped while the PK layout is not visible.
        if (pkLayout.getVisibility() == View.VISIBLE) {
            pkLayout.updateScores(roomScore, room2Score);
        }
    }

    @Override
    public void updateBalance(long coin, long gold, int num, int id, boolean usePackage) {
        // Balances are only pushed into a gift dialog that has already been opened once.
        if (giftDialog != null) {
            giftDialog.updateCoin(coin, gold);
            // The backpack count changes only when the gift came from the backpack.
            if (usePackage) {
                giftDialog.updateBackpack(id, num);
            }
        }
    }

    @Override
    public void updatePropsNum(int num, int id) {
        if (giftDialog != null) {
            giftDialog.updateBackpack(id, num);
        }
    }

    @Override
    public void updateToken(String token) {
        // The token is stored on RoomManager for later use.
        RoomManager.getInstance().setAgoraToken(token);
    }

    @Override
    public void prepareCover() {
        // Like start, this only reveals the overlay.
        setContentHidden(false);
    }

    @Override
    public void refreshRoom() {
        // Asks the host to reload the user's info for the current room.
        host.loadUserChatRoomInfo(RoomManager.getInstance().getRoomId());
    }

    /** Ends the user's link-mic in the room being left. */
    @Override
    public void notifyLeave(String roomId) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("roomid", roomId);
        // The response is ignored, and no failure handler is given.
        HttpClient.post(ApiUrls.getUrl("/live/linkmic/level"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
            }
        });
    }

    @Override
    public void setOnlineCount(int count) {
        // Negative counts are shown as 0.
        onlineCountText.setText(getString(R.string.room_online, Math.max(count, 0)));
    }

    @Override
    public RoomUserInfo findOnlineUser(String uid) {
        for (RoomUserInfo user : onlineUsers) {
            // Users without a uid are skipped; the first match is returned, or null when none
            // matches.
            if (user.getUid() != null && user.getUid().equals(uid)) {
                return user;
            }
        }
        return null;
    }

    /** Users are kept by score, the highest first. */
    @Override
    public void addOnlineUser(RoomUserInfo user, boolean notify) {
        int i = 0;
        // The loop moves past every user whose score is at least the new one, so equal scores keep
        // arrival order. With scores 50, 30, 30 a new 30 goes to index 3 and a new 40 goes to
        // index 1.
        while (i < onlineUsers.size() && onlineUsers.get(i).getScore() >= user.getScore()) {
            i++;
        }
        onlineUsers.add(i, user);
        // The header avatars are rebuilt after every insert; the notify flag is not used here.
        showTopUsers();
    }

    @Override
    public void removeOnlineUser(RoomUserInfo user, boolean notify) {
        // Removal goes by equality, and the header is redrawn even if nothing was removed.
        onlineUsers.remove(user);
        showTopUsers();
    }

    @Override
    public void clearOnlineUsers() {
        onlineUsers.clear();
        showTopUsers();
    }

    @Override
    public void updateTopUsers(List<RoomUserInfo> tops, boolean notify, int nobleCount) {
        // Replaces the whole list. Each user then goes through the sorted insert, so the order
        // comes from score and not from the order of tops.
        onlineUsers.clear();
        for (RoomUserInfo user : tops) {
            addOnlineUser(user, false);
        }
    }

    private void showTopUsers() {
        // All avatar views are rebuilt on every change rather than updated in place.
        onlineUsersLayout.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.room_top_user_size);
        // At most TOP_USERS avatars, fewer when fewer users are online.
        for (int i = 0; i < Math.min(TOP_USERS, onlineUsers.size()); i++) {
            RoomUserInfo user = onlineUsers.get(i);
            ImageView avatar = new ImageView(getContext());
            // The nickname serves as the avatar's content description.
            avatar.setContentDescription(user.getNickname());
            onlineUsersLayout.addView(avatar, new LinearLayout.LayoutParams(size, size));
            // Users without an avatar URL still take a slot, showing an empty image view.
            if (!TextUtils.isEmpty(user.getAppface())) {
                ImageLoader.loadAvatar(avatar, user.getAppface());
            }
        }
    }

    /** Nobles get their rank's banner, ranked users the rank banner, others their level. */
    @Override
    public void showEnterEffect(String uid, int sex, int level, String nickname, String levelBgColor, int rank,
                                String tips, int bgType, RoomHonor honor, int car, String carSvg, int effect,
                                String royalMsg, String fromMsg, int nobleLevel, int mystery) {
        // The checks run in order: a noble level above 0 wins over a rank, and a rank above 0 wins
        // over the level banner.
        if (nobleLevel > 0) {
            NobleInRoomBean bean = new NobleInRoomBean();
            bean.setNickName(nickname);
            bean.setNoble(nobleLevel);
            nobleIn.addNoble(bean);
        } else if (rank > 0) {
            rankIn.addRoomIn(1, uid, rank, tips, nickname, bgType, honor, royalMsg);
        } else {
            levelIn.show(0, level, nickname, levelBgColor, royalMsg);
        }
        // Every entrance also adds an InRoom row to the message list, whichever banner was shown.
        addMessage(message(RoomMsgType.InRoom, uid, nickname, null, getString(R.string.room_msg_enter)));
    }

    @Override
    public void showLikeAnim() {
        // Hearts are added only once the heart layout has been measured; while its width is 0 the
        // call does nothing.
        if (hearts.getWidth() > 0) {
            hearts.addHeart();
        }
    }

    @Override
    public void showBulletin(Bulletin bulletin) {
        // A bulletin closed by the user stays hidden until the next call here shows it again.
        bulletinView.setViewInfo(bulletin.getBg(), bulletin.getWord(), bulletin.getColor());
        bulletinView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEvent(Event event) {
        // A null event or one without an image leaves the event view as it was; resetViews is what
        // hides it.
        if (event != null && !TextUtils.isEmpty(event.getImg())) {
            ImageLoader.loadImage(eventImage, event.getImg());
            eventImage.setContentDescription(event.getTitle());
            eventImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEventLayout(List<Event> events) {
        if (events != null && !events.isEmpty()) {
            // Only the first event in the list is shown.
            showEvent(events.get(0));
        }
    }

    @Override
    public void showLevelUpTips(RoomLevelUpTips tips) {
        // Shows the level-up tips on the gift panel and also adds them as a system line.
        bigGift.showLevelUpTips(tips);
        addSystemLine(getString(R.string.room_msg_level_up, tips.getNickname(), tips.getLevel()));
    }

    @Override
    public void showWeekStar(WeekStar weekStar) {
        addSystemLine(weekStar.getMsg());
    }

    @Override
    public void showDayGirlGod(List<String> uids) {
        // Marks the anchor's name through its selected state when the given uids include the
        // current room id; a null list clears the mark.
        anchorName.setSelected(uids != null && uids.contains(RoomManager.getInstance().getRoomId()));
    }

    @Override
    public void showRedBag(RedBagMsg redBag) {
        RedBagMsg.RedBagInfo info = redBag.getRedbaginfo();
        // A red bag without info adds no row.
        if (info != null) {
            addMessage(message(RoomMsgType.RedBagSended, "", info.getNickname(), null,
                    getString(R.string.room_msg_red_bag, info.getNickname(), info.getCoin())));
        }
    }

    @Override
    public void showRocket(int expire) {
        // An expiry of 0 or less adds nothing.
        if (expire > 0) {
            addSystemLine(getString(R.string.room_msg_rocket, expire));
        }
    }

    @Override
    public void showWheelSurfBao(ChatRoomUserInfoResponse.WheelSurfBao bao) {
        addMessage(message(RoomMsgType.WheelSurfBao, "", "", null, bao.getMsg()));
    }

    @Override
    public void showGiftTime(int giftId, int giftNum, int giftTime) {
        if (pkLayout.getVisibility() == View.VISIBLE) {
            pkLayout.addGift(giftId, giftNum, giftTime);
        }
    }

    @Override
    public void showWinCoin(String giftName, int giftCount, long winCoin) {
        // The row is attributed to the current user from AppSession, with the gift name as its
        // text.
        RoomMsgBean bean = message(RoomMsgType.Win, String.valueOf(AppSession.getInstance().getUid()),
                AppSession.getInstance().getNickname(), null, giftName);
        // The win amount rides on the row for the adapter to show.
        bean.setWinCoin(winCoin);
        addMessage(bean);
    }

    @Override
    public void showGiftWinAnim(int type, List<RichMessage> richText, String msg, String fromAccount,
                                String receiverId) {
        // The rich-text parts are parsed and flattened to a string with toString, then shown as a
        // plain system line.
        addSystemLine(RichTextParse.parse(getContext(), richText).toString());
    }

    /** The treasure box opens when the count reaches zero. */
    @Override
    public void startCountdown(int seconds, boolean fromWindow) {
        if (boxTimer != null) {
            // A new countdown replaces any running one, so two timers never write to the hint
            // together.
            boxTimer.cancel();
        }
        // Multiplying by 1000L works in long, so large second counts cannot overflow an int; 60
        // seconds gives an end 60,000 ms from now.
        boxEnd = System.currentTimeMillis() + seconds * 1000L;
        boxTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                // Integer division rounds the remaining time down, so 59,800 ms left shows 59.
                scoreText.setHint(getString(R.string.room_box_countdown, left / 1000));
            }

            @Override
            public void onFinish() {
                // The hint is cleared when the count reaches zero, then the opening is announced
                // as a system line.
                scoreText.setHint(null);
                addSystemLine(getString(R.string.room_box_open));
            }
        }.start();
    }

    @Override
    public void showPkReady(RoomPKStartResponse.RoomPKStartData data, DismissListener listener) {
        // The PK content is added as a row at once.
        addMessage(message(RoomMsgType.PKStart, "", "", null, data.getContent()));
        // The listener fires after the ready time, so 5 seconds gives a 5,000 ms delay. If the
        // view is destroyed first, onDestroyView removes the pending call and it never fires.
        handler.postDelayed(listener::onDismiss, data.getReady_time() * 1000L);
    }

    @Override
    public void showPkStart(RoomPKStartResponse.RoomPKStartData data, DismissListener listener) {
        // Start and ready are handled the same way: a message row plus a delayed dismissal.
        showPkReady(data, listener);
    }

    @Override
    public void startPk(RoomPKStartResponse.RoomPKStartData data) {
        // Starting a PK is the same as showing one.
        showPk(data);
    }

    @Override
    public void showPk(RoomPKStartResponse.RoomPKStartData data) {
        // The in-PK flag is set on RoomManager before the PK layout starts, so other code reading
        // it sees the PK right away.
        RoomManager.getInstance().setInPk(true);
        // The host and this listener are passed to the PK layout so its buttons can call back.
        pkLayout.startPk(data, host, this);
        // the opponent, picked by room id as the PK overlay picks it
        String roomId = RoomManager.getInstance().getRoomId();
        RoomPKStartResponse.RoomPKUser other = roomId != null && roomId.equals(data.getFuser().getUid())
                ? data.getTuser() : data.getFuser();
        // A missing opponent gives an empty name in the start message.
        addMessage(message(RoomMsgType.PKMsg, "", "", null,
                getString(R.string.room_pk_started, other == null ? "" : other.getNick())));
    }

    @Override
    public void updatePkInfo(RoomPKInfo info) {
        pkLayout.applyPkInfo(info);
    }

    @Override
    public void showPkResult(RoomPKResult result) {
        // The result is shown on the PK overlay and its content is also added to the message list.
        pkLayout.showPkResult(result);
        addMessage(message(RoomMsgType.PKMsg, "", "", null, result.getContent()));
    }

    @Override
    public void showPkMvp(List<LiveUserPkBean> peerInfo, List<LiveUserPkBean> mvpInfo) {
        // The MVP list goes first and the peer list second, the reverse of this method's
        // parameters.
        pkLayout.setUserConList(mvpInfo, peerInfo);
    }

    @Override
    public void showPkBaoStart(RoomPKBao bao) {
        // Each box stage goes to the PK layout; start and open also add their content as a row.
        pkLayout.onBaoStarted(bao);
        addMessage(message(RoomMsgType.PKMsg, "", "", null, bao.getContent()));
    }

    @Override
    public void showPkBaoProgress(RoomPKBao bao) {
        pkLayout.onPkToast(bao);
    }

    @Override
    public void showPkBaoOpen(RoomPKBao bao) {
        pkLayout.hideFirstGiftButton(bao);
        addMessage(message(RoomMsgType.PKMsg, "", "", null, bao.getContent()));
    }

    @Override
    public void showPkBaoEnd(RoomPKBao bao) {
        pkLayout.onCountdownStarted(bao);
    }

    @Override
    public void hidePk() {
        // Only the PK layout is told to end here.
        pkLayout.endPk();
    }

    @Override
    public void onPkRequestRefused() {
        // A refused PK request only refreshes the layout's button for asking again.
        pkLayout.updateAgainButton();
    }

    @Override
    public void showLianMaiList(LianMaiListResponse.LianMaiListData data) {
    }

    @Override
    public void updateLianmai() {
        // Only adds a system line saying link-mic is on.
        addSystemLine(getString(R.string.room_lianmai_on));
    }

    @Override
    public void resetLianmai() {
    }

    @Override
    public void showUserCard(boolean fromPk, String uid, String nickname, int type) {
    }

    /** The anchor takes a user of the link-mic queue on. */
    @Override
    public void invite(boolean cancel, String uid, String nickname, int type) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", uid);
        // The path is chosen by the cancel flag: deny when true, agree when false, with the user's
        // uid sent as touid.
        HttpClient.request(ApiUrls.getUrl("/live/linkmic/" + (cancel ? "deny" : "agree")), params,
                new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // The server's message is toasted on success; no failure handler is given.
                        CommonUtils.showToast(response.getMsg());
                    }
                });
    }
}
