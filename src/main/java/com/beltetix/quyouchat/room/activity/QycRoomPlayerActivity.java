/*
 * Hosts a live room as a three-page vertical pager in which only the middle page plays, and
 * swiping to either edge page switches to the next or previous room. initViewPager builds the
 * pages and a page transformer. When a swipe settles on an edge page, loadChatRoomInfo posts for
 * the neighbouring room, saveRoomInfo rewrites the shared RoomManager and RoomSession state, and
 * the pager snaps back to the middle page once idle. A 30-second timer, started in onCreate and
 * restarted on each room switch, exits if the player has not started playing. The exit paths leave
 * link mic and clear room state, and while link mic is active they ask for confirmation first.
 */
package com.beltetix.quyouchat.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.http.RoomBoxGetResponse;
import com.beltetix.quyouchat.bean.http.chatroom.ChatRoomUserInfoResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.im.chatroom.RoomSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.stat.Analytics;
import com.beltetix.quyouchat.image.track.PageTracker;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.live.core.RoomMsgType;
import com.beltetix.quyouchat.live.ui.RoomMainFragment;
import com.beltetix.quyouchat.noble.NobleResources;
import com.beltetix.quyouchat.room.ksyfloat.KsyFloatManager;
import com.beltetix.quyouchat.room.view.EnterRoomDialog;
import com.beltetix.quyouchat.room.view.LoadingDialog;
import com.beltetix.quyouchat.room.view.lianmai.LianmaiDialog;
import com.beltetix.quyouchat.room.view.lianmai.LianmaiStatus;
import com.beltetix.quyouchat.room.view.main.RoomPlayerCacheLayout;
import com.beltetix.quyouchat.room.view.main.RoomPlayerLayout;
import com.beltetix.quyouchat.room.view.main.RoomVerticalViewPager;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**直播间主页面
 */
public class QycRoomPlayerActivity extends RoomBaseActivity {
    /**
     * Filled by initViewPager in a fixed order: cache page at 0, player page at 1, cache page at
     * 2. getCurrentPlayerLayout depends on the player being at index 1.
     */
    protected ArrayList<View> pages = new ArrayList<>();
    protected RoomVerticalViewPager viewPager;
    /**
     * The selected pager index, written by onPageSelected. It starts at 1, the middle player page.
     */
    protected int currentItem = 1;
    /**
     * The index handled at the last settle. The value -1 means no page has settled yet, and the
     * transformer uses that to add the main fragment once.
     */
    protected int previousItem = -1;
    private LoadingDialog progressDialog;
    /**
     * Copied from HallMasterData. The value 1 makes getRoomType return 2.
     */
    private int fromRadio;
    /**
     * Passed to the first fetchChatRoomUserInfo in onRoomReconnect and then cleared, so later
     * reconnects pass null.
     */
    private String fromPage;
    private EnterRoomDialog enterDialog;
    /**
     * The room id the cached enterDialog was built for, so a different room gets a new dialog.
     */
    private String enterDialogRoomId;
    /**
     * 是否点击画中画模式进入直播间
     */
    private boolean fromWindow;
    /**
     * 统计来源使用
     */
    private String sourceFrom;
    private View speedChatGuide;

    /**
     * 计时器：进房等待超出30秒，强制退出房间
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // A room that is already playing is left alone when the time runs out.
            if (!getCurrentPlayerLayout().isPlaying) {
                onExitRequested();
            }
        }
    };

    /**
     * Looks the fragment up by the tag addMainFragment gives it, and does nothing if it has not
     * been added yet. showRoomLayout reverses this.
     */
    private void hideMainFragment() {
        FragmentManager fragmentManager=getSupportFragmentManager();
        RoomMainFragment mRoomFragment = (RoomMainFragment)fragmentManager.findFragmentByTag("roomMainFragment");
        if(mRoomFragment!=null){
            mRoomFragment.setContentHidden(true);
        }
    }

