/*
 * A sign-in reward tile that shows either one reward or two side by side, plus a signed mark and a
 * badge, filled from one of two model types. initView inflates the layout and caches the child
 * views once, in the constructor, so either setData overload can be called again to rebind the
 * same tile. The weekly overload always uses the single-reward holder. The reward-list overload
 * picks the single or the double holder from how many rewards the list carries. setIntro only sets
 * the caption text and leaves the reward views untouched.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.SignDailyTaskModel;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.ResourceUtils;
import e.y.a.m.GiftResUtils;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BigSignResultItemView extends RelativeLayout {

    public ImageView signedIcon;
    public ImageView doubleTimesIcon;

    /**
     * One-reward holder with its icon and count; it is the only holder shown when a single reward
     * is bound.
     */
    public RelativeLayout rewardHolder1;
    public ImageView rewardIcon1;
    public TextView rewardNum1;

    /**
     * Two-reward holder, with an icon and count pair for the first list entry and another for the
     * second.
     */
    public RelativeLayout rewardHolder2;
    public ImageView rewardIcon2First;
    public TextView rewardNum2First;
    public ImageView rewardIcon2Second;
    public TextView rewardNum2Second;

    public TextView day07Intro;


    public BigSignResultItemView(@NonNull Context context) {
        this(context, null);
    }

    public BigSignResultItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BigSignResultItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Runs once from the constructor chain, and every setData call relies on these lookups having
     * filled the fields; an id missing from the layout leaves its field null.
     */
    private void initView(Context context) {
        inflate(context, R.layout.widget_big_sign_result_item_view, this);
        setBackgroundResource(R.drawable.shape_stroke_e8edff_4dp_corners_bg);

        rewardHolder1 = findViewById(R.id.rl_1_reward_holder);
        rewardIcon1 = findViewById(R.id.iv_1_reward_icon);
        rewardNum1 = findViewById(R.id.tv_1_reward_num);

        rewardHolder2 = findViewById(R.id.rl_2_reward_holder);
        rewardIcon2First = findViewById(R.id.iv_2_reward_icon_1);
        rewardNum2First = findViewById(R.id.tv_2_reward_num_1);
        rewardIcon2Second = findViewById(R.id.iv_2_reward_icon_2);
        rewardNum2Second = findViewById(R.id.tv_2_reward_num_2);

        signedIcon = findViewById(R.id.iv_signed_icon);
        doubleTimesIcon = findViewById(R.id.iv_double_times_icon);

        day07Intro = findViewById(R.id.tv_day_07_intro);
    }

    public void setData(SignDailyTaskModel.WeeklySignVoListBean bean) {
        // Only a task status of exactly 2 shows the signed mark; any other value hides it.
        signedIcon.setVisibility(bean.getTaskStatus() == 2 ? VISIBLE : GONE);
        rewardHolder1.setVisibility(VISIBLE);
        rewardHolder2.setVisibility(GONE);
        rewardIcon1.setImageResource(GiftResUtils.getRewardIconRes(bean.getRewardsType(), bean.getGiftId()));
        // The count goes through the x_times format string, with the rewards value as its only
        // argument.
        rewardNum1.setText(String.format(ResourceUtils.getString(R.string.x_times), bean.getRewards()));
        // Types at or above 999 hide the count but keep its space (INVISIBLE, not GONE), and the
        // icon is sized to 49 by 40 dp instead.
        if (bean.getRewardsType() >= 999) {
            rewardNum1.setVisibility(INVISIBLE);
            LayoutParams params = (LayoutParams) rewardIcon1.getLayoutParams();
            params.width = AutoSizeUtils.dp2px(getContext(), 49);
            params.height = AutoSizeUtils.dp2px(getContext(), 40);
            rewardIcon1.setLayoutParams(params);
        } else {
            rewardNum1.setVisibility(VISIBLE);
        }
        // The badge needs both a VIP type of 0 or more and a reward type below 999. For example,
        // type 998 with VIP type 0 shows it, and type 999 hides it whatever the VIP type.
        if (AccountManager.getUserInfo().getVipType() >= 0 && bean.getRewardsType() < 999) {
            doubleTimesIcon.setVisibility(VISIBLE);
        } else {
            doubleTimesIcon.setVisibility(GONE);
        }
    }

    public void setData(SignDailyTaskModel.RewardListVoListBean bean) {
        signedIcon.setVisibility(bean.isReceived() ? VISIBLE : GONE);

        List<SignDailyTaskModel.RewardBean> rewardVo = bean.getRewardVo();
        // A null or empty list hides both holders and leaves the badge in whatever state it had
        // before.
        if (rewardVo != null && !rewardVo.isEmpty()) {
            SignDailyTaskModel.RewardBean rewardBeanFirst = rewardVo.get(0);
            // Two or more entries use the double holder with the first two entries; any entry past
            // the second is not shown.
            if (rewardVo.size() > 1) {
                rewardHolder1.setVisibility(GONE);
                rewardHolder2.setVisibility(VISIBLE);
                rewardIcon2First.setImageResource(GiftResUtils.getRewardIconRes(rewardBeanFirst.getRewardsType(), rewardBeanFirst.getGiftId()));
                rewardNum2First.setText(String.format(ResourceUtils.getString(R.string.x_times), rewardBeanFirst.getRewards()));
                if (rewardBeanFirst.getRewardsType() >= 999) {
                    rewardNum2First.setVisibility(INVISIBLE);
                } else {
                    rewardNum2First.setVisibility(VISIBLE);
                }
                SignDailyTaskModel.RewardBean rewardBeanSecond = rewardVo.get(1);
                rewardIcon2Second.setImageResource(GiftResUtils.getRewardIconRes(rewardBeanSecond.getRewardsType(), rewardBeanSecond.getGiftId()));
                rewardNum2Second.setText(String.format(ResourceUtils.getString(R.string.x_times), rewardBeanSecond.getRewards()));
                if (rewardBeanSecond.getRewardsType() >= 999) {
                    rewardNum2Second.setVisibility(INVISIBLE);
                } else {
                    rewardNum2Second.setVisibility(VISIBLE);
                }
            } else if (rewardVo.size() > 0) {
                rewardHolder1.setVisibility(VISIBLE);
                rewardHolder2.setVisibility(GONE);
                rewardIcon1.setImageResource(GiftResUtils.getRewardIconRes(rewardBeanFirst.getRewardsType(), rewardBeanFirst.getGiftId()));
                rewardNum1.setText(String.format(ResourceUtils.getString(R.string.x_times), rewardBeanFirst.getRewards()));
                if (rewardBeanFirst.getRewardsType() >= 999) {
                    rewardNum1.setVisibility(INVISIBLE);
                } else {
                    rewardNum1.setVisibility(VISIBLE);
                }
            }
            // The badge is hidden for every non-empty list, whatever the reward types.
            doubleTimesIcon.setVisibility(GONE);
        } else {
            rewardHolder1.setVisibility(GONE);
            rewardHolder2.setVisibility(GONE);
        }
    }

    /**
     * Takes a string resource id, not text, and changes no view but the caption.
     */
    public void setIntro(int stringId) {
        day07Intro.setText(stringId);
    }
}
