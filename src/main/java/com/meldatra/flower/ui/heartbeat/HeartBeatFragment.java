/*
 * Runs a swipe-card screen of other users' posters and, beside it, buttons for random text, voice
 * and video matching. The presenter loads pages into meetUsers, which backs cardAdapter; the swipe
 * listener sends like or unlike actions, spends the like quota, drops the top card and asks for
 * more pages. The fields pageNum, lastUserId and canLoadNextPage are shared between the page
 * callbacks and the swipe listener, and likeLimit and showLikeAnim are shared between the like
 * button and the swipe listener. newInstance must set activity before onCreateView, because the
 * adapter, dialogs and routing all use it.
 */
package com.meldatra.flower.ui.heartbeat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.EncounterUserListModel;
import com.meldatra.flower.http.model.HearbeatPosterModel;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.http.model.RandomMatchInfo;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.rxbus.event.UserSettingUpdatedEvent;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.widget.CompleteInfoView;
import com.meldatra.flower.widget.HeartBeatOptionView;
import com.meldatra.flower.widget.IconButton;
import com.meldatra.flower.widget.dialog.ImMatchingAnimDialog;
import com.meldatra.flower.widget.dialog.RandomMatchTypeDialog;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;
import com.meldatra.flower.widget.flingswipe.SwipeFlingAdapterView;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.flower.rxbus.RxBus;
import shared.client.core.ui.heartbeat.CardAdapter;
import shared.client.core.ui.heartbeat.HeartBeatPresenter;
import shared.client.core.ui.heartbeat.HeartBeatView;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.view.dialog.ChargeDialog;
import shared.client.core.widget.dialog.PosterDialogs;
import app.main.core.util.state.ActivityCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter results arrive through the HeartBeatView methods below, and this object is passed as
 * pslState's click listener, where onEmptyClick and onRetryClick both reload page one.
 */