    /**
     * When isUp is true it posts to the next-room endpoint, otherwise to the last-room one,
     * sending the current room id and room type.
     */
    private void loadChatRoomInfo( boolean isUp) {
        PageTracker.beginPage("v1-直播间页-访问", RoomManager.getInstance().getRoomId(), TextUtils.isEmpty(sourceFrom) ? "直播间页" : sourceFrom);
        // sourceFrom is reported once and then cleared, so later swipes report the default page
        // name.
        sourceFrom = null;
        PageTracker.endPage("v1-直播间页-访问");
        // Playback stops and the main fragment is hidden before the request, so the old room is
        // not shown while the neighbour loads.
        getCurrentPlayerLayout().stopPlayback();
        hideMainFragment();
        if (roomView != null) {
            roomView.clearMessages();
            roomView.addMessage(RoomMsgType.System, "", getString(StringRes.room_system_title), getString(StringRes.room_system_msg));
        }
        String url = isUp ? ApiUrls.url("/live/room/get_next_chatroom_info") : ApiUrls.url("/live/room/get_last_chatroom_info");
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("roomid", RoomManager.getInstance().getRoomId());
        params.put("type", getRoomType() + "");
        HttpClient.post(url, params, new HttpCallback(ChatRoomUserInfoResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Only result 1 with data switches rooms. handleRoomUserInfo runs after every
                // reply, including non-1 results, and gets null when the request itself fails.
                if (response.getResult() == 1) {
                    ChatRoomUserInfoResponse uResponse = (ChatRoomUserInfoResponse) response;
                    if (uResponse.getData() != null) {
                        ChatRoomUserInfoResponse.ChatRoomUserInfo info = uResponse.getData();
                        // saveRoomInfo has to run first because it resets and refills RoomManager,
                        // and setMasterInfo then reads the new room's avatar and name from it.
                        saveRoomInfo(info.getMasterIcon(), info.getMasterName(), info.getRoombg(), info.getRoomid() + "", info.getChatRoomid(), info.getPushStream(), info.getClient_params().getAgora().getChannel_name(), info.getClient_params().getAgora().getToken());

                        roomView.resetViews();
                        fetchOnlineList();
                        roomView.setMasterInfo(RoomManager.getInstance().getMasterAvatar(), RoomManager.getInstance().getMasterNickname(),info.getRoom_honor());
                    }
                }
                handleRoomUserInfo(response);
            }

            @Override
            public void onFailure(Throwable exception) {
                handleRoomUserInfo(null);
                CommonUtils.toast(getString(StringRes.fail_to_net));
            }
        });
        // The live event fetch starts right away and does not wait for the room info reply.
        fetchLiveEvent();
    }

    @Override
    protected void onLoadFailed(String msg) {
        getCurrentPlayerLayout().leaveLinkMicIfActive();
        clearRoomState();
    }

    @Override
    protected void onExitRequested() {
        // Without active link mic the activity leaves at once. Otherwise a confirm dialog appears,
        // and only its positive button exits, through onExitConfirmed.
        if (!isLianmaiActive()) {
            getCurrentPlayerLayout().leaveLinkMicIfActive();
            clearRoomState();
            finish();
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(QycRoomPlayerActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("你正在连麦中，确定退出吗？");
        dialog.setPositiveButton("确定", (view) -> onExitConfirmed(dialog, view));
        dialog.setNegativeButton("取消", (view) -> dialog.dismiss());
        dialog.show();
    }

    /**
     * notifyLeave gets the room id before clearRoomState runs and the title is cleared. After
     * that, the same leave, clear and finish steps as the direct exit path follow.
     */
    private void onExitConfirmed(final ConfirmDialog dialog, View v) {
        dialog.dismiss();
        if (roomView != null) {
            roomView.notifyLeave(RoomManager.getInstance().getRoomId());
        }
        updateRoomTitle(null);
        getCurrentPlayerLayout().leaveLinkMicIfActive();
        clearRoomState();
        finish();
    }

    @Override
    protected void onRoomJoined(String roomId, String roomTypeName, int type, RoomHonor honor, int weekContribution, int onlineCount, String groupId, int admireCount) {
        super.onRoomJoined(roomId, roomTypeName, type, honor, weekContribution, onlineCount, groupId, admireCount);
        // A normal entry starts a new RoomSession and loads the room box. A picture-in-picture
        // entry keeps the running session, restores the countdown and joins the chat room through
        // onEnterRoom.
        if (!fromWindow) {
            RoomSession.getInstance().startSession();
            loadRoomBox();
        } else {
            //画中画化的房间进入时，设置倒计时
            if( RoomManager.getInstance().isTimed()) {
                // getTimeLeft is in milliseconds and is truncated to whole seconds, so 90500
                // becomes 90. This path passes true, while loadRoomBox passes false.
                roomView.startCountdown((int)( RoomManager.getInstance().getTimeLeft()/1000),true);
            }

            onEnterRoom(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_room_player_layout_new;
    }

    protected void showEnterDialogNow() {
        showEnterDialog();
    }

    public void loadRoomBox() {
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("roomid", RoomManager.getInstance().getRoomId());
        // The countdown starts only for result 1 with data and a round above 0. Any other reply
        // changes nothing.
        HttpClient.post(ApiUrls.url("/live/box/get"), params, new HttpCallback(RoomBoxGetResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                RoomBoxGetResponse resp = (RoomBoxGetResponse) response;
                if (resp.getResult() == 1
                        && resp.getData() != null && resp.getData().getRound() > 0) {
                    roomView.startCountdown(resp.getData().getRound(),false);
                }
            }
        });
    }

    @Override
    public boolean isLianmaiActive() {
        // Link mic state is read from the middle player page.
        if (getCurrentPlayerLayout() != null) {
            return getCurrentPlayerLayout().isLinkMicActive();
        }
        return false;
    }

    @Override
    protected int getRoomType() {
        // A fromRadio of 1 maps to room type 2. Every other value uses the base class type.
        if (fromRadio == 1) {
            return 2;
        }
        return super.getRoomType();
    }

    public RoomPlayerLayout getCurrentPlayerLayout() {
        // This needs initViewPager to have run first. Before that the list is empty and get(1)
        // throws IndexOutOfBoundsException.
        return (RoomPlayerLayout) pages.get(1);
    }

    @Override
    protected void fetchChatRoomUserInfo(String fromPage) {
        // The online list is requested before the base class fetch starts.
        fetchOnlineList();
        super.fetchChatRoomUserInfo(fromPage);
    }

    /**
     * Resets the message list and shows the new master's avatar, name and honor from radio, then
     * fetches user info with a null page.
     */
    public void switchToHallMaster(HallMasterData radio) {
        if (roomView != null) {
            roomView.clearMessages();
            roomView.addMessage(RoomMsgType.System, "", getString(StringRes.room_system_title), getString(StringRes.room_system_msg));
            roomView.setMasterInfo(radio.getAppface(), radio.getNickname(),radio.getHonor());
        }

        fetchChatRoomUserInfo(null);
    }


    /**
     * Serves the fixed page views and listens to its own pager. Together with the transformer, it
     * keeps the pager on the middle page between swipes.
     */
    private class RoomPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        protected ArrayList<View> pageViews;

        /**
         * The constructor registers the adapter as both listener and adapter, so creating it is
         * enough. viewPager must already be assigned.
         */
        public RoomPageAdapter(ArrayList<View> args) {
            pageViews = new ArrayList<>();
            pageViews.addAll(args);
            viewPager.setOnPageChangeListener(this);
            viewPager.setAdapter(this);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view may still be attached from an earlier call, so it is detached first. Its id
            // is then set to its page index, which the transformer reads back to know which page
            // it is handling.
            View view = pageViews.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setId(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Views are never removed, so all three pages stay attached and are reused as they are.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Each settled swipe snaps back to page 1 without animation, so the user can always
            // swipe in both directions again. The reselected middle page lets the transformer
            // enable touch again.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                viewPager.setCurrentItem(1, false);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
        }
    }

    protected void initViewPager() {
        viewPager = (RoomVerticalViewPager) findViewById(IdRes.room_player_view_pager);
        // A limit of 2 keeps the pages on both sides of the middle one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pos = ((ViewGroup) page).getId();
                // The work runs once per settle: only for the page whose id matches the selected
                // item, only when it sits fully in place at position 0, and not again while
                // currentItem equals previousItem.
                if (pos == currentItem && position == 0) {
                    if (currentItem == previousItem) {
                        return;
                    }
                    // previousItem starts at -1, so the first settle adds the main fragment
                    // instead of loading a room.
                    if (previousItem < 0 || previousItem >= pages.size()) {
                        addMainFragment();
                    } else {
                        // Settling on an edge page blocks touch and loads a neighbour. Settling
                        // back on page 1 allows touch again.
                        if (currentItem != 1) {
                            viewPager.setForbiddenHand(true);
                            // Previous 1 and current 2 give 2-1=1, so isUp is true and the next
                            // room loads. Previous 1 and current 0 give -1, so the last room
                            // loads. Previous 2 with current 0 also counts as up.
                            loadChatRoomInfo(currentItem - previousItem == 1 || previousItem == 2 && currentItem == 0);
                        } else {
                            viewPager.setForbiddenHand(false);
                        }
                    }
                    previousItem = currentItem;
                }
            }
        });
        // Adding in this order fixes the indexes used by getCurrentPlayerLayout and the
        // transformer.
        RoomPlayerCacheLayout up = new RoomPlayerCacheLayout(this);
        pages.add(up);
        RoomPlayerLayout pl = new RoomPlayerLayout(this);
        pages.add(pl);
        RoomPlayerCacheLayout down = new RoomPlayerCacheLayout(this);
        pages.add(down);
        new RoomPageAdapter(pages);
        viewPager.setCurrentItem(1, false);
        speedChatGuide = findViewById(IdRes.new_speed_chat_view_guide);
        speedChatGuide.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedChatGuide.setVisibility(View.GONE);

            }
        }));
        // The guide shows only the first time. The stored flag defaults to true and is set to
        // false as soon as the guide is shown.
        boolean isShow = (boolean) AppSession.getInstance().getPreferences().get("live_chat_tips", true);
        if (isShow) {
            speedChatGuide.setVisibility(View.VISIBLE);
            AppSession.getInstance().getPreferences().put("live_chat_tips", false);
        } else {
            speedChatGuide.setVisibility(View.GONE);
        }
        PageTracker.endPage("v1-直播间页-访问");
    }

    @Override
    protected void parseIntent(Intent intent) {
        // A missing intent or bundle returns with nothing changed. A bundle without HallMasterData
        // finishes the activity.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("hall_master_bundle");
        if (bundle == null) {
            return;
        }
        HallMasterData radio = (HallMasterData) bundle.getSerializable("hall_master_data");
        if (radio == null) {
            finish();
            return;
        }
        fromRadio = radio.getIsFromRadio();
        fromPage = intent.getStringExtra("from");
        sourceFrom = intent.getStringExtra("sourceFrom");
        fromWindow = intent.getBooleanExtra("fromWindow", false);
        // Only a normal entry resets RoomManager and fills it from the intent. A
        // picture-in-picture entry keeps the room state RoomManager already holds. The pull stream
        // is stored through setPushStream.
        if (!fromWindow) {
            RoomSession.getInstance().bind(this);
            RoomManager.getInstance().reset();
            RoomManager.getInstance().setMasterAvatar(radio.getAppface());
            RoomManager.getInstance().setMasterName(radio.getNickname());
            RoomManager.getInstance().setRoomBg(radio.getRoombg());
            RoomManager.getInstance().setRoomId(radio.getRoomid() + "");
            RoomManager.getInstance().setChatRoomId(radio.getChatRoomid());
            RoomManager.getInstance().setPushStream(radio.getPull_stream());
        }
        // The noble room id is set on both entry paths.
        NobleResources.setCurrentRoomId(radio.getRoomid() + "");
    }

    @Override
    public boolean isPreviewMode() {
        Logger.getInstance().debug("RoomPlayerLayout", "mFromWindow3:" + fromWindow);
        return fromWindow;
    }

    @Override
    protected void updateRoomUser(String agora, String agoraToken) {
        getCurrentPlayerLayout().setRtcChannel(agora, agoraToken);
    }

    @Override
    public void loadUserChatRoomInfo(final String roomId) {
        // Playback stops before the request. switchingRoom is cleared on success and on failure,
        // and handleRoomUserInfo sees every reply, or null on failure.
        getCurrentPlayerLayout().stopPlayback();
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("roomid", roomId);
        HttpClient.post(ApiUrls.url("/live/room/user_chatroom_info"), params, new HttpCallback(ChatRoomUserInfoResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                switchingRoom = false;
                if (response.getResult() == 1) {
                    ChatRoomUserInfoResponse uRes = (ChatRoomUserInfoResponse) response;
                    if (uRes.getData() != null) {
                        ChatRoomUserInfoResponse.ChatRoomUserInfo uInfo = uRes.getData();
                        saveRoomInfo(uInfo.getMasterIcon(), uInfo.getMasterName(), uInfo.getRoombg(), uInfo.getRoomid() + "", uInfo.getChatRoomid(), uInfo.getPushStream(),
                                uInfo.getClient_params().getAgora().getChannel_name(), uInfo.getClient_params().getAgora().getToken());

                        if (roomView != null) {
                            roomView.clearMessages();
                            roomView.addMessage(RoomMsgType.System, "", getString(StringRes.room_system_title), getString(StringRes.room_system_msg));
                            // The honor here comes from RoomManager, while loadChatRoomInfo takes
                            // it from the reply.
                            roomView.setMasterInfo(RoomManager.getInstance().getMasterAvatar(), RoomManager.getInstance().getMasterNickname(),RoomManager.getInstance().getRoomHonor());
                        }
                        fetchOnlineList();
                    }
                }
                handleRoomUserInfo(response);
            }

            @Override
            public void onFailure(Throwable exception) {
                handleRoomUserInfo(null);
                switchingRoom = false;
            }
        });
    }

    private void saveRoomInfo(String masterIcon, String masterName, String roombg, String roomId, String chatRoomId, String rtmpPullStream, String agora, String agoraToken) {
        // Old state is cleared and the session rebound before RoomManager is reset and refilled.
        // Only then does the player receive the agora channel and token.
        clearRoomState();
        RoomSession.getInstance().bind(this);
        RoomManager.getInstance().reset();
        NobleResources.getCurrentRoomId();
        RoomManager.getInstance().setAgoraChannel(agora);
        RoomManager.getInstance().setAgoraToken(agoraToken);
        RoomManager.getInstance().setMasterAvatar(masterIcon);
        RoomManager.getInstance().setMasterName(masterName);
        RoomManager.getInstance().setRoomBg(roombg);
        RoomManager.getInstance().setRoomId(roomId);
        RoomManager.getInstance().setChatRoomId(chatRoomId);
        RoomManager.getInstance().setPushStream(rtmpPullStream);
        NobleResources.setCurrentRoomId(roomId);

        updateRoomUser(agora, agoraToken);
        // Cancelling before starting restarts the 30-second timeout, so each new room gets the
        // full wait from this point.
        timeoutTimer.cancel();
        timeoutTimer.start();
    }

    @Override
    protected void onRoomReconnect() {

        // The master info is redrawn from RoomManager, then user info is fetched with the saved
        // page.
        roomView.setMasterInfo(RoomManager.getInstance().getMasterAvatar(), RoomManager.getInstance().getMasterNickname(),RoomManager.getInstance().getRoomHonor());
        fetchChatRoomUserInfo(fromPage);
        fromPage = null;
    }
    public void showRoomLayout(String coverURL) {
        FragmentManager fragmentManager=getSupportFragmentManager();
        RoomMainFragment mRoomFragment = (RoomMainFragment)fragmentManager.findFragmentByTag("roomMainFragment");
        // The fragment content is shown again, and the cover is drawn on the middle player page.
        if(mRoomFragment!=null){
            mRoomFragment.setContentHidden(false);
        }
        RoomPlayerLayout player = getCurrentPlayerLayout();
        if (player != null) {
            player.showCover(coverURL);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as other exits, so it also asks for confirmation during
        // link mic.
        onExitRequested();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds 1 for anything the base class does
        // during creation.
        roomMode = 1;
        super.onCreate(savedInstanceState);
        // The first 30-second timeout starts here.
        timeoutTimer.start();
    }

    @Override
    public void onMasterIncome(final String masterId, final String income) {
        Logger.getInstance().info("onReceiveMasterInCome");
        // The message is added from runOnHandler rather than directly in this callback.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                roomView.addMessage(RoomMsgType.Master, masterId, getString(StringRes.room_system_title), income);
            }
        });
    }

    /**
     * 用户同意邀请
     */
    @Override
    protected void onLianmaiAccepted(String roomId) {
        // An empty room id stops here with a toast, and neither the dialog nor the player is
        // touched.
        if (TextUtils.isEmpty(roomId)) {
            CommonUtils.toast("获取连麦信息失败:" + roomId);
            return;
        }
        new LianmaiDialog(this, LianmaiStatus.Accept).show();
        if (getCurrentPlayerLayout() != null) {
            getCurrentPlayerLayout().setRoomId(roomId);
        }
        if (roomView != null) {
            roomView.updateLianmai();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.getInstance().debug("RoomPlayerLayout", "onDestroy");
        // The timer is cancelled first so that onFinish cannot call onExitRequested after this
        // point.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // Removing the fragment also stops playback. The player is released after that, and
        // super.onDestroy runs last.
        removeMainFragment();
        PageTracker.beginPage("v1-直播间页-访问", NobleResources.getCurrentRoomId(), TextUtils.isEmpty(sourceFrom) ? "直播间页" : sourceFrom);
        getCurrentPlayerLayout().release();
        // The floating window is released and marked not shown only if it is showing.
        if (KsyFloatManager.getInstance().isShowing()) {
            KsyFloatManager.release();
            KsyFloatManager.getInstance().setShown(false);
        }
        super.onDestroy();
    }

    private void removeMainFragment() {
        getCurrentPlayerLayout().stopPlayback();
        FragmentManager fragmentManager=getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("roomMainFragment");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            // commitAllowingStateLoss lets the removal run after state has been saved, where
            // commit would throw IllegalStateException.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onRoomStateChanged(Integer state) {
        // Only state 0 leaves link mic. Other states do nothing here.
        if (state == 0) {
            getCurrentPlayerLayout().leaveLinkMicIfActive();
        }
    }
    @Override
    public Activity getActivity() {
        return this;
    }

    private void addMainFragment(){
        RoomMainFragment mRoomMainFragment = new RoomMainFragment();
        mRoomMainFragment.setHost(this);
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is what hideMainFragment, showRoomLayout and removeMainFragment look up.
        transaction.add(IdRes.room_main_parent, mRoomMainFragment,"roomMainFragment");
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Parses the intent like parseIntent, except that missing data is ignored instead of
        // finishing, fromWindow is left unchanged, and RoomManager is not refilled here;
        // switchToHallMaster takes over instead.
        Bundle bundle = intent.getBundleExtra("hall_master_bundle");
        if (bundle == null) {
            return;
        }
        HallMasterData radio = (HallMasterData) bundle.getSerializable("hall_master_data");
        if (radio == null) {
            return;
        }
        fromRadio = radio.getIsFromRadio();
        fromPage = intent.getStringExtra("from");
        sourceFrom = intent.getStringExtra("sourceFrom");
        switchToHallMaster(radio);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onEnterRoom(EnterChatRoomResultData result) {
        super.onEnterRoom(result);
        // Only the picture-in-picture path joins the chat room here, then clears the saved window
        // state (the flag too, so the join's own answer does not join again).
        if (fromWindow) {
            fromWindow = false;
            chatRoomLogined = true;
            RoomSession.getInstance().enterChatRoom(RoomManager.getInstance().getChatRoomId());
            RoomManager.getInstance().clearWindowState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd, which is sent from onStop.
        Analytics.onPageStart("live_player");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onPageEnd("live_player");
    }

    @Override
    public void onEnterDialogRequested() {
        // The dialog is shown from runOnHandler, not directly in this callback.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                showEnterDialogNow();
            }
        });
    }

    private void showEnterDialog() {
        // The dialog is created once per room and reused. The room id must be numeric for Integer.valueOf.
        if (!TextUtils.isEmpty(RoomManager.getInstance().getRoomId())
                && (enterDialog == null || !RoomManager.getInstance().getRoomId().equals(enterDialogRoomId))) {
            enterDialogRoomId = RoomManager.getInstance().getRoomId();
            enterDialog = new EnterRoomDialog(this, Integer.valueOf(RoomManager.getInstance().getRoomId()),
                    RoomManager.getInstance().getMasterAvatar(),
                    RoomManager.getInstance().getMasterNickname());
            enterDialog.setCancelable(false);
            enterDialog.setCanceledOnTouchOutside(false);
            enterDialog.setListener( this);
        }
        // If the room id was empty and no dialog was ever built, enterDialog is null here. The
        // exception is caught and logged instead of thrown.
        try {
            enterDialog.show();
        } catch (Exception ex) {
            Logger.getInstance().error(ex);
        }
        // Link mic is left and room state cleared whether or not the dialog could be shown.
        getCurrentPlayerLayout().leaveLinkMicIfActive();
        clearRoomState();
    }

    @Override
    public void onRoomClosed() {
        // Exits only when RoomManager holds no room info. The floating window is marked shown
        // before exitRoom runs.
        if (RoomManager.getInstance().getRoomInfo() == null) {
            KsyFloatManager.getInstance().setShown(true);
            exitRoom();
        }
    }

    @Override
    public void updateRoomTitle(String roomTitle) {
        // The title is also forwarded to the middle player page.
        super.updateRoomTitle(roomTitle);
        if (getCurrentPlayerLayout() != null) {
            getCurrentPlayerLayout().setRoomTitle(roomTitle);
        }
    }

    @Override
    protected void showLoadingDialog(String msg) {
        // One loading dialog is created lazily, cannot be cancelled, and is reused. Each call only
        // updates its message and shows it, which also leaves link mic.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setListener(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
        getCurrentPlayerLayout().leaveLinkMicIfActive();
    }
}
