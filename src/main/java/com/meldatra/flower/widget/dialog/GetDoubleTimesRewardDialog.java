/*
 * Offers a doubled sign-in reward in a cancelable dialog, comparing the current reward with its
 * doubled or upgraded form and reporting the user's choice to a listener. newInstance stores the
 * reward bean and the listener. onCreate inflates and binds the views, fills them by reward type,
 * then wires the buttons. The get and open-VIP buttons call the matching listener method and then
 * dismiss; the close icon only dismisses.
 */
package com.meldatra.flower.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.SignDailyTaskModel;

import shared.app.core.base.BaseDialog;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.ResourceUtils;
import e.y.a.m.GiftResUtils;
import lib.app.core.widget.SafeClickListener;

/**
 * 功能描述:签到双倍领取奖励弹框
 */
public class GetDoubleTimesRewardDialog extends BaseDialog {

    @BindView(R.id.iv_top_banner)
    public ImageView ivTopBanner;
    @BindView(R.id.tv_txt)
    public TextView tvTxt;
    @BindView(R.id.iv_old_reward_icon)
    public ImageView ivOldRewardIcon;
    @BindView(R.id.tv_old_reward_num)
    public TextView tvOldRewardNum;
    @BindView(R.id.iv_new_reward_icon)
    public ImageView ivNewRewardIcon;
    @BindView(R.id.tv_new_reward_num)
    public TextView tvNewRewardNum;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.tv_get)
    public TextView tvGet;
    @BindView(R.id.tv_open_vip)
    public TextView tvOpenVip;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * Set by newInstance and read in onCreate, so it must be non-null before show().
     */
    public SignDailyTaskModel.WeeklySignVoListBean rewardBean;

    /**
     * Receives the two positive choices; each click handler calls dismiss right after notifying
     * it.
     */
    public interface RewardActionListener {
        void onGetClick();

        void onOpenVipClick();
    }

    public interface DialogCallback {
        void call(@NonNull GetDoubleTimesRewardDialog dialog);
    }

    /**
     * Called without a null check when a button is tapped, so it must be set whenever those
     * buttons can be clicked.
     */
    public RewardActionListener listener;

    public GetDoubleTimesRewardDialog(Context context) {
        super(context);
    }

    public GetDoubleTimesRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GetDoubleTimesRewardDialog(Context context,
                                      boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static GetDoubleTimesRewardDialog newInstance(Context context, SignDailyTaskModel.WeeklySignVoListBean bean, RewardActionListener listener) {
        GetDoubleTimesRewardDialog dialog = new GetDoubleTimesRewardDialog(context);
        dialog.rewardBean = bean;
        dialog.listener = listener;
        return dialog;
    }


    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_get_double_times_reward);
        ButterKnife.bind(this);
        int type = rewardBean.getRewardsType();
        // Below 999 both sides show the same icon, and the counts use the x_times format. For
        // example, rewards 5 shows 5 on the left and 10 on the right.
        if (type < 999) {
            ivOldRewardIcon.setImageResource(GiftResUtils.getIconRes(type, rewardBean.getGiftId()));
            ivNewRewardIcon.setImageResource(GiftResUtils.getIconRes(type, rewardBean.getGiftId()));
            tvOldRewardNum.setText(String.format(ResourceUtils.getString(R.string.x_times), rewardBean.getRewards()));
            tvNewRewardNum.setText(String.format(ResourceUtils.getString(R.string.x_times), rewardBean.getRewards() * 2));
        } else if (type <= 1000) {//宝箱
            ivTopBanner.setImageResource(R.mipmap.double_times_reward_box_banner);
            tvOpenVip.setText(R.string.upgrade_box);
            tvOldRewardNum.setVisibility(View.INVISIBLE);
            tvNewRewardNum.setVisibility(View.INVISIBLE);
            if (type == 999) {
                ivOldRewardIcon.setImageResource(R.mipmap.no_vip_box_icon);
                ivNewRewardIcon.setImageResource(R.mipmap.gold_vip_box_icon);
            } else if (type == 1000) {
                ivOldRewardIcon.setImageResource(R.mipmap.no_vip_big_box_icon);
                ivNewRewardIcon.setImageResource(R.mipmap.gold_vip_big_box_icon);
            }
        } else {
            // Types above 1000 show a toast and dismiss, but execution continues, so the listeners
            // below are still attached.
            ToastUtils.getInstance().show("暂不支持该类型，请升级App");
            dismiss();
        }
        tvGet.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onGetClick();
                dismiss();
            }
        });

        tvOpenVip.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onOpenVipClick();
                dismiss();
            }
        });
        // Closes without notifying the listener, the same outcome as a back press, since the
        // dialog is cancelable.
        ivClose.setOnClickListener(view -> dismiss());
    }


}
