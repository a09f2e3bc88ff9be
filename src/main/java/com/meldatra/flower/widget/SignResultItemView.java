/*
 * Renders one day cell of a sign-in reward grid. The constructors inflate the layout and cache its
 * child views. After that, either bindDailyReward or bindWeeklyReward fills the cell with a day
 * number, a signed badge and its rewards. The daily bind picks a one-slot or two-slot reward
 * holder by list size. The weekly bind always uses the one-slot holder and may also show a
 * double-times badge. Each bind resets the holders it uses, so a reused cell does not keep the
 * previous binding's layout.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.SignDailyTaskModel;

import com.meldatra.flower.util.AccountManager;
import e.y.a.m.GiftResUtils;
import com.meldatra.flower.util.ResourceUtils;

import java.util.List;

public class SignResultItemView extends RelativeLayout {

    public RelativeLayout rewardHolder1;
    public ImageView rewardIcon1;
    public TextView rewardNum1;

    public RelativeLayout rewardHolder2;
    public ImageView rewardIcon2a;
    public TextView rewardNum2a;
    public ImageView rewardIcon2b;
    public TextView rewardNum2b;

    public ImageView signedIcon;
    public TextView dayNum;

    public ImageView doubleTimesIcon;

    public SignResultItemView(@NonNull Context context) {
        // Chains to the two-argument constructor, which passes -1 as defStyleAttr to the
        // three-argument one, so every constructor path runs initView exactly once.
        this(context, null);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_sign_result_item_view, this);

        // The background is set in code, so each instance gets the stroke background whatever the
        // XML declares.
        setBackgroundResource(R.drawable.shape_stroke_e8edff_4dp_corners_bg);

        rewardHolder1 = findViewById(R.id.rl_1_reward_holder);
        rewardIcon1 = findViewById(R.id.iv_1_reward_icon);
        rewardNum1 = findViewById(R.id.tv_1_reward_num);

        rewardHolder2 = findViewById(R.id.rl_2_reward_holder);
        rewardIcon2a = findViewById(R.id.iv_2_reward_icon_1);
        rewardNum2a = findViewById(R.id.tv_2_reward_num_1);
        rewardIcon2b = findViewById(R.id.iv_2_reward_icon_2);
        rewardNum2b = findViewById(R.id.tv_2_reward_num_2);

        signedIcon = findViewById(R.id.iv_signed_icon);

        dayNum = findViewById(R.id.tv_day_num);

        doubleTimesIcon = findViewById(R.id.iv_double_times_icon);
    }

    public SignResultItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SignResultItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * dayIndex is shown as-is, so callers pass the number the user should see.
     */
    public void bindDailyReward(int dayIndex, SignDailyTaskModel.RewardListVoListBean model) {
        dayNum.setText(String.valueOf(dayIndex));

        signedIcon.setVisibility(model.isReceived() ? VISIBLE : GONE);

        final List<SignDailyTaskModel.RewardBean> rewardBeans = model.getRewardVo();

        // A null or empty list hides both holders and returns before doubleTimesIcon is touched,
        // so that badge keeps whatever visibility the cell had before.
        if (rewardBeans == null || rewardBeans.isEmpty()) {
            rewardHolder1.setVisibility(GONE);
            rewardHolder2.setVisibility(GONE);
            return;
        }
        final SignDailyTaskModel.RewardBean rewardBean1 = rewardBeans.get(0);
        // Two or more entries use the two-slot holder. Only indexes 0 and 1 are shown: a list of
        // three shows get(0) and get(1) and ignores get(2).
        if (rewardBeans.size() > 1) {
            rewardHolder1.setVisibility(GONE);
            rewardHolder2.setVisibility(VISIBLE);

            rewardIcon2a.setImageResource(GiftResUtils.getRewardIcon(rewardBean1.getRewardsType(), rewardBean1.getGiftId()));
            // The count text is the x_times format string applied to the reward's amount.
            rewardNum2a.setText(String.format(ResourceUtils.getString(R.string.x_times), rewardBean1.getRewards()));
            // A rewardsType of 999 or more hides the count with INVISIBLE rather than GONE, so the
            // text keeps its space and the icon does not shift.
            if (rewardBean1.getRewardsType() >= 999) {
                rewardNum2a.setVisibility(INVISIBLE);
            } else {
                rewardNum2a.setVisibility(VISIBLE);
            }

            final SignDailyTaskModel.RewardBean rewardBean2 = rewardBeans.get(1);
            rewardIcon2b.setImageResource(GiftResUtils.getRewardIcon(rewardBean2.getRewardsType(), rewardBean2.getGiftId()));
            rewardNum2b.setText(String.format(ResourceUtils.getString(R.string.x_times), rewardBean2.getRewards()));
            if (rewardBean2.getRewardsType() >= 999) {
                rewardNum2b.setVisibility(INVISIBLE);
            } else {
                rewardNum2b.setVisibility(VISIBLE);
            }
        } else if (rewardBeans.size() > 0) {
            rewardHolder1.setVisibility(VISIBLE);
            rewardHolder2.setVisibility(GONE);

            rewardIcon1.setImageResource(GiftResUtils.getRewardIcon(rewardBean1.getRewardsType(), rewardBean1.getGiftId()));
            rewardNum1.setText(String.format(ResourceUtils.getString(R.string.x_times), rewardBean1.getRewards()));
            if (rewardBean1.getRewardsType() >= 999) {
                rewardNum1.setVisibility(INVISIBLE);
            } else {
                rewardNum1.setVisibility(VISIBLE);
            }
        }

        // Daily rewards never show the double-times badge.
        doubleTimesIcon.setVisibility(GONE);
    }

    public void bindWeeklyReward(int dayIndex, SignDailyTaskModel.WeeklySignVoListBean model) {
        dayNum.setText(String.valueOf(dayIndex));

        // The signed badge appears only when taskStatus equals 2.
        signedIcon.setVisibility(model.getTaskStatus() == 2 ? VISIBLE : GONE);

        rewardHolder1.setVisibility(VISIBLE);
        rewardHolder2.setVisibility(GONE);

        rewardIcon1.setImageResource(GiftResUtils.getRewardIcon(model.getRewardsType(), model.getGiftId()));
        rewardNum1.setText(String.format(ResourceUtils.getString(R.string.x_times), model.getRewards()));
        if (model.getRewardsType() >= 999) {
            rewardNum1.setVisibility(INVISIBLE);
        } else {
            rewardNum1.setVisibility(VISIBLE);
        }

        // The badge is hidden when the current user's vipType is negative or the rewardsType is
        // 999 or more; otherwise it is shown. getUserInfo() is dereferenced directly here.
        if (AccountManager.getUserInfo().getVipType() < 0 || model.getRewardsType() >= 999) {
            doubleTimesIcon.setVisibility(GONE);
        } else {
            doubleTimesIcon.setVisibility(VISIBLE);
        }
    }
}