public class HeartBeatFragment extends BaseMvpFragment<HeartBeatView, HeartBeatPresenter>
        implements HeartBeatView, ActivityCallbacks {

    @BindView(R.id.swipe_view)
    SwipeFlingAdapterView swipeView;

    @BindView(com.funnychat.mask.R.id.psl_state)
    PageStateLayout pslState;

    @BindView(R.id.ib_im_chat)
    IconButton ibImChat;

    @BindView(com.funnychat.mask.R.id.svga_anim)
    SVGAImageView svgaAnim;

    @BindView(R.id.ib_unlike)
    IconButton ibUnlike;

    @BindView(R.id.ib_like)
    IconButton ibLike;

    @BindView(R.id.iv_complete)
    ImageView ivComplete;

    @BindView(R.id.tv_complete_content1)
    TextView tvCompleteContent1;

    @BindView(R.id.tv_complete_content2)
    TextView tvCompleteContent2;

    @BindView(R.id.tv_to_complete)
    TextView tvToComplete;

    @BindView(R.id.rl_complete_holder)
    RelativeLayout rlCompleteHolder;

    @BindView(R.id.iv_complete_future)
    ImageView ivCompleteFuture;

    /**
     * Hidden until cardAdapter reports incomplete profile data through its listener, which then
     * makes it visible with that data.
     */
    @BindView(R.id.fl_complete)
    CompleteInfoView flComplete;

    @BindView(R.id.hbov_txt_chat)
    HeartBeatOptionView hbovTxtChat;

    @BindView(R.id.hbov_video_chat)
    HeartBeatOptionView hbovVideoChat;

    @BindView(R.id.hbov_audio_chat)
    HeartBeatOptionView hbovAudioChat;
    @BindView(R.id.hbov_more_options)
    HeartBeatOptionView hbovMoreOptions;

    /**
     * Built over meetUsers; pages are appended to that list directly, and only the first-page path
     * calls notifyDataSetChanged afterwards.
     */
    private CardAdapter cardAdapter;
    private List<HearbeatPosterModel> meetUsers;
    /**
     * Read once in initViews; the value 2 hides the private chat button and switches
     * refreshOptions to its certification-based branch.
     */
    private int userSex;   //当前登录账号的性别

    /**
     * Assigned only in newInstance, and never reassigned here.
     */
    private BaseActivity activity;
    // 当前页码
    private int pageNum = 1;
    /**
     * Cursor sent with loadMoreUsers; it is replaced only when a page comes back non-empty.
     */
    private String lastUserId;

    /**
     * Remaining-like quota; while it is null the like button ignores taps and updateLikeLimit does
     * nothing.
     */
    private EncounterUserListModel.LikeLimitVo likeLimit;
    /**
     * Set to false when the like button has already started the animation, so the like callback
     * skips a second play and restores it to true.
     */
    private boolean showLikeAnim = true;

    /**
     * Stops the fling listener from firing repeated loadMoreUsers calls: it is cleared when a
     * request is sent and set again on a non-empty next page or on failure.
     */
    private boolean canLoadNextPage = true;


    /**
     * Head of meetUsers, used as the private chat target; it stays null until the first non-empty
     * page.
     */
    private HearbeatPosterModel currentPoster;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_heart_beat, null);
        // Binding must come before initViews, which uses the bound views at once.
        setUnbinder(ButterKnife.bind(this, root));
        initViews();

        loadFirstPage();

        subscribeEvents();
        return root;
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Reset so that a retry or empty-state tap asks for page 1 again.
        pageNum = 1;
        presenter.loadUsers(pageNum);
    }

    private void subscribeEvents() {
        // An account update re-fetches the quota, which comes back through onLikeLimitLoaded; a
        // settings update redraws the match options.
        addSubscription(
                RxBus.getInstance().subscribe(UserAccountUpdatedEvent.class, event -> presenter.refreshLikeLimit()));
        addSubscription(
                RxBus.getInstance().subscribe(UserSettingUpdatedEvent.class, event -> refreshOptions())
        );
    }

    //初始化View
    private void initViews() {
        pslState.setOnPageStateClickListener(this);
        meetUsers = new ArrayList<>();
        cardAdapter = new CardAdapter(activity, meetUsers);
        swipeView.setAdapter(cardAdapter);
        // Tapping a card opens that user's home page.
        swipeView.setOnItemClickListener((event, view, item) -> {
            trackEvent("遇见", "个人主页");
            RouterUtils.toUserHome(activity, ((HearbeatPosterModel) item).getUserId());
        });
        userSex = AccountManager.getUserSex();
        // 性别为 2 时隐藏私聊按钮
        if (userSex == 2) {
            ibImChat.setVisibility(View.GONE);
        }
        // The adapter hands over the incomplete-info model; the overlay is shown and filled with
        // it.
        cardAdapter.setOnNoCompleteListener(completeInfoModel -> {
            flComplete.setVisibility(View.VISIBLE);
            flComplete.setData(completeInfoModel, activity);
        });

        ibImChat.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Taps before the first non-empty page do nothing.
                if (currentPoster != null) {
                    trackEvent("遇见", "私聊");
                    RouterUtils.toChat((Context) activity, currentPoster.getUserId(), currentPoster.getNickname());
                }
            }
        });

        ibUnlike.setOnClickListener(new SafeClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                // The 500 ms guard and the count check keep empty or rapid taps from acting.
                if (cardAdapter.getCount() > 0) {
                    swipeView.a(500);
                }
            }
        });

        ibLike.setOnClickListener(new SafeClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                if (likeLimit == null) {
                    return;
                }

                // With no likes left, this calls the listener's a(), which opens the recharge
                // dialog instead of swiping.
                if (likeLimit.getLastLikeCount() <= 0) {
                    swipeListener.a();
                } else {
                    // The animation plays here straight away, even with no cards, so the flag
                    // tells the like callback not to replay it.
                    showLikeAnim = false;
                    if (cardAdapter.getCount() > 0) {
                        swipeView.b(500);
                    }
                    playSvgaAnim();
                }
            }
        });
        refreshOptions();
    }

    private void playSvgaAnim() {
        // Stopping first makes a rapid second like restart the animation.
        if (svgaAnim.isAnimating()) {
            svgaAnim.stopAnimation();
        }

        // The view is shown only after the callback is set. The callback's onFinished() hides
        // it again.
        svgaAnim.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                svgaAnim.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {

            }
        });

        svgaAnim.setVisibility(View.VISIBLE);
        svgaAnim.startAnimation();
    }

    @Override
    public void onEmptyClick() {
        // The empty state and the error state both lead to the same first-page reload.
        loadFirstPage();
    }

    @Override
    public void onRetryClick() {
        loadFirstPage();
    }

    private void updateLikeLimit() {
        if (likeLimit == null) {
            return;
        }
        // Passes true only when the quota is used up; for example, a count of 1 goes to 0 after
        // one like and this passes true.
        swipeView.a(likeLimit.getLastLikeCount() <= 0);
    }


    /**
     * Attached only in onFirstPageLoaded, and only when the first page has users.
     */
    private SwipeFlingAdapterView.d_2 swipeListener = new SwipeFlingAdapterView.d_2() {
        @Override
        public void a(Object dataObject) {
            LogUtils.i("HeartBeatFragment", "喜欢");
            // 喜欢
            presenter.sendLikeAction(1, (HearbeatPosterModel) dataObject);

            // likeLimit is read without a null check; onFirstPageLoaded assigns it before
            // attaching this listener. Example: a count of 3 becomes 2.
            int count = likeLimit.getLastLikeCount();
            likeLimit.setLastLikeCount(count - 1);
            LogUtils.d("onRightCardExit", "onRightCardExit==>count==>" + likeLimit.getLastLikeCount());
            updateLikeLimit();

            // A button-driven like has already played the animation, so only the flag is reset.
            if (showLikeAnim) {
                playSvgaAnim();
            } else {
                showLikeAnim = true;
            }
        }

        @Override
        public void b() {
            // Drops the top card, then points currentPoster at the new head; when nothing is left,
            // it reloads with the current pageNum and does not reset it.
            if (cardAdapter.getCount() > 0) {
                cardAdapter.removeItem(0);
            }
            if (meetUsers.size() > 0) {
                currentPoster = meetUsers.get(0);
                LogUtils.i("HeartBeatFragment", "移除");
            } else {
                presenter.loadUsers(pageNum);
            }
        }

        @Override
        public void b(Object dataObject) {
            LogUtils.i("HeartBeatFragment", "不喜欢");
            // 不喜欢
            presenter.sendLikeAction(0, (HearbeatPosterModel) dataObject);
        }

        @Override
        public void a(int i) {
            // The first call after a load sends the next-page request and closes the gate. While
            // that request is pending, only the one-card case below asks again.
            if (canLoadNextPage) {
                LogUtils.d("onAdapterAboutToEmpty", "itemsInAdapter==>" + i);
                canLoadNextPage = false;
                presenter.loadMoreUsers(lastUserId, pageNum);
                return;
            }

            // 只剩最后一张时再请求一次
            if (cardAdapter.getCount() == 1 && !canLoadNextPage) {
                canLoadNextPage = false;
                presenter.loadMoreUsers(lastUserId, pageNum);
            }
        }

        @Override
        public void a() {
            // Once the recharge flow finishes, the callback re-fetches the quota.
            VipRechargeDialog.showWithCallback(activity, 5, () -> presenter.refreshLikeLimit());
        }

        @Override
        public void onScroll(float scrollProgressPercent, float scrollXProgress) {
        }
    };

    @Override
    public HeartBeatView getMvpView() {
        return this;
    }

    @Override
    public void onFragmentShown() {

    }

    @Override
    @NonNull
    public HeartBeatPresenter createPresenter() {
        return new HeartBeatPresenter();
    }

    @Override
    public void onLikeResult(boolean favorable, HearbeatPosterModel posterModel) {
        // A match result shows the poster dialog with the other user's id, nickname and avatar; an
        // unfavorable result shows nothing.
        if (favorable) {
            PosterDialogs.instance.create(activity,
                    posterModel.getUserId(),
                    posterModel.getNickname(),
                    posterModel.getAvatar()).show();
        }
    }


    @Override
    public void onNextPageLoaded(EncounterUserListModel encounterUserListModel) {
        // An empty or null page leaves canLoadNextPage false, so only the one-card branch of the
        // listener can ask again.
        if (encounterUserListModel.getMeetUserVoList() != null && encounterUserListModel.getMeetUserVoList().size() > 0) {
            lastUserId = encounterUserListModel.getLastUserId();
            // Example: page 2 loads, so pageNum becomes 3 for the next request.
            pageNum++;
            meetUsers.addAll(encounterUserListModel.getMeetUserVoList());
            canLoadNextPage = true;
        }
    }


    @Override
    public void onLikeLimitLoaded(EncounterUserListModel encounterUserListModel) {
        // Replaces the quota with the server's value, which undoes local decrements.
        likeLimit = encounterUserListModel.getLikeLimitVo();
        updateLikeLimit();

    }

    @Override
    public void onFirstPageLoaded(EncounterUserListModel encounterUserListModel) {
        // The quota is stored even when the page is empty.
        likeLimit = encounterUserListModel.getLikeLimitVo();
        if (encounterUserListModel.getMeetUserVoList() != null && encounterUserListModel.getMeetUserVoList().size() > 0) {
            pslState.showContent();
            // Swiping and the fling listener are enabled only on this first-page path.
            swipeView.setIsNeedSwipe(true);
            swipeView.setFlingListener(swipeListener);
            lastUserId = encounterUserListModel.getLastUserId();
            // Example: from 1 to 2, so the first loadMoreUsers asks for page 2.
            pageNum += 1;
            meetUsers.addAll(encounterUserListModel.getMeetUserVoList());
            cardAdapter.setSelfInfo(encounterUserListModel.getUserOneselfInfoVo().isCompleteInformation(), encounterUserListModel.getUserOneselfInfoVo().isLiveCertification());
            cardAdapter.notifyDataSetChanged();
            // The first card becomes the private chat target.
            currentPoster = meetUsers.get(0);
        } else {
            pslState.showEmpty();
        }
        updateLikeLimit();
    }

    @Override
    public void showLoading() {
        getLoadingDialog(getContext()).show();
    }

    @Override
    public void hideLoading() {
        getLoadingDialog(getContext()).dismiss();
    }

    @Override
    public void onLoadFailed() {
        pslState.showError();
    }

    @Override
    public void onLoadMoreFailed() {
        // Reopens the gate so that the next low-cards callback retries.
        canLoadNextPage = true;
    }

    @Override
    public void onLikeLimitReached() {
        // Uses type 13 here, while the swipe listener's recharge dialog uses 5.
        VipRechargeDialog.show(activity, 13);
    }

    @Override
    public void onVoiceMatched(RandomMatchInfo randomMatchInfo) {
        // Type 0 here and type 1 in onVideoMatched select the dialog variant for voice and for
        // video.
        RandomMatchTypeDialog.create(this.activity, 0, randomMatchInfo).show();

    }

    @Override
    public void onVideoMatched(RandomMatchInfo randomMatchInfo) {
        RandomMatchTypeDialog.create(this.activity, 1, randomMatchInfo).show();

    }

    @Override
    public void onImMatched(RandomImMatchInfo randomImMatchInfo) {
        ImMatchingAnimDialog.create(this.activity, randomImMatchInfo).show();
    }

    private void refreshOptions() {
        UserSettingInfo userSetting = AccountManager.getUserSetting();
        // With no cached settings, it requests them and stops; the UserSettingUpdatedEvent
        // subscription calls this method again.
        if (userSetting == null) {
            AccountManager.requestUserSetting();
            return;
        }

        hbovMoreOptions.setIntro(R.string.please_looking_forward);

        // For userSex 2 the open state follows certification: goddess status 1 opens all three per
        // settings, live status 1 opens text and audio with video forced closed, and otherwise all
        // are closed. Other users get only intro text.
        if (userSex == 2) {
            hbovTxtChat.setIntro(R.string.txt_match_chat);
            hbovAudioChat.setIntro(R.string.audio_match_chat);
            hbovVideoChat.setIntro(R.string.video_chat_flash);
            if (userSetting.getGooddessCertificationStatus() == 1) {
                hbovTxtChat.setOpened(userSetting.isRandomIMChat());
                hbovAudioChat.setOpened(userSetting.isRandomVoiceChat());
                hbovVideoChat.setOpened(userSetting.isRandomVideoChat());
            } else if (userSetting.getLiveCertificationStatus() == 1) {
                hbovTxtChat.setOpened(userSetting.isRandomIMChat());
                hbovAudioChat.setOpened(userSetting.isRandomVoiceChat());
                hbovVideoChat.setOpened(false);
            } else {
                hbovTxtChat.setOpened(false);
                hbovAudioChat.setOpened(false);
                hbovVideoChat.setOpened(false);
            }
        } else {
            hbovTxtChat.setIntro(R.string.connect_online_ta);
            hbovVideoChat.setIntro(R.string.react_video_with_ta);
            hbovAudioChat.setIntro(R.string.looking_for_nice_voice);
        }

        // Listeners are set again on every call, and each lambda keeps the userSetting read in
        // that call.
        hbovTxtChat.setOnOptionClickListener(() -> {
            if (userSex == 2) {
                // Either certification opens match settings; otherwise a ChargeDialog of type 0
                // here, or type 1 for audio, is shown.
                if (userSetting.getGooddessCertificationStatus() == 1 || userSetting.getLiveCertificationStatus() == 1){
                    RouterUtils.toMatchSettings(activity);
                }else{
                    ChargeDialog.create(activity, 0).show();
                }
            } else {
                trackEvent("遇见", "在线畅聊");
                // Results come back through onImMatched, and for the other buttons through
                // onVoiceMatched and onVideoMatched.
                presenter.matchIm();
            }
        });

        hbovAudioChat.setOnOptionClickListener(() -> {
            if (userSex == 2) {
                if (userSetting.getGooddessCertificationStatus() == 1 || userSetting.getLiveCertificationStatus() == 1){
                    RouterUtils.toMatchSettings(activity);
                }else{
                    ChargeDialog.create(activity, 1).show();
                }
            } else {
                trackEvent("遇见", "心动连麦");
                presenter.matchVoice();
            }
        });

        hbovVideoChat.setOnOptionClickListener(() -> {
            if (userSex == 2) {
                // Video needs goddess certification alone; live certification is not enough.
                if (userSetting.getGooddessCertificationStatus() == 1) {
                    RouterUtils.toMatchSettings(activity);
                } else {
                    ToastUtils.getInstance().show(R.string.only_goddess_can_answer_random_video);
                }
            } else {
                trackEvent("遇见", "视频闪聊");
                presenter.matchVideo();
            }
        });
    }

    /**
     * The only place activity is set; it is stored as a plain field, not passed through arguments.
     */
    public static HeartBeatFragment newInstance(MainActivity activity) {
        HeartBeatFragment fragment = new HeartBeatFragment();
        fragment.activity = activity;
        return fragment;
    }
}
