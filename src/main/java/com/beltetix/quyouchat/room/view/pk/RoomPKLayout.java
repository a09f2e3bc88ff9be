/*
 * Draws a live-room PK overlay and moves it through the phases init, bao, countdown and punish.
 * startPk puts the user whose uid is the room id on the left, plays the intro animations and
 * starts a CountDownTimer. Server pushes (applyPkInfo, onBaoStarted, onCountdownStarted,
 * showPkResult) change pkState through setState, which swaps the timer, result and loser views.
 * One timer serves every phase: onTick renders according to pkState, and onFinish mostly calls
 * syncPkState, whose reply comes back through applyPkInfo. Scores drive the bar, pushed gifts show
 * one at a time from a queue, and endPk stops the timer and the gift chain.
 */
package com.beltetix.quyouchat.room.view.pk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.LiveUserPkBean;
import com.beltetix.quyouchat.bean.RoomPKBao;
import com.beltetix.quyouchat.bean.RoomPKInfo;
import com.beltetix.quyouchat.bean.RoomPKResult;
import com.beltetix.quyouchat.bean.http.IntegerResponse;
import com.beltetix.quyouchat.bean.http.PKSyncResponse;
import com.beltetix.quyouchat.bean.http.RoomPKInviteResponse;
import com.beltetix.quyouchat.bean.http.RoomPKStartResponse;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.room.view.PkInvitePopup;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.live.pk.PkCallback;
import com.beltetix.quyouchat.liveroom.contract.PkInviteListener;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class RoomPKLayout extends FrameLayout {

    private ProgressBar progressBar;
    private TextView leftScoreText;
    private TextView rightScoreText;

    private SimpleDraweeView rightAvatar;
    private TextView rightNicknameText;
    private View followButton;

    private View rootLayout;
    private View parentLayout;
    private View firstGiftButton;
    private View rightIntroButton;
    private View closeButton;
    private TextView tipsText;
    /**
     * Hides the tip text; showToast removes any pending copy of this runnable before posting it
     * again, so each new tip gets its full display time.
     */
    private final Runnable hideTipsRunnable = () -> tipsText.setVisibility(View.GONE);

    /**
     * Whole seconds left in the main match, recorded by onTick only during init or countdown;
     * onBaoStarted subtracts the bao length from it, and when bao finishes the timer restarts with
     * what is left.
     */
    private int remainingSeconds;
    /**
     * The single live timer for every phase; setTimer cancels the previous one before creating
     * another, and endPk and syncPkState cancel it when the PK is over, so two timers never tick
     * at once.
     */
    private CountDownTimer countDownTimer;

    private TextView timer1Text;
    private TextView timer2Text;
    private TextView countdownText;
    private ImageView timer1Icon;
    private View timerLayout1;

    private View resultLayout;
    private ImageView winResultImage;
    private ImageView loseResultImage;
    private ImageView resetResultButton;

    /**
     * The right side is the opponent and the left side is the user whose uid equals the room id,
     * as chosen in startPk; both are null before startPk and after endPk, and the click and
     * network paths check rightUser for null first.
     */
    private RoomPKStartResponse.RoomPKUser rightUser;
    private RoomPKStartResponse.RoomPKUser leftUser;

    // 礼物
    private View giftLayout;
    private TextView giftNumText;
    private SimpleDraweeView giftIcon;
    /**
     * The gift now on screen, or null while the gift layout is hidden; addGift merges repeats of
     * this gift id into it instead of queueing them.
     */
    private GiftInfo currentGift;

    private Context context;


    private ImageView startAnimationView;
    private LottieAnimationView centerAnimation;


    // pk接口回调
    private PkCallback pkCallback;
    // 邀请回调
    private PkInviteListener inviteListener;

    /**
     * 我的动画layout
     */
    private View myInfoLayout;

    /**
     * 对方动画layout
     */
    private View otherInfoLayout;

    /**
     * 我的头像
     */
    private ImageView myHeadImage;

    /**
     * 我的昵称
     */
    private TextView myNicknameText;

    /**
     * 对方头像
     */
    private ImageView otherHeadImage;

    /**
     * 对方昵称
     */
    private TextView otherNicknameText;

    /**
     * mvp头像
     */
    private ImageView mvpHeadImage;

    /**
     * mvp昵称
     */
    private TextView mvpNicknameText;

    /**
     * mvp分数
     */
    private TextView mvpScoreText;

    /**
     * MVP details from the last showPkResult, read by setState when it enters punish; the MVP card
     * only plays when both nickname and avatar are non-empty.
     */
    private String mvpNickname;
    private String mvpAppface;
    private int mvpScore;

    /**
     * Kept so that a new score pulse can cancel one still running on the same text.
     */
    private ObjectAnimator leftScoreAnimator;
    private ObjectAnimator rightScoreAnimator;
    /**
     * Current phase; the shared timer's onTick and onFinish branch on it, and the end value turns
     * syncPkState into a call that only cancels the timer.
     */
    private PkState pkState = PkState.init;
    /**
     * Waiting gifts in arrival order: addGift appends at the tail and showNextGiftRunnable takes
     * from the head.
     */
    private Deque<GiftInfo> giftQueue = new LinkedList<>();
    /**
     * 胜利者 uid
     */
    private String winnerUid = null;

    /**
     * MVP动画
     */
    private View mvpAnimLayout;

    /**
     * pk贡献上榜
     */
    private RecyclerView leftContributionList;
    private RecyclerView rightContributionList;
    private PkContributionAdapter leftAdapter;
    private PkContributionAdapter rightAdapter;

    /**
     * Tapping any entry of the right contribution list opens the invite popup with position 1, and
     * the left list with position 0; the tapped row itself is not passed on.
     */
    private BaseQuickAdapter.OnItemClickListener rightItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            showInvitePopup(1);
        }
    };
    private BaseQuickAdapter.OnItemClickListener leftItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            showInvitePopup(0);
        }
    };

    /**
     * Shows one side's top contributors, with each bean's seating choosing the row: -1 is an empty
     * seat with this side's empty icon, 0 gets the MVP badge and 1 to 3 get rank badges. Any other
     * seating matches no branch and leaves the row as it was bound before.
     */
    private static class PkContributionAdapter extends BaseQuickAdapter<LiveUserPkBean, BaseViewHolder> {
        private int emptyIconRes;

        /**
         * A left value of 1 selects the left empty-seat icon; any other value selects the right
         * one.
         */
        public PkContributionAdapter(int left, List<LiveUserPkBean> list) {
            super(LayoutRes.item_live_pk_con_layout, list);
            if (left == 1) {
                emptyIconRes = DrawableRes.icon_live_pk_con_left_empty;
            } else {
                emptyIconRes = DrawableRes.icon_live_pk_con_right_empty;
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveUserPkBean item) {
            // For example, after a result setMvpSeating gives the winning side's top bean seating
            // 0, so its row swaps its rank badge for the MVP badge on the next bind.
            int topGraphics = item.getSeating();
            if (topGraphics == -1) {
                helper.setGone(IdRes.item_live_pk_con_head_effect, false);
                helper.setImageResource(IdRes.item_live_pk_con_head, emptyIconRes);
            } else if (topGraphics == 0) {
                helper.setGone(IdRes.item_live_pk_con_head_effect, true);
                helper.setImageResource(IdRes.item_live_pk_con_head_effect, DrawableRes.icon_live_pk_con_mvp);
                ImageLoader.loadImage(helper.getView(IdRes.item_live_pk_con_head), item.getAppface());
            } else if (topGraphics == 1) {
                helper.setGone(IdRes.item_live_pk_con_head_effect, true);
                helper.setImageResource(IdRes.item_live_pk_con_head_effect, DrawableRes.icon_live_pk_con_first);
                ImageLoader.loadImage(helper.getView(IdRes.item_live_pk_con_head), item.getAppface());
            } else if (topGraphics == 2) {
                helper.setGone(IdRes.item_live_pk_con_head_effect, true);
                helper.setImageResource(IdRes.item_live_pk_con_head_effect, DrawableRes.icon_live_pk_con_second);
                ImageLoader.loadImage(helper.getView(IdRes.item_live_pk_con_head), item.getAppface());
            } else if (topGraphics == 3) {
                helper.setGone(IdRes.item_live_pk_con_head_effect, true);
                helper.setImageResource(IdRes.item_live_pk_con_head_effect, DrawableRes.icon_live_pk_con_third);
                ImageLoader.loadImage(helper.getView(IdRes.item_live_pk_con_head), item.getAppface());
            }
        }
    }

    /**
     * Slides both info cards in from opposite edges. The left card moves from -164dp to 15dp in
     * 500ms, overshooting, then settles at 0 in 300ms, and the right card mirrors this with the
     * signs flipped. Only the left set has a listener because both sets last the same 800ms, and
     * its end schedules the slide-out.
     */
    private final Runnable showAnimRunnable = new Runnable() {
        @Override
        public void run() {
            myInfoLayout.setVisibility(View.VISIBLE);
            otherInfoLayout.setVisibility(View.VISIBLE);

            ObjectAnimator left1Animator = ObjectAnimator.ofFloat(myInfoLayout, "translationX", DensityUtil.dp2px(-164), DensityUtil.dp2px(15));
            ObjectAnimator left2Animator = ObjectAnimator.ofFloat(myInfoLayout, "translationX", DensityUtil.dp2px(15), 0);
            AnimatorSet left1AnimatorSet = new AnimatorSet();
            left1Animator.setDuration(500);
            left2Animator.setDuration(300);
            left1AnimatorSet.playSequentially(left1Animator, left2Animator);

            ObjectAnimator right1Animator = ObjectAnimator.ofFloat(otherInfoLayout, "translationX", DensityUtil.dp2px(164), DensityUtil.dp2px(-15));
            ObjectAnimator right2Animator = ObjectAnimator.ofFloat(otherInfoLayout, "translationX", DensityUtil.dp2px(-15), 0);
            AnimatorSet right1AnimatorSet = new AnimatorSet();
            right1Animator.setDuration(500);
            right2Animator.setDuration(300);
            right1AnimatorSet.playSequentially(right1Animator, right2Animator);

            left1AnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scheduleHideAnimation();
                }
            });
            left1AnimatorSet.start();
            right1AnimatorSet.start();
        }
    };

    /**
     * Reverses the slide-in: each card first moves 15dp inward over 300ms, then leaves to 164dp
     * outside over 500ms. When the left set ends both cards are set GONE, which is why
     * showAnimRunnable makes them VISIBLE again before animating.
     */
    private final Runnable hideAnimRunnable = new Runnable() {
        @Override
        public void run() {
            ObjectAnimator left1AmiAnimator = ObjectAnimator.ofFloat(myInfoLayout, "translationX", DensityUtil.dp2px(15), DensityUtil.dp2px(-164));
            ObjectAnimator left2AmiAnimator = ObjectAnimator.ofFloat(myInfoLayout, "translationX", 0, DensityUtil.dp2px(15));

            AnimatorSet left1Animationset = new AnimatorSet();
            left1AmiAnimator.setDuration(500);
            left2AmiAnimator.setDuration(300);
            left1Animationset.playSequentially(left2AmiAnimator, left1AmiAnimator);

            ObjectAnimator right1AmiAnimator = ObjectAnimator.ofFloat(otherInfoLayout, "translationX", DensityUtil.dp2px(-15), DensityUtil.dp2px(164));
            ObjectAnimator right2AmiAnimator = ObjectAnimator.ofFloat(otherInfoLayout, "translationX", 0, DensityUtil.dp2px(-15));

            AnimatorSet right1Animationset = new AnimatorSet();
            right1AmiAnimator.setDuration(500);
            right2AmiAnimator.setDuration(300);
            right1Animationset.playSequentially(right2AmiAnimator, right1AmiAnimator);

            left1Animationset.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    myInfoLayout.setVisibility(View.GONE);
                    otherInfoLayout.setVisibility(View.GONE);
                }
            });
            left1Animationset.start();
            right1Animationset.start();
        }
    };

    /**
     * All three constructors go through initViews, so the view is set up the same way whether it
     * is built in code or inflated from XML.
     */
    public RoomPKLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RoomPKLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RoomPKLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Follows the opponent, sending its uid both as follow_uid and as roomid; a result of 1 hides
     * the follow button, and any other result toasts the server message. Without an opponent
     * nothing is sent.
     */
    private void followUser() {
        if (null == rightUser) return;
        HashMap<String, String> params = CommonUtils.createBaseParams();
        params.put("follow_uid", rightUser.getUid());
        params.put("roomid", rightUser.getUid());
        HttpClient.request(ApiUrls.getUrl("/live/fans/follow"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                if (baseResponse.getResult() == 1) {
                    followButton.setVisibility(View.GONE);
                    CommonUtils.toast("关注成功");
                } else {
                    CommonUtils.toast(baseResponse.getMsg());
                }
            }
        });
    }

    /**
     * Asks the server to stop the PK for this room with from set to 0. The overlay is only torn
     * down through endPk when the result is 1 and a PkCallback is present, so a failed or rejected
     * request leaves the PK on screen.
     */
    private void closePk() {
        HashMap<String, String> params = CommonUtils.createBaseParams();
        params.put("roomid", RoomManager.getInstance().getRoomId());
        params.put("from", "0");
        HttpClient.request(ApiUrls.getUrl("/live/pk/off"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                if (baseResponse.getResult() == 1) {
                    if (pkCallback != null) {
                        endPk();
                    }
                }
            }
        });
    }

    /**
     * Keeps both cards on screen for 1500ms after the slide-in ends before sliding them back out.
     */
    private void scheduleHideAnimation() {
        postDelayed(hideAnimRunnable, 1500);
    }

    /**
     * Binds every child view, wires the shared click listener and both contribution lists, then
     * sizes the overlay from the room's video height. The casts carry layout rules: the bottom
     * layout and the centre animation must have FrameLayout layout params, and the loser layout
     * used in setState must have ConstraintLayout params.
     */
    private void initViews(Context context) {
        this.context = context;

        // Attaches to this FrameLayout, so findViewById on this and on view reach the same
        // children.
        View view = LayoutInflater.from(context).inflate(LayoutRes.room_pk_layout, this, true);
        rootLayout = findViewById(IdRes.room_pk_root_layout);
        parentLayout = view.findViewById(IdRes.room_pk_parent);

        timerLayout1 = view.findViewById(IdRes.room_pk_timer_layout1);

        timer1Icon = view.findViewById(IdRes.room_pk_timer1_icon);
        timer1Text = view.findViewById(IdRes.room_pk_timer1);
        timer2Text = view.findViewById(IdRes.room_pk_timer2);
        countdownText = view.findViewById(IdRes.room_pk_time_countdown);

        closeButton = view.findViewById(IdRes.room_pk_close);
        closeButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(pkClickListener));

        progressBar = view.findViewById(IdRes.room_pk_progress);
        // The score bar starts even at 50 until the first updateScores call.
        progressBar.setProgress(50);

        leftScoreText = view.findViewById(IdRes.room_pk_left_num);
        rightScoreText = view.findViewById(IdRes.room_pk_right_num);
        leftScoreText.setText("0");
        rightScoreText.setText("0");

        firstGiftButton = view.findViewById(IdRes.room_pk_gift_first);
        firstGiftButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(pkClickListener));

        rightIntroButton = view.findViewById(IdRes.room_pk_right_intro);
        rightIntroButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(pkClickListener));

        rightAvatar = view.findViewById(IdRes.room_pk_right_appface);
        rightNicknameText = view.findViewById(IdRes.room_pk_right_nickname);

        followButton = view.findViewById(IdRes.room_pk_right_follow);
        followButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(pkClickListener));

        tipsText = view.findViewById(IdRes.room_pk_tips);

        resultLayout = view.findViewById(IdRes.room_pk_result_layout);
        winResultImage = view.findViewById(IdRes.room_pk_result_left);
        loseResultImage = view.findViewById(IdRes.room_pk_result_right);

        resetResultButton = view.findViewById(IdRes.room_pk_result_again);
        resetResultButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(pkClickListener));

        giftLayout = view.findViewById(IdRes.room_pk_gift_layout);
        giftNumText = view.findViewById(IdRes.room_pk_gift_num);
        giftIcon = view.findViewById(IdRes.room_pk_gift_icon);

        myInfoLayout = view.findViewById(IdRes.room_pk_my_info_layout);
        otherInfoLayout = view.findViewById(IdRes.room_pk_other_info_layout);
        myHeadImage = view.findViewById(IdRes.room_pk_my_info_head);
        myNicknameText = view.findViewById(IdRes.room_pk_my_info_nickname);
        otherHeadImage = view.findViewById(IdRes.room_pk_other_info_head);
        otherNicknameText = view.findViewById(IdRes.room_pk_other_info_nickname);

        mvpAnimLayout = view.findViewById(IdRes.room_pk_result_mvp_anim);
        mvpHeadImage = view.findViewById(IdRes.room_pk_result_mvp_head);
        mvpNicknameText = view.findViewById(IdRes.room_pk_result_mvp_nickname);
        mvpScoreText = view.findViewById(IdRes.room_pk_result_mvp_score);

        leftContributionList = view.findViewById(IdRes.room_pk_center_left_contribution_recyclerview);
        rightContributionList = view.findViewById(IdRes.room_pk_center_right_contribution_recyclerview);

        startAnimationView = view.findViewById(IdRes.room_pk_animation);

        centerAnimation = view.findViewById(IdRes.room_pk_center_animation);

        loseBottomLayout = view.findViewById(IdRes.room_pk_bottom_layout_lose);

        // Before the first layout pass getWidth returns 0, so this first call puts the centre
        // animation's left margin at half the screen width, for example 540 on a 1080px screen.
        centerAnimation.playAnimation();
        updateProgressPosition(50);

        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getContext());
        leftLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(getContext());
        rightLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        leftContributionList.setLayoutManager(leftLayoutManager);
        rightContributionList.setLayoutManager(rightLayoutManager);

        // Spacing between seats: left list items get 10dp on their right, right list items 10dp on
        // their left.
        leftContributionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = DensityUtil.dp2px(10);
            }
        });

        rightContributionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DensityUtil.dp2px(10);
            }
        });

        // The values 1 and 2 only choose which empty-seat icon each adapter uses.
        leftAdapter = new PkContributionAdapter(1, new ArrayList<>());
        rightAdapter = new PkContributionAdapter(2, new ArrayList<>());
        leftAdapter.setOnItemClickListener(leftItemClickListener);
        rightAdapter.setOnItemClickListener(rightItemClickListener);
        leftContributionList.setAdapter(leftAdapter);
        rightContributionList.setAdapter(rightAdapter);
        // Fills both lists with three placeholder beans so the seats show before any contribution
        // data arrives.
        setUserConList(null, null);

        // The overlay is the video height plus 40dp and 25dp; with a 600px video at density 3 that
        // is 600 + 120 + 75 = 795px, while the inner parent layout matches the video height
        // exactly.
        rootLayout.getLayoutParams().height = RoomManager.getInstance().getVideoHeight() + DensityUtil.dp2px(40) + DensityUtil.dp2px(25);
        parentLayout.getLayoutParams().height = RoomManager.getInstance().getVideoHeight();

        // The bottom layout sits 23dp below the bottom edge of the video area, measured as video
        // height plus 23dp from the top.
        LayoutParams bottomLayoutParams = (LayoutParams) findViewById(IdRes.room_pk_bottom_layout).getLayoutParams();
        bottomLayoutParams.topMargin = DensityUtil.dp2px(23) + RoomManager.getInstance().getVideoHeight();
    }

    /**
     * Shown only in punish when there is a winner; setState re-anchors it to the losing side's
     * edge.
     */
    private View loseBottomLayout;
    /**
     * One step of the gift chain: takes the next queued gift, shows it for giftTime seconds, then
     * posts itself again on giftLayout. An empty queue, or a gift with id 0, ends the chain by
     * clearing currentGift and hiding the layout, which is the state addGift checks before
     * restarting the chain.
     */
    private final Runnable showNextGiftRunnable = new Runnable() {
        @Override
        public void run() {
            GiftInfo giftInfo = giftQueue.pollFirst();
            // An id of 0 acts like an empty queue; for example, a queue of A, a gift with id 0,
            // then C shows A, then hides, and C waits until the next addGift posts the chain
            // again.
            if (null == giftInfo || giftInfo.getGiftId() == 0) {
                currentGift = null;
                giftLayout.setVisibility(View.GONE);
                return;
            }
            currentGift = giftInfo;

            giftLayout.setVisibility(View.VISIBLE);
            giftNumText.setText(String.valueOf(" " + giftInfo.getGiftNum() + " x "));
            ImageLoader.loadImageWithPlaceholder(giftIcon, giftInfo.getGiftUrl(), ColorRes.transparent);

            // giftTime is in seconds, so 3 keeps the gift up for 3000ms, and 0 moves to the next
            // gift at once.
            int showGiftTime = giftInfo.getGiftTime() * 1000;
            giftLayout.postDelayed(showNextGiftRunnable, showGiftTime);
        }
    };

    /**
     * Fades the view to transparent over 2000ms, then sets it GONE; it stays at alpha 0, so a
     * later reveal has to restore alpha, as showMvpAnimation does by animating from 0.
     */
    private void fadeOutAndHide(View view) {
        ObjectAnimator alphaAnimator =
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        alphaAnimator.setDuration(2000);
        alphaAnimator.start();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    private void hideAnimationView() {
        startAnimationView.setVisibility(View.GONE);
    }

    /**
     * Both result images shrink from 1.4x to normal size over 1500ms; the same holders drive both
     * animators, each on its own target.
     */
    private void playScoreScaleAnimation() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.4f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.4f, 1f);
        ObjectAnimator winObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(winResultImage, scaleX, scaleY).setDuration(1500);
        ObjectAnimator loseObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(loseResultImage, scaleX, scaleY).setDuration(1500);

        winObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        loseObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        winObjectAnimator.start();
        loseObjectAnimator.start();
    }

    /**
     * Pulses one score text to 1.7x and back over 650ms. A pulse still running on the same side is
     * cancelled first, so rapid score updates restart the pulse instead of stacking.
     */
    private void pulseScore(boolean isLeft) {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.7f, 1.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.7f, 1.0f);
        if (isLeft) {
            if (leftScoreAnimator != null && leftScoreAnimator.isRunning()) {
                leftScoreAnimator.cancel();
                leftScoreAnimator = null;
            }
            leftScoreAnimator = ObjectAnimator.ofPropertyValuesHolder(leftScoreText, scaleXHolder, scaleYHolder).setDuration(650);
            leftScoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            leftScoreAnimator.start();
        } else {
            if (rightScoreAnimator != null && rightScoreAnimator.isRunning()) {
                rightScoreAnimator.cancel();
                rightScoreAnimator = null;
            }
            rightScoreAnimator = ObjectAnimator.ofPropertyValuesHolder(rightScoreText, scaleXHolder, scaleYHolder).setDuration(650);
            rightScoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rightScoreAnimator.start();
        }
    }

    /**
     * Posts the slide-in so it runs on a later pass of the main loop rather than inside startPk.
     */
    private void showPkStartAnimation() {
        post(showAnimRunnable);
    }

    // 邀请弹窗
    private void showInvitePopup(int position) {
        // Ignores rapid repeat taps and taps before both sides are known; winnerUid is null unless
        // the last setState call was punish, so the popup only gets a winner after a result.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        if (leftUser == null || rightUser == null) {
            return;
        }

        PkInvitePopup inPopup = new PkInvitePopup(getContext(), position, leftUser.getUid(), rightUser.getUid(), winnerUid, inviteListener);
        inPopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * onStart marks the tip sent with startPk, which is skipped for role 1, and any tip with a
     * showTime under 1000 is dropped. showTime is in milliseconds: 3000 keeps the tip up for 3
     * seconds.
     */
    private void showToast(boolean onStart, int showTime, String message) {
        if (onStart && pkCallback != null && pkCallback.getRole() == 1) {
            return;
        }
        if (showTime < 1000) {
            return;
        }
        tipsText.setText(message);
        tipsText.setVisibility(VISIBLE);
        tipsText.removeCallbacks(hideTipsRunnable);
        tipsText.postDelayed(hideTipsRunnable, showTime);
    }

    /**
     * Pulses a view to 1.8x and back over 700ms; ObjectAnimator capitalises the property name's
     * first letter to build the setter name, so "ScaleX" still reaches setScaleX.
     */
    private void pulseScale(View view) {
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 1.8f, 1.0f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 1.8f, 1.0f);

        scaleAnimatorX.setDuration(700);
        scaleAnimatorY.setDuration(700);

        scaleAnimatorX.start();
        scaleAnimatorY.start();
    }

    /**
     * Brings the MVP card in with alpha 0 to 1 over 1000ms, rotation from -30 to 0 degrees over
     * 500ms and scale from 5x down to 1x over 1000ms, all started together. Three seconds after
     * the start the card fades out over 2000ms and is set GONE.
     */
    private void showMvpAnimation(View view) {
        view.setVisibility(View.VISIBLE);

        ObjectAnimator alphaAnim = ObjectAnimator
                .ofFloat(view, "alpha", 0.0f, 1.0f, 1.0f);
        alphaAnim.setDuration(1000);
        alphaAnim.start();


        ObjectAnimator rotationAnim = ObjectAnimator
                .ofFloat(view, "rotation", -30f, 0f);
        rotationAnim.setDuration(500);
        rotationAnim.start();

        ObjectAnimator scaleYAnimator = ObjectAnimator
                .ofFloat(view, "scaleY", 5f, 1f, 1f);

        ObjectAnimator scaleXAnimator = ObjectAnimator
                .ofFloat(view, "scaleX", 5f, 1f, 1f);

        scaleYAnimator.setDuration(1000);
        scaleXAnimator.setDuration(1000);
        scaleYAnimator.start();
        scaleXAnimator.start();

        postDelayed(() -> fadeOutAndHide(view), 3000);
    }

    /**
     * Plays the frame animation once and hides its view after 1800ms; the cast needs the view's
     * background to be an AnimationDrawable.
     */
    private void playStartAnimation() {
        startAnimationView.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) startAnimationView.getBackground();
        animationDrawable.setOneShot(true);
        animationDrawable.start();

        postDelayed(() -> hideAnimationView(), 1800);
    }

    /**
     * The state changes before the new timer starts, so the first tick already renders in the init
     * style.
     */
    private void resetTimer(int pkTime) {
        setState(PkState.init, null);
        setTimer(pkTime);
    }

    /**
     * Applies a phase to the views and records the winner. init shows the main timer and hides the
     * result, countdown and loser views; bao shows only the bao timer line; countdown makes
     * timer1's icon and text INVISIBLE so they keep their space while the large countdown number
     * shows; punish shows the punish icon and the result images. end is not handled here, and
     * endPk sets it directly.
     */
    private void setState(PkState state, String winnerUid) {
        this.pkState = state;
        this.winnerUid = winnerUid;
        if (state == PkState.init) {
            timer1Icon.setImageResource(DrawableRes.room_pk_icon);
            timer1Icon.setVisibility(View.VISIBLE);
            timerLayout1.setVisibility(View.VISIBLE);
            timer1Text.setVisibility(View.VISIBLE);

            countdownText.setVisibility(View.GONE);
            timer2Text.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            loseBottomLayout.setVisibility(View.GONE);
        } else if (state == PkState.bao) {
            pkState = PkState.bao;
            countdownText.setVisibility(View.GONE);
            timerLayout1.setVisibility(View.GONE);
            timer2Text.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else if (state == PkState.countdown) {
            timer1Icon.setImageResource(DrawableRes.room_pk_icon);
            timer1Icon.setVisibility(View.INVISIBLE);
            timer1Text.setVisibility(View.INVISIBLE);
            countdownText.setVisibility(View.VISIBLE);
            timer2Text.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        } else if (state == PkState.punish) {
            timer1Icon.setImageResource(DrawableRes.room_pk_punish);
            timer1Icon.setVisibility(View.VISIBLE);
            timer1Text.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
            timerLayout1.setVisibility(View.VISIBLE);
            timer2Text.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);

            // A non-empty winner shows the loser banner and picks a side below; a null or empty
            // winner falls to the draw branch.
            if (!TextUtils.isEmpty(winnerUid)) {
                loseBottomLayout.setVisibility(View.VISIBLE);
                // The right side wins when winnerUid ends with its uid, and the left side wins
                // otherwise. Each branch marks the winner's top contributor as MVP, puts the win
                // and fail images on the two result slots, and anchors the loser banner to the
                // losing side's edge by unsetting three constraints and setting one to the parent.
                if (rightUser != null && rightUser.getUid() != null && winnerUid.endsWith(rightUser.getUid())) {
                    setMvpSeating(false);
                    winResultImage.setImageResource(DrawableRes.room_pk_fail);
                    loseResultImage.setImageResource(DrawableRes.room_pk_win);
                    loseBottomLayout.setBackgroundResource(DrawableRes.icon_live_pk_lose_left_bg);

                    ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) loseBottomLayout.getLayoutParams();
                    bottomLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                    bottomLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                    bottomLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    bottomLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                    loseBottomLayout.setLayoutParams(bottomLayoutParams);
                } else {
                    setMvpSeating(true);
                    winResultImage.setImageResource(DrawableRes.room_pk_win);
                    loseResultImage.setImageResource(DrawableRes.room_pk_fail);
                    loseBottomLayout.setBackgroundResource(DrawableRes.icon_live_pk_lose_right_bg);

                    ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) loseBottomLayout.getLayoutParams();
                    bottomLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                    bottomLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                    bottomLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    bottomLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                    loseBottomLayout.setLayoutParams(bottomLayoutParams);
                }

                // 设置mvp
                if (!TextUtils.isEmpty(mvpNickname) && !TextUtils.isEmpty(mvpAppface)) {
                    ImageLoader.loadImage(mvpHeadImage, mvpAppface);
                    mvpNicknameText.setText(mvpNickname);
                    mvpScoreText.setText(mvpScore + "");
                    showMvpAnimation(mvpAnimLayout);
                }
            } else {
                // Draw: both result slots get the draw image, and the loser banner keeps whatever
                // visibility it had before.
                winResultImage.setImageResource(DrawableRes.room_pk_draw);
                loseResultImage.setImageResource(DrawableRes.room_pk_draw);
            }

            // 显示／隐藏再次挑战按钮
            if (pkCallback != null && pkCallback.getRole() == 2) {
                // Only role 2 gets the enabled again button; every other role, or a missing
                // callback, hides it, the same rule as updateAgainButton.
                resetResultButton.setVisibility(View.VISIBLE);
                resetResultButton.setImageResource(DrawableRes.room_pk_again);
                resetResultButton.setEnabled(true);
            } else {
                resetResultButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Invites the opponent again. A result of 1 with data disables the again button and switches
     * it to the wait image until updateAgainButton or a new punish state resets it. A network
     * failure toasts a generic error, and a rejected invite toasts the server message.
     */
    private void inviteUser(String tuid) {
        HashMap<String, String> params = CommonUtils.createBaseParams();
        params.put("tuid", tuid);
        HttpClient.request(ApiUrls.getUrl("/live/pk/invite"), params, new HttpCallback(RoomPKInviteResponse.class) {
            @Override
            public void onFailure(Throwable e) {
                CommonUtils.toast(context.getResources().getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                if (baseResponse.getResult() == 1) {
                    RoomPKInviteResponse rbr = (RoomPKInviteResponse) baseResponse;
                    if (rbr.getData() != null) {
                        resetResultButton.setEnabled(false);
                        resetResultButton.setImageResource(DrawableRes.room_pk_wait);
                    }
                } else {
                    CommonUtils.toast(baseResponse.getMsg());
                }
            }
        });
    }


    /**
     * Centres the animation over the split point: progress 30 on a 1080px screen with a 100px-wide
     * view gives 324 - 50 = 274px. Only the margin field of the existing params is changed, so it
     * takes effect on the view's next layout pass.
     */
    private void updateProgressPosition(int progress) {
        LayoutParams layoutParams = (LayoutParams) centerAnimation.getLayoutParams();
        layoutParams.leftMargin = (int) (ScreenSize.screenWidth * (progress / 100.0f)) - (centerAnimation.getWidth() / 2);
    }

    /**
     * 设置胜方的mvp位
     *
     * @param left true 左边为胜方
     */
    private void setMvpSeating(boolean left) {
        // The left list is reversed in setUserConList, so its first-ranked bean is the last item;
        // the right list keeps rank 1 at index 0. An empty adapter leaves nothing to mark.
        if (left) {
            if (leftAdapter.getItemCount() == 0) {
                return;
            }
            LiveUserPkBean liveUserPkBean = leftAdapter.getItem(leftAdapter.getItemCount() - 1);
            liveUserPkBean.setSeating(0);

            leftAdapter.notifyDataSetChanged();
        } else {
            if (rightAdapter.getItemCount() == 0) {
                return;
            }
            rightAdapter.getItem(0).setSeating(0);
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A pkTime of 0 leaves any running timer untouched. Otherwise the old timer is cancelled and a
     * new one counts pkTime seconds with a tick each second.
     */
    private void setTimer(int pkTime) {
        if (pkTime == 0) {
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(pkTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 200ms before display so that a tick arriving just under a whole second,
                // such as 59,850ms, shows 60 seconds rather than 59.
                long time = millisUntilFinished + 200;
                if (pkState == PkState.init || pkState == PkState.countdown) {
                    timer1Text.setText(TimeUtil.formatTime(time));

                    if (pkState == PkState.countdown) {
                        countdownText.setText(time / 1000 + "");
                        pulseScale(countdownText);
                    }

                    // Only the main match phases update remainingSeconds, so the bao timer does
                    // not overwrite the time the match resumes from.
                    remainingSeconds = (int) (millisUntilFinished / 1000);
                } else if (pkState == PkState.bao) {
                    // bao shows whole seconds only; punish and any other phase fall through to the
                    // formatted time.
                    timer2Text.setText("暴击时间：" + time / 1000 + "秒");
                } else {
                    timer1Text.setText(TimeUtil.formatTime(time));
                }
            }

            @Override
            public void onFinish() {
                // When bao ends, the main timer resumes from remainingSeconds and the server is
                // asked for the state. Countdown syncs and shows zero, punish with a callback
                // hands over to onPunishEnd, and every other case, init included, just syncs. The
                // sync reply arrives later through applyPkInfo and can replace the state and timer
                // set here.
                if (pkState == PkState.bao) {
                    syncPkState();
                    resetTimer(remainingSeconds);
                } else if (pkState == PkState.countdown) {
                    syncPkState();
                    timer1Text.setText(TimeUtil.formatTime(0));
                } else if (pkState == PkState.punish && pkCallback != null) {
                    timer1Text.setText(TimeUtil.formatTime(0));
                    pkCallback.onPunishEnd();
                } else {
                    syncPkState();
                }
            }
        }.start();
    }

    /**
     * 结束pk
     */
    public void endPk() {
        // Once the state is end, later syncPkState calls only cancel the timer. The view is made
        // INVISIBLE rather than GONE, so it keeps its place in the parent's layout.
        pkState = PkState.end;
        rightUser = null;
        leftUser = null;
        setVisibility(View.INVISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        tipsText.setVisibility(View.GONE);

        // Stops the gift chain and hides the layout. The queued gifts are left in giftQueue.
        giftLayout.removeCallbacks(showNextGiftRunnable);
        giftLayout.setVisibility(View.GONE);
        currentGift = null;

        RoomManager.getInstance().setInPk(false);
    }

    /**
     * 更新“再次挑战”展示效果
     */
    public void updateAgainButton() {
        // Re-applies the punish branch's rule: role 2 gets an enabled again button with its
        // default image, and every other role or a missing callback hides it.
        if (pkCallback != null && pkCallback.getRole() == 2) {
            resetResultButton.setVisibility(View.VISIBLE);
            resetResultButton.setImageResource(DrawableRes.room_pk_again);
            resetResultButton.setEnabled(true);
        } else {
            resetResultButton.setVisibility(View.GONE);
        }
    }

    /**
     * 收到PK Toast状态变化的通知
     */
    public void onPkToast(RoomPKBao data) {
        // Only role 1 sees these pushed tips; onStart is false, so the startPk filter does not
        // apply, and showToast still drops tips under 1000ms.
        if (pkCallback != null && pkCallback.getRole() == 1) {
            showToast(false, data.getToast_time(), data.getToast_content());
        }
    }

    /**
     * 隐藏首送按钮
     */
    public void hideFirstGiftButton(RoomPKBao data) {
        // Hides the first-gift button whatever the data holds.
        firstGiftButton.setVisibility(View.GONE);
    }

    /**
     * 房间来的pk信息
     */
    public void applyPkInfo(RoomPKInfo data) {
        // Maps left_time_status from the server: 1 and 3 to init, 2 to bao, and 4 to punish with
        // the server's winner; any other value keeps the current phase. The timer then restarts
        // with left_time unless it is 0, and the scores are redrawn.
        if (data.getLeft_time_status() == 1) {
            setState(PkState.init, null);
            // init
        } else if (data.getLeft_time_status() == 2) {
            // bao
            setState(PkState.bao, null);
        } else if (data.getLeft_time_status() == 3) {
            setState(PkState.init, null);
        } else if (data.getLeft_time_status() == 4) {
            // punish
            setState(PkState.punish, data.getWinner());
        }
        setTimer(data.getLeft_time());

        // 更新比分
        updateScores(data.getRoom_score(), data.getRoom2_score());
    }

    /**
     * 收到pk结果更新消息
     */
    public void showPkResult(RoomPKResult result) {
        // The MVP fields are saved before setState because entering punish reads them to fill and
        // play the MVP card; the timer then runs for punish_time seconds.
        mvpNickname = result.getNickname();
        mvpAppface = result.getAppface();
        mvpScore = result.getMvp_score();
        setState(PkState.punish, result.getWinner());
        timer1Icon.setImageResource(DrawableRes.room_pk_punish);
        setTimer(result.getPunish_time());
        playScoreScaleAnimation();
        // 更新比分
        updateScores(result.getRoom_score(), result.getRoom2_score());
    }

    /**
     * 检查是否已关注对方
     */
    public void checkFollowStatus() {
        // A status of 0 shows the follow button and any other status hides it; failed or rejected
        // requests leave the button as it is.
        if (rightUser == null) return;

        HashMap<String, String> params = CommonUtils.createBaseParams();
        params.put("roomid", rightUser.getUid());
        HttpClient.request(ApiUrls.getUrl("/live/room/checkIsFollow"), params, new HttpCallback(IntegerResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                if (baseResponse.getResult() == 1) {
                    IntegerResponse userBaseInfo = (IntegerResponse) baseResponse;
                    IntegerResponse.StatusResponse data = userBaseInfo.getData();
                    if (data != null) {
                        int status = data.getStatus();
                        followButton.setVisibility(status == 0 ? VISIBLE : GONE);
                    }
                }
            }
        });
    }

    /**
     * 添加礼物展示
     */
    public void addGift(int giftId, int giftNum, int giftTime) {
        // Builds a gift from the push, with its icon URL derived from the gift id. A gift with the
        // id already on screen adds to its count and restarts the display time: showing 3 and
        // receiving 2 gives " 5 x " for another full giftTime. Any other gift is queued, and the
        // chain is posted only when the layout is hidden, since a visible layout means a chain
        // step is already pending.
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.setGiftId(giftId);
        giftInfo.setGiftNum(giftNum);
        giftInfo.setGiftUrl(ApiUrls.getGiftIconUrl(giftInfo.getGiftId()));
        giftInfo.setGiftTime(giftTime);
        if (giftLayout.getVisibility() == View.VISIBLE && currentGift != null && currentGift.getGiftId() == giftId) {
            currentGift.setGiftNum(currentGift.getGiftNum() + giftInfo.getGiftNum());
            giftNumText.setText(String.valueOf(" " + currentGift.getGiftNum() + " x "));

            giftLayout.removeCallbacks(showNextGiftRunnable);
            giftLayout.postDelayed(showNextGiftRunnable, currentGift.getGiftTime() * 1000);
        } else {
            giftQueue.add(giftInfo);
            if (giftLayout.getVisibility() == View.VISIBLE) {
                // ignore
            } else {
                giftLayout.post(showNextGiftRunnable);
            }
        }
    }

    /**
     * pk暴击开始时间通知
     */
    public void onBaoStarted(RoomPKBao data) {
        // The bao timer replaces the main one, so the main match's remaining seconds are reduced
        // by the bao length; with 120 left and a 30-second bao, the timer restarts with 90 when
        // bao ends.
        setState(PkState.bao, null);
        setTimer(data.getLeft_time());
        remainingSeconds -= data.getLeft_time();
        showToast(false, data.getToast_time(), data.getToast_content());
    }

    /**
     * pk倒计时开始通知
     */
    public void onCountdownStarted(RoomPKBao data) {
        // Switches to the countdown view, whose ticks show and pulse the seconds, for left_time
        // seconds.
        setState(PkState.countdown, null);
        setTimer(data.getLeft_time());
    }

    /**
     * 开始pk
     */
    public void startPk(RoomPKStartResponse.RoomPKStartData data, PkCallback pkCallback, PkInviteListener inviteListener) {
        // Requires a non-null fuser: its uid chooses the sides, and both users' avatars and names
        // are read without null checks.
        this.pkCallback = pkCallback;
        this.inviteListener = inviteListener;
        // The user whose uid is the room id goes on the left. The other user goes on the right.
        if (RoomManager.getInstance().getRoomId() != null && RoomManager.getInstance().getRoomId().equals(data.getFuser().getUid())) {
            this.rightUser = data.getTuser();
            this.leftUser = data.getFuser();
        } else {
            this.rightUser = data.getFuser();
            this.leftUser = data.getTuser();
        }

        ImageLoader.loadImage(rightAvatar, rightUser.getAppface());
        rightNicknameText.setText(rightUser.getNick());

        // 设置初始比分
        updateScores(0, 0);

        // 关闭按钮
        if (pkCallback != null) {
            // Without a callback the overlay's visibility and close button are left as they were;
            // with one, only role 2 gets the close button.
            setVisibility(View.VISIBLE);
            if (pkCallback.getRole() == 2) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
        // Resets to init and starts the match timer; a pk_time of 0 leaves the previous timer
        // running.
        resetTimer(data.getPk_time());
        // onStart is true, so the start tip is skipped for role 1.
        showToast(true, data.getToast_time(), data.getToast_content());
        resultLayout.setVisibility(View.GONE);

        // The frame animation starts now, while the card slide-in is posted after the cards get
        // their avatars and names just below.
        playStartAnimation();

        ImageLoader.loadImage(myHeadImage, leftUser.getAppface());
        ImageLoader.loadImage(otherHeadImage, rightUser.getAppface());
        myNicknameText.setText(leftUser.getNick());
        otherNicknameText.setText(rightUser.getNick());

        showPkStartAnimation();

        // An fb_flg of 1 hides the first-gift button; any other value shows it.
        if (data.getFb_flg() == 1) {
            firstGiftButton.setVisibility(View.GONE);
        } else {
            firstGiftButton.setVisibility(View.VISIBLE);
        }

        // getMy() always fills the left list and getTo() the right, whichever user was put on each
        // side above.
        setUserConList(data.getMy(), data.getTo());

        // 检查关注状态
        checkFollowStatus();
    }

    /**
     * pk状态同步
     */
    public void syncPkState() {
        // After endPk only a leftover timer is cancelled and nothing is sent. Otherwise the
        // server's PK info for this room, with the opponent's uid when it is known, comes back
        // through applyPkInfo, which resets the state, timer and scores; failed or rejected
        // replies change nothing.
        if (pkState == PkState.end) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            return;
        }

        HashMap<String, String> params = CommonUtils.createBaseParams();
        params.put("roomid", RoomManager.getInstance().getRoomId());
        if (rightUser != null) {
            params.put("tuid", rightUser.getUid());
        }
        HttpClient.request(ApiUrls.getUrl("/live/pk/asyn"), params, new HttpCallback(PKSyncResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                if (baseResponse.getResult() == 1) {
                    PKSyncResponse sr = (PKSyncResponse) baseResponse;
                    if (sr.getData() != null) {
                        applyPkInfo(sr.getData());
                    }
                }
            }
        });
    }


    /**
     * 更新左右PK值
     */
    public void updateScores(int score1, int score2) {
        // The old scores are read back from the text views to decide which side pulses, so a score
        // set to its current value does not pulse. The bar then shows the left side's percentage,
        // clamped to 20..80: 30 vs 70 gives 30, 5 vs 95 gives 5 and then 20, 1 vs 2 gives 33 by
        // integer division, and 0 vs 0 gives an even 50.
        int originLeftScore = TextUtils.isEmpty(leftScoreText.getText()) ? 0 : Integer.valueOf(leftScoreText.getText().toString());
        int originRightScore = TextUtils.isEmpty(rightScoreText.getText()) ? 0 : Integer.valueOf(rightScoreText.getText().toString());
        if (originLeftScore != score1) {
            pulseScore(true);
        }
        if (originRightScore != score2) {
            pulseScore(false);
        }

        leftScoreText.setText(String.valueOf(score1));
        rightScoreText.setText(String.valueOf(score2));

        int total = score1 + score2;
        int progress = total == 0 ? 50 : (score1 * 100) / total;
        if (progress < 20) {
            progress = 20;
        } else if (progress > 80) {
            progress = 80;
        }
        updateProgressPosition(progress);
        progressBar.setProgress(progress);
    }

    /**
     * 初始化设置用户贡献值
     */
    public void setUserConList(List<LiveUserPkBean> left, List<LiveUserPkBean> right) {
        // Pads each side to three seats and numbers the real entries from 1 in list order;
        // non-empty lists passed in are changed in place. The left list is then reversed so its
        // first-ranked entry sits last: left [A, B] becomes [placeholder, B(2), A(1)], while right
        // [C] stays [C(1), placeholder, placeholder]. Lists longer than three keep every entry,
        // and seatings above 3 match no branch in the adapter's convert.
        if (left == null || left.size() == 0) {
            left = new ArrayList<>();
            left.add(new LiveUserPkBean());
            left.add(new LiveUserPkBean());
            left.add(new LiveUserPkBean());
        } else if (left.size() == 3) {
            for (int i = 0; i < left.size(); i++) {
                LiveUserPkBean liveUserPkBean = left.get(i);
                liveUserPkBean.setSeating(i + 1);
            }
        } else {
            int emptyConSize = 3 - left.size();
            for (int i = 0; i < left.size(); i++) {
                LiveUserPkBean liveUserPkBean = left.get(i);
                liveUserPkBean.setSeating(i + 1);
            }

            if (emptyConSize > 0) {
                for (int i = 0; i < emptyConSize; i++) {
                    left.add(new LiveUserPkBean());
                }
            }
        }

        Collections.reverse(left);

        if (right == null || right.size() == 0) {
            right = new ArrayList<>();
            right.add(new LiveUserPkBean());
            right.add(new LiveUserPkBean());
            right.add(new LiveUserPkBean());
        } else if (right.size() == 3) {
            for (int i = 0; i < right.size(); i++) {
                LiveUserPkBean liveUserPkBean = right.get(i);
                liveUserPkBean.setSeating(i + 1);
            }
        } else {
            int emptyConSize = 3 - right.size();
            for (int i = 0; i < right.size(); i++) {
                LiveUserPkBean liveUserPkBean = right.get(i);
                liveUserPkBean.setSeating(i + 1);
            }

            if (emptyConSize > 0) {
                for (int i = 0; i < emptyConSize; i++) {
                    right.add(new LiveUserPkBean());
                }
            }
        }

        leftAdapter.setNewData(left);
        rightAdapter.setNewData(right);
    }

    /**
     * One listener serves the again, opponent info, close and follow views, telling them apart by
     * view id.
     */
    private View.OnClickListener pkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == IdRes.room_pk_result_again) {
                if (rightUser != null && rightUser.getUid() != null) {
                    inviteUser(rightUser.getUid());
                }
            } else if (v.getId() == IdRes.room_pk_right_intro) {
                if (inviteListener != null && rightUser != null && rightUser.getUid() != null) {
                    // Opens the opponent's user card through the invite listener, if one was
                    // passed to startPk.
                    inviteListener.showUserCard(true, rightUser.getUid(), rightUser.getNick(), 0);
                }
            } else if (v.getId() == IdRes.room_pk_close) {
                // Closing needs confirmation; only the positive button calls closePk, and the
                // dialog is dismissed either way.
                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setMessage("确认中断PK吗?");
                dialog.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        closePk();
                    }
                });
                dialog.show();
            } else if (v.getId() == IdRes.room_pk_right_follow) {
                followUser();
            }
        }
    };
}
