/*
 * Full-screen overlay shown after a video chat, in one of two modes picked by the notice's alert
 * type: a card listing tomorrow's rewards, or a red pack icon that, when tapped, opens a card with
 * today's reward plus tomorrow's and requests the reward from the server. Callers bind first and
 * then show, since show and the dismiss animation both find the card to animate by checking which
 * holder is visible. Either card's button runs animateDismiss, which fades the mask, shrinks and
 * slides the card, then detaches the overlay and clears NoticeManager's showing flag.
 */
package com.meldatra.flower.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.NewUserAfterVideoChatNotice;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.HttpClient;
import e.y.a.m.GiftResUtils;
import core.common.base.utils.NoticeManager;
import com.meldatra.flower.util.ResourceUtils;
import e.y.a.n.NoticeSubscriber;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class NewUserAfterVideoNoticeView extends FrameLayout {
    public ImageView redPackIcon;
    public View maskView;
    public ConstraintLayout giftHolder;
    public ImageView giftIcon;
    public TextView giftName;
    public ImageView giftIcon0;
    public TextView giftName0;
    public ImageView giftIcon1;
    public TextView giftName1;
    public IconTextButton giftButton;
    public ImageView giftEntranceIcon;
    public ConstraintLayout noticeHolder;
    public ImageView noticeGiftIcon0;
    public TextView noticeGiftName0;
    public ImageView noticeGiftIcon1;
    public TextView noticeGiftName1;
    public IconTextButton noticeButton;

    /**
     * Timing in milliseconds for animateDismiss; fadeDuration is the divisor for alpha, scale and
     * offsets, so it must stay positive.
     */
    public int fadeDuration = 500;
    /**
     * Animated value at which the overlay is removed; with the defaults 500 and 1000, removal
     * happens about 1000 ms in, although the animator is set to run for 1500.
     */
    public int totalDuration = 1000;

    public NewUserAfterVideoNoticeView(@NonNull Context context) {
        this(context, null);
    }

    public NewUserAfterVideoNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewUserAfterVideoNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout as children of this view, so the findViewById calls in initViews
        // resolve against it.
        inflate(context, R.layout.new_user_after_video_notice_layout, this);
        initViews();
    }

    private void initViews() {
        redPackIcon = this.findViewById(R.id.iv_new_user_after_video_redpack);

        giftHolder = this.findViewById(R.id.cl_new_user_after_video_gift_holder);
        noticeHolder = this.findViewById(R.id.cl_new_user_after_video_notice_holder);
        noticeGiftIcon0 = this.findViewById(R.id.iv_notice_t_gift_icon_0);
        noticeGiftName0 = this.findViewById(R.id.iv_notice_tt_gift_name_num_0);
        noticeGiftIcon1 = this.findViewById(R.id.iv_notice_t_gift_icon_1);
        noticeGiftName1 = this.findViewById(R.id.iv_notice_tt_gift_name_num_1);
        noticeButton = this.findViewById(R.id.itb_new_user_after_video_notice_btn);
        giftIcon = this.findViewById(R.id.iv_gift_icon);
        giftName = this.findViewById(R.id.tv_gift_name);
        giftIcon0 = this.findViewById(R.id.iv_t_gift_icon_0);
        giftName0 = this.findViewById(R.id.iv_t_gift_name_num_0);
        giftIcon1 = this.findViewById(R.id.iv_t_gift_icon_1);
        giftName1 = this.findViewById(R.id.iv_t_gift_name_num_1);
        giftButton = this.findViewById(R.id.itb_new_user_after_video_gift_btn);

        maskView = this.findViewById(com.funnychat.mask.R.id.v_bg);
        giftEntranceIcon = this.findViewById(R.id.iv_t_gift_entrance_icon);

        // An empty listener still makes the mask clickable, so taps on the dimmed area are
        // consumed instead of reaching the activity views beneath.
        maskView.setOnClickListener((v) -> {
            // do nothing
        });
    }

    @SuppressLint("CheckResult")
    public NewUserAfterVideoNoticeView bindNotice(NewUserAfterVideoChatNotice notice) {
        if (notice.getAlertType() == 0) {
            redPackIcon.setVisibility(GONE);
            giftHolder.setVisibility(GONE);
            noticeHolder.setVisibility(VISIBLE);
            bindTomorrowRewards(notice);
        } else if (notice.getAlertType() == 1) {
            redPackIcon.setVisibility(VISIBLE);
            giftHolder.setVisibility(GONE);
            noticeHolder.setVisibility(GONE);
            redPackIcon.setOnClickListener((v) -> {
                giftHolder.setVisibility(VISIBLE);
                redPackIcon.setVisibility(GONE);
                bindRewards(notice);
                // The request goes out only after the card is already filled and visible, so the
                // card does not wait on the server.
                ApiTransformer.wrap(HttpClient.getInstance().receiveNewUserReward())
                        .subscribe(new NoticeSubscriber(this));
            });
        }
        return this;
    }

    /**
     * Fills the gift card: the main slot shows only the first entry of getRewardsList, and
     * tomorrow's row shows at most two entries, ignoring any beyond the second. Both lists are
     * checked with isEmpty directly, so they must be non-null.
     */
    private void bindRewards(NewUserAfterVideoChatNotice notice) {
        final List<NewUserAfterVideoChatNotice.Reward> rewardsList = notice.getRewardsList();
        // The main slot is hidden when the list is empty but is not set visible otherwise, so it
        // relies on the layout's visibility.
        if (rewardsList.isEmpty()) {
            giftIcon.setVisibility(GONE);
            giftName.setVisibility(GONE);
        } else {
            final NewUserAfterVideoChatNotice.Reward reward = rewardsList.get(0);
            giftIcon.setImageResource(GiftResUtils.getIconRes(reward.getRewardsType(), reward.getGiftId()));
            giftName.setText(GiftResUtils.getName(reward.getRewardsType(), reward.getGiftName()));
        }

        final List<NewUserAfterVideoChatNotice.Reward> tomorrowRewardsList = notice.getTomorrowRewardsList();
        if (tomorrowRewardsList.isEmpty()) {
            giftIcon0.setVisibility(GONE);
            giftName0.setVisibility(GONE);
            giftIcon1.setVisibility(GONE);
            giftName1.setVisibility(GONE);
        } else {
            // Example: one tomorrow reward fills slot 0 and hides slot 1; three rewards fill slots
            // 0 and 1 from indices 0 and 1 and skip index 2.
            if (tomorrowRewardsList.size() == 1) {
                giftIcon0.setVisibility(VISIBLE);
                giftName0.setVisibility(VISIBLE);
                giftIcon1.setVisibility(GONE);
                giftName1.setVisibility(GONE);

                final NewUserAfterVideoChatNotice.Reward reward0 = tomorrowRewardsList.get(0);
                giftIcon0.setImageResource(GiftResUtils.getIconRes(reward0.getRewardsType(), reward0.getGiftId()));
                // Label built from the name_x_times string with the reward's display name and its
                // getRewards count.
                giftName0.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                        GiftResUtils.getName(reward0.getRewardsType(), reward0.getGiftName()),
                        reward0.getRewards()));
            } else {
                giftIcon0.setVisibility(VISIBLE);
                giftName0.setVisibility(VISIBLE);
                giftIcon1.setVisibility(VISIBLE);
                giftName1.setVisibility(VISIBLE);

                final NewUserAfterVideoChatNotice.Reward reward0 = tomorrowRewardsList.get(0);
                giftIcon0.setImageResource(GiftResUtils.getIconRes(reward0.getRewardsType(), reward0.getGiftId()));
                giftName0.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                        GiftResUtils.getName(reward0.getRewardsType(), reward0.getGiftName()),
                        reward0.getRewards()));

                final NewUserAfterVideoChatNotice.Reward reward1 = tomorrowRewardsList.get(1);
                giftIcon1.setImageResource(GiftResUtils.getIconRes(reward1.getRewardsType(), reward1.getGiftId()));
                giftName1.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                        GiftResUtils.getName(reward1.getRewardsType(), reward1.getGiftName()),
                        reward1.getRewards()));
            }
        }

        // Dismissal is wired here rather than in initViews, so the gift button does nothing until
        // the red pack has been tapped.
        giftButton.setOnClickListener((v) -> {
            animateDismiss();
        });
    }

    /**
     * Same two-slot logic as the tomorrow row in bindRewards, applied to the notice card used by
     * alert type 0; only the first two rewards are shown.
     */
    private void bindTomorrowRewards(NewUserAfterVideoChatNotice notice) {
        final List<NewUserAfterVideoChatNotice.Reward> tomorrowRewardsList = notice.getTomorrowRewardsList();
        if (tomorrowRewardsList.isEmpty()) {
            noticeGiftIcon0.setVisibility(GONE);
            noticeGiftName0.setVisibility(GONE);
            noticeGiftIcon1.setVisibility(GONE);
            noticeGiftName1.setVisibility(GONE);
        } else {
            if (tomorrowRewardsList.size() == 1) {
                noticeGiftIcon0.setVisibility(VISIBLE);
                noticeGiftName0.setVisibility(VISIBLE);
                noticeGiftIcon1.setVisibility(GONE);
                noticeGiftName1.setVisibility(GONE);

                final NewUserAfterVideoChatNotice.Reward reward0 = tomorrowRewardsList.get(0);
                noticeGiftIcon0.setImageResource(GiftResUtils.getIconRes(reward0.getRewardsType(), reward0.getGiftId()));
                noticeGiftName0.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                        GiftResUtils.getName(reward0.getRewardsType(), reward0.getGiftName()),
                        reward0.getRewards()));
            } else {
                noticeGiftIcon0.setVisibility(VISIBLE);
                noticeGiftName0.setVisibility(VISIBLE);
                noticeGiftIcon1.setVisibility(VISIBLE);
                noticeGiftName1.setVisibility(VISIBLE);

                final NewUserAfterVideoChatNotice.Reward reward0 = tomorrowRewardsList.get(0);
                noticeGiftIcon0.setImageResource(GiftResUtils.getIconRes(reward0.getRewardsType(), reward0.getGiftId()));
                noticeGiftName0.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                        GiftResUtils.getName(reward0.getRewardsType(), reward0.getGiftName()),
                        reward0.getRewards()));

                final NewUserAfterVideoChatNotice.Reward reward1 = tomorrowRewardsList.get(1);
                noticeGiftIcon1.setImageResource(GiftResUtils.getIconRes(reward1.getRewardsType(), reward1.getGiftId()));
                noticeGiftName1.setText(String.format(ResourceUtils.getString(R.string.name_x_times),
                        GiftResUtils.getName(reward1.getRewardsType(), reward1.getGiftName()),
                        reward1.getRewards()));
            }
        }

        noticeButton.setOnClickListener((v) -> {
            animateDismiss();
        });
    }

    /**
     * Attaches the overlay to the activity's content FrameLayout at full size, then plays the
     * entrance animation on the visible card, if any. It must run on the UI thread and after
     * bindNotice, since the card is chosen by visibility.
     */
    public void show(Activity activity) {
        final FrameLayout decorView = activity.findViewById(android.R.id.content);
        decorView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        final View contentView = getContentView();
        if (contentView != null) contentView.startAnimation(AnimationUtils.loadAnimation(App.getContext(), R.anim.dialog_content_anim));
    }

    /**
     * Checks the red pack, the gift card and the notice card in that order, so a later visible one
     * wins; returns null when none is visible.
     */
    private @org.jetbrains.annotations.Nullable View getContentView() {
        View contentView = null;
        if (redPackIcon.getVisibility() == VISIBLE) {
            contentView = redPackIcon;
        }
        if (giftHolder.getVisibility() == VISIBLE) {
            contentView = giftHolder;
        }
        if (noticeHolder.getVisibility() == VISIBLE) {
            contentView = noticeHolder;
        }
        return contentView;
    }

    // Fades out the mask while shrinking and moving the content, then removes this view.
    public void animateDismiss() {
        // The value counts milliseconds linearly, so v tracks elapsed time: from 0 to 500 the fade
        // and move run, above 500 the mask is hidden, and from 1000 on the overlay is removed.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fadeDuration + totalDuration);
        valueAnimator.setDuration(fadeDuration + totalDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int v = (int) animation.getAnimatedValue();
                if (v >= totalDuration) {
                    // Cancelling stops later frames from calling dismiss again.
                    animation.cancel();
                    dismiss();
                } else if (v <= fadeDuration) {
                    // Worked example at v = 250 with the defaults: mask alpha and card scale are
                    // both (500 - 250) / 500 = 0.5, while the entrance icon rises to 0.5, so the
                    // icon appears as the card shrinks.
                    maskView.setAlpha(((float) (fadeDuration - v)) / ((float) fadeDuration));
                    giftEntranceIcon.setAlpha(((float) (v)) / ((float) fadeDuration));
                    final View contentView = getContentView();
                    // A pivot at the bottom-right corner makes the card shrink toward that corner.
                    contentView.setPivotX(contentView.getWidth());
                    contentView.setPivotY(contentView.getHeight());
                    if (contentView != null) {
                        contentView.setScaleX(((float) (fadeDuration - v)) / ((float) fadeDuration));
                        contentView.setScaleY(((float) (fadeDuration - v)) / ((float) fadeDuration));
                    }
                    // Horizontal shift grows linearly to 6dp at v = fadeDuration.
                    contentView.setTranslationX(
                            AutoSizeUtils.dp2px(App.getContext(),
                                    6 * ((float) v) / ((float) NewUserAfterVideoNoticeView.this.fadeDuration)));
                    // Vertical shift grows linearly from 0 to half of (screen height minus card
                    // height), minus 66dp, at v = fadeDuration; at v = 250 it is half that
                    // distance.
                    contentView.setTranslationY(
                            ((float) v) * ((ScreenUtils.getScreenSize(App.getContext())[1]
                                    - contentView.getHeight()) * 0.5f
                                    - AutoSizeUtils.dp2px(App.getContext(), 66))
                                    / ((float) NewUserAfterVideoNoticeView.this.fadeDuration));
                } else {
                    // Between fadeDuration and totalDuration only the mask is hidden; the card
                    // keeps the scale and offset from its last update.
                    maskView.setVisibility(GONE);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Removal is skipped if the overlay is already detached, but the showing flag is cleared in
     * either case.
     */
    private void dismiss() {
        if (getParent() != null) {
            ((ViewGroup)getParent()).removeView(NewUserAfterVideoNoticeView.this);
        }
        NoticeManager.getInstance().setShowing(false);
    }
}
