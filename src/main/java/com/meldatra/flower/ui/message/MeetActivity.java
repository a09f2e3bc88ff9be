/*
 * Shows a list of friends to greet and the user's over-time status, and sends a greeting of text
 * and/or one image to a chosen friend through IMMessageSender. The friend list is read from the
 * App-wide meet-friends list and redrawn on every UserGreetChangesEvent from RxBus, which also
 * reloads over-time info through the presenter. Over-time data arrives in bindOverTimeInfo, is
 * stored in fields and drawn by refreshTimeoutViews; while assignment is stopped, a CountManager
 * listener counts the remaining seconds down and reloads the info at zero. Picking an image runs
 * through the permission request, the picker with request code 1001, onActivityResult and then the
 * send dialog.
 */
package com.meldatra.flower.ui.message;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.rxbus.RxBus;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.model.MeetOverTimeInfo;
import com.meldatra.flower.module.meet.FriendAdapter;
import com.meldatra.flower.module.meet.MeetPresenter;
import com.meldatra.flower.module.meet.MeetView;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.UserGreetChangesEvent;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.util.CountManager;
import com.meldatra.flower.util.ImagePicker;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.flower.view.dialog.SendMessageDialog;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MeetActivity extends MvpActivity<MeetView, MeetPresenter>
        implements MeetView, OnRefreshListener, FriendAdapter.FriendAdapterListener, CountManager.CountdownListener {
    @BindView(com.funnychat.mask.R.id.rv_list)
    public RecyclerView rvList;
    @BindView(com.funnychat.mask.R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;
    @BindView(com.funnychat.mask.R.id.psl_state)
    public PageStateLayout pslState;
    @BindView(R.id.tv_timeout_times)
    public TextView tvTimeoutTimes;
    @BindView(R.id.tv_timeout_rule)
    public TextView tvTimeoutRule;
    @BindView(R.id.tv_unfreeze)
    public TextView tvUnfreeze;
    @BindView(R.id.ll_unfreeze)
    public LinearLayout llUnfreeze;
    public int overTimeNum = 0;
    public int overTimeNumLimit = 5;
    public String overTimeHourLimit = "2小时";
    /**
     * Seconds left until unfreeze, set from milliseconds in bindOverTimeInfo and lowered by one on
     * each onCountdownTick.
     */
    public int remainderSeconds = 0;
    public boolean stopAssign = false;
    public FriendAdapter adapter;
    public List<FriendModel> friends = new ArrayList<>();
    /**
     * The current greeting's image URL and text; checkMeetCall reads both when it runs, so they
     * must be set before greetFriends is called.
     */
    public String mediaUrl;
    public String pendingText;
    public SendMessageDialog sendDialog;
    /**
     * Used only for the image-upload dialog; showProgress and hideProgress use the base class's
     * getLoadingDialog instead.
     */
    public LoadingDialog loadingDialog;

    @NonNull
    @Override
    public MeetPresenter createPresenter() {
        return new MeetPresenter();
    }

    @Override
    public void onLoadFailed() {
        // Retries by reloading the over-time info, the same as onNetError.
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meet;
    }

    @Override
    public MeetView initActionBar() {
        return this;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.white);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitle(R.string.meet);
    }

    @Override
    public void initListeners() {
        // Only triggers the over-time info request; onLoadFailed and onNetError call it again as a
        // retry.
        presenter.loadOverTimeInfo();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        pslState.setOnPageStateClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        // With refresh and load-more both disabled the user cannot pull the list; it changes only
        // through showFriends, from the initial call below and the greet-change subscription.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableRefresh(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        adapter = new FriendAdapter(this, friends, this);
        rvList.setAdapter(adapter);
        showFriends(App.getInstance().getMeetFriends());
        observeGreetChanges();
        refreshTimeoutViews();
    }

    private void observeGreetChanges() {
        // Each greet change redraws the list from App's meet friends and reloads over-time info,
        // so a greeting sent anywhere updates this screen.
        addDisposable(RxBus.getDefault().subscribe(UserGreetChangesEvent.class, (userGreetEvent) -> {
            showFriends(App.getInstance().getMeetFriends());
            presenter.loadOverTimeInfo();
        }));
    }

    private void refreshTimeoutViews() {
        String format = String.format(ResourceUtils.getString(R.string.meet_timeout_times), overTimeNum);
        SpannableString spannableString = new SpannableString(format);
        // The size and colour spans start at index 7 and cover as many characters as the count has
        // digits, e.g. overTimeNum 12 covers indexes 7 to 9.
        spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(this, 18)),
                7, String.valueOf(overTimeNum).length() + 7, Spanned.SPAN_MARK_MARK);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),
                7, String.valueOf(overTimeNum).length() + 7, Spanned.SPAN_MARK_MARK);
        tvTimeoutTimes.setText(spannableString);
        tvTimeoutRule.setText(String.format(ResourceUtils.getString(R.string.meet_timeout_rule), overTimeNumLimit, overTimeHourLimit));
        // When assignment is stopped the unfreeze row is shown and the countdown starts from
        // remainderSeconds.
        if (stopAssign) {
            llUnfreeze.setVisibility(View.VISIBLE);
            showUnfreezeCountdown();
        } else {
            llUnfreeze.setVisibility(View.GONE);
        }
    }

    private void showUnfreezeCountdown() {
        tvUnfreeze.setText(TimeUtils.formatCountdown(remainderSeconds));
        // The listener is removed in onCountdownTick when the count reaches zero and in onDestroy.
        CountManager.getInstance().addListener(this);
    }

    /**
     * 显示好友列表
     *
     * @param list
     */
    private void showFriends(List<FriendModel> list) {
        // The field list is the one the adapter holds, so it is refilled in place rather than
        // replaced; an empty result shows the empty page state.
        friends.clear();
        friends.addAll(list);
        if (friends.isEmpty()) {
            pslState.showEmpty();
        } else {
            pslState.showContent();
        }
        srlRefresh.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * 打招呼
     *
     * @param friends
     */
    private void greetFriends(List<FriendModel> friends) {
        // The image URL is cached before the presenter check, so it is kept even when the method
        // returns early.
        ChatUserInfoCache.cacheGreetImage(mediaUrl);
        if(presenter==null){
            return;
        }
        // Each friend gets its text/image pair and is recorded through App.addGreetedUser; the
        // success toast shows once per call.
        for (FriendModel friend : friends) {
            checkMeetCall(friend.getUserId());
            App.getInstance().addGreetedUser(friend.getUserId());
        }
        ToastUtils.getInstance().show("打招呼成功");
    }

    private void checkMeetCall(String userId) {
        // pendingText and mediaUrl are both read now, so the delayed task sends this greeting's
        // image 500 ms later even if the field changes in between.
        final boolean sentWithText = !TextUtils.isEmpty(pendingText);
        final String imageUrl = mediaUrl;
        if (sentWithText) {
            // Text goes out at once with 1 as the sixth argument; the image passes 1 there only
            // when no text was sent, so at most one message of a greeting carries 1.
            IMMessageSender.getInstance().sendTextMessage(userId, SessionTypeEnum.P2P, pendingText, false, false, 1, null);
        }

        // The image goes out shortly after the text message
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The no-argument Handler uses the calling thread's Looper, so this method must
                // run on a thread that has one, such as the UI thread.
                if (!TextUtils.isEmpty(imageUrl)) {
                    IMMessageSender.getInstance().sendImageMessage(userId, SessionTypeEnum.P2P, imageUrl, false, false, !sentWithText ? 1 : 0, null);
                }
            }
        }, 500);
    }

    @Override
    public void onNetError() {
        initListeners();
    }

    @Override
    public void openSendDialog(FriendModel friend) {
        // Unauthenticated users get the auth dialog and no send dialog.
        if (!AuthChecker.isAuthenticated()) {
            AuthChecker.showAuthDialog(this);
            return;
        }
        sendDialog = SendMessageDialog.create(this, friend);
        sendDialog.setOnSendListener(new SendMessageDialog.SendListener() {
            @Override
            public void onSend(String mediaUrl, String text) {
                List<FriendModel> friends = new ArrayList<>();
                friends.add(friend);
                // pendingText is reset to empty when nothing was typed, so an earlier greeting's
                // text is not sent again.
                if (!TextUtils.isEmpty(text)) {
                    pendingText = text;
                } else {
                    pendingText = "";
                }

                if (!TextUtils.isEmpty(mediaUrl)) {
                    // A URL beginning with "http" is used as is; anything else, such as a path
                    // from the picker, goes to the presenter's upload with the one-friend list.
                    if (mediaUrl.startsWith("http")) {
                        MeetActivity.this.mediaUrl = mediaUrl;
                        greetFriends(friends);
                    } else {
                        presenter.uploadImage(mediaUrl, 9, friends);
                    }
                } else {
                    // Clearing mediaUrl makes the delayed image send skip.
                    MeetActivity.this.mediaUrl = "";
                    greetFriends(friends);
                }
            }

            @Override
            public void onSelectImage() {
                requestStoragePermission();
            }
        });
        sendDialog.show();
    }

    public void requestStoragePermission() {
        // Both storage permissions are requested before the picker opens; denial only shows a
        // toast.
        requestPermissionsThenRun(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.getInstance().show("请授予读写权限后重试");
            }

            @Override
            public void onGranted() {
                openImagePicker();
            }
        });
    }

    private void openImagePicker() {
        // One image only, no camera or video; start(1001) must match the request code checked in
        // onActivityResult.
        ImagePicker.with(getActivity())
                .showCamera(false)
                .showImage(true)
                .setMaxCount(1)
                .showVideo(false)
                .setTitle(ResourceUtils.getString(R.string.select))
                .setMediaType(1)
                .start(1001);
    }

    @Override
    public void showProgress() {
        getLoadingDialog().show();
    }

    @Override
    public void hideProgress() {
        getLoadingDialog().dismiss();

    }

    @Override
    public void onFriendsLoaded(String mediaUrl, List<FriendModel> friends) {
        // Posted to the UI thread because greetFriends touches views and creates a Handler on the
        // current thread.
        runOnUiThread(() -> {
            this.mediaUrl = mediaUrl;
            greetFriends(friends);
        });
    }

    @Override
    public void bindOverTimeInfo(MeetOverTimeInfo info) {
        overTimeNum = info.getOverTimeNum();
        overTimeNumLimit = info.getOverTimeNumLimit();
        overTimeHourLimit = info.getOverTimeHourLimit();
        // Remainder time is in milliseconds and truncated to whole seconds, e.g. 90500 gives 90.
        remainderSeconds = (int) (info.getRemainderTime() / 1000);
        stopAssign = info.isStopAssign();
        refreshTimeoutViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data, which is ignored.
        if (data == null) return;
        if (requestCode == 1001) {
            ArrayList<MediaInfo> selectMedias = data.getParcelableArrayListExtra("selectedlist");
            // Only the first item is used, matching the picker's max count of 1; its path goes
            // back into the open send dialog.
            if (selectMedias == null || selectMedias.size() <= 0) return;
            MediaInfo mediaInfo = selectMedias.get(0);
            if (sendDialog != null) {
                sendDialog.setImagePath(mediaInfo.getPath());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so CountManager no longer calls into this destroyed
        // activity.
        CountManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void hideUploadDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showUploadDialog() {
        // A new dialog is made on each upload; hideUploadDialog dismisses only the latest one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setMessage("图片上传中...");
    }

    @Override
    public void onCountdownTick() {
        // E.g. at 2 the first tick shows 1; the next reaches 0, reloads over-time info and stops
        // listening.
        remainderSeconds--;
        if (remainderSeconds > 0) {
            tvUnfreeze.setText(TimeUtils.formatCountdown(remainderSeconds));
        } else {
            presenter.loadOverTimeInfo();
            CountManager.getInstance().removeListener(this);
        }
    }
}
