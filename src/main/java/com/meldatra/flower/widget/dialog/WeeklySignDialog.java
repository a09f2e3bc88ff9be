/*
 * Shows a non-cancelable weekly sign-in dialog with seven reward slots and lets the user claim the
 * current day's reward. newInstance supplies the host activity and the sign-in model. onCreate
 * then binds the views, fills the seven item views from the model's weekly list, and places the
 * today and tomorrow markers beside the matching slots. The first list entry with task status 1
 * counts as the current day, both for the markers and for the claim request. Claiming shows a
 * loading dialog and calls the reward endpoint; on success it opens a reward dialog and closes
 * this one, and a close event on RxBus also dismisses it.
 */
package com.meldatra.flower.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.http.model.WeeklySignResultModel;
import com.meldatra.flower.rxbus.event.CloseSignDilogEvent;
import com.meldatra.flower.widget.BigSignResultItemView;
import com.meldatra.flower.widget.SignResultItemView;

import lib.app.core.dialog.BaseDialog2;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.http.ApiException;
import lib.app.core.http.HttpClient;
import lib.app.core.http.ApiObserver;
import e.y.a.g.ApiTransformer;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WeeklySignDialog extends BaseDialog2
{
    @BindView(R.id.sri_item_1)
    public SignResultItemView sriItem1;

    @BindView(R.id.sri_item_2)
    public SignResultItemView sriItem2;

    @BindView(R.id.sri_item_3)
    public SignResultItemView sriItem3;

    @BindView(R.id.sri_item_4)
    public SignResultItemView sriItem4;

    @BindView(R.id.sri_item_5)
    public SignResultItemView sriItem5;

    @BindView(R.id.sri_item_6)
    public SignResultItemView sriItem6;

    @BindView(R.id.bsri_item_7)
    public BigSignResultItemView bsriItem7;

    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(com.funnychat.mask.R.id.tv_sure)
    public TextView tvSure;

    @BindView(R.id.iv_get_tomorrow)
    public ImageView ivGetTomorrow;

    @BindView(R.id.iv_get_today)
    public ImageView ivGetToday;

    /**
     * Host activity that the reward dialog is built on after a successful claim. Only newInstance
     * sets it, so it stays null if the constructor is called directly.
     */
    public BaseActivity activity;

    /**
     * Sign-in data read by bindSignItems, updateTodayMark and claimReward. It must be set before
     * onCreate runs, or the first list access fails.
     */
    public SignDailyTaskModel signDailyTask;

    /**
     * Leaves activity and signDailyTask unset; callers are expected to go through newInstance.
     */
    public WeeklySignDialog(Context context)
    {
        super(context);
    }

    /**
     * 更新今天的签到标识
     */
    private void updateTodayMark()
    {
        List<SignDailyTaskModel.WeeklySignVoListBean> weeklySignVoListBeans = signDailyTask.getWeeklySignVoList();
        // signedPosition is the 1-based index of the first entry with task status 1, or 0 when no
        // entry has it; for example, status 1 at index 2 gives 3.
        int signedPosition = 0;
        for (int i = 0; i < weeklySignVoListBeans.size(); i++)
            if (weeklySignVoListBeans.get(i).getTaskStatus() == 1)
            {
                signedPosition = i + 1;
                break;
            }
        // Out of range means no entry was found, or the first one sits past the seventh entry. The
        // today marker is then hidden, and tomorrow falls back to the signed-day count plus one: 4
        // signed days puts it on slot 5, while 7 gives 8, which hides it.
        if (signedPosition < 1 || signedPosition > 7)
        {
            ivGetToday.setVisibility(View.GONE);
            showTomorrowMark(signDailyTask.getSignedWeekLyDays() + 1);
            return;
        }
        // Tomorrow is the slot after today, so today at slot 7 yields 8, and showTomorrowMark
        // hides the tomorrow marker.
        showTomorrowMark(signedPosition + 1);
        ivGetToday.setVisibility(View.VISIBLE);
        // Fresh params on each call drop any alignment rule from an earlier call, so the marker
        // carries only the rule for the current slot.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AutoSizeUtils.dp2px turns each dp offset into pixels for the screen. Slots 1 to 4 share
        // a 131 dp top margin and slots 5 to 7 use 207 dp. Slot 7 aligns to the big item view with
        // an 83 dp left inset instead of 19 dp.
        switch (signedPosition)
        {
            case 1:
                layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_1);
                layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                break;
            case 2:
                layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_2);
                layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                break;
            case 3:
                layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_3);
                layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                break;
            case 4:
                layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_4);
                layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                break;
            case 5:
                layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_5);
                layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                break;
            case 6:
                layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_6);
                layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                break;
            case 7:
                layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.bsri_item_7);
                layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 83);
                break;
        }
        // Every slot gets the same 12 dp bottom margin, set after the switch so that no case can
        // skip it.
        layoutParams.bottomMargin = AutoSizeUtils.dp2px(getContext(), 12);
        ivGetToday.setLayoutParams(layoutParams);
    }

    /**
     * 显示出来明天
     */
    private void showTomorrowMark(int tomorrowPosition)
    {
        // Uses the same position-to-margin table as updateTodayMark, so a change to where the
        // items sit in the layout has to be made in both switches.
        if (tomorrowPosition >= 1 && tomorrowPosition <= 7)
        {
            ivGetTomorrow.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (tomorrowPosition)
            {
                case 1:
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_1);
                    layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_2);
                    layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 3:
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_3);
                    layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 4:
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_4);
                    layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 5:
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_5);
                    layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 6:
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_6);
                    layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 7:
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.bsri_item_7);
                    layoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 83);
                    break;
            }
            layoutParams.bottomMargin = AutoSizeUtils.dp2px(getContext(), 12);
            ivGetTomorrow.setLayoutParams(layoutParams);
        }
        else
            ivGetTomorrow.setVisibility(View.GONE);
    }

    /**
     * Picks the current entry with the same first-status-1 rule as updateTodayMark, so the claimed
     * day matches the today marker. The request sends the entry's own getDay value, not its list
     * position.
     */
    private void claimReward()
    {
        SignDailyTaskModel.WeeklySignVoListBean currentTaskBean = null;
        for (SignDailyTaskModel.WeeklySignVoListBean taskBean : signDailyTask.getWeeklySignVoList())
            if (taskBean.getTaskStatus() == 1)
            {
                currentTaskBean = taskBean;
                break;
            }
        // With no current entry, no request is made: the user sees a data-error toast and the
        // dialog closes.
        if (currentTaskBean == null)
        {
            ToastUtils.getInstance().showToast(R.string.state_data_error);
            dismiss();
            return;
        }
        int currentDay = currentTaskBean.getDay();
        // The loading dialog is dismissed on both the failure path and the success path.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        // The reward request passes through ApiTransformer, and the resulting subscription is
        // handed to addDisposable.
        addDisposable(ApiTransformer.transform(HttpClient.getInstance().receiveWeeklySignReward(currentDay))
                .subscribeWith(new ApiObserver<HttpBaseModel<List<WeeklySignResultModel>>>()
                {
                    @Override
                    public void onFailure(ApiException e)
                    {
                        // On failure only the error toast is shown and this dialog stays open, so
                        // tvSure can be tapped again to retry.
                        ToastUtils.getInstance().showToast(e.getErrorMessage());
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(HttpBaseModel<List<WeeklySignResultModel>> listHttpBaseModel)
                    {
                        loadingDialog.dismiss();
                        // The reward dialog is created on the host activity rather than this
                        // dialog's context, which requires activity to be set. It is shown before
                        // this dialog is dismissed.
                        CommonGetRewardDialog commonGetRewardDialog = CommonGetRewardDialog.newInstance(activity,
                                listHttpBaseModel.getData(), 0);
                        commonGetRewardDialog.show();
                        WeeklySignDialog.this.dismiss();
                    }
                }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog. It closes only through
        // ivClose, a successful claim, a data error or a close event.
        setCancelable(false);
        setContentView(R.layout.dialog_weekly_sign_result);
        getWindow().setWindowAnimations(R.style.DialogAlphaAnim);
        // Binding has to follow setContentView, because the views are looked up under the window's
        // decor view. It has to precede the listener setup, since the fields are null until then.
        ButterKnife.bind(this);
        ivClose.setOnClickListener(view -> dismiss());
        tvSure.setOnClickListener(view -> claimReward());
        // Needs signDailyTask to be set. If its data check fails it dismisses the dialog, but
        // onCreate still runs the remaining two lines.
        bindSignItems();
        bsriItem7.setIntro(R.string.super_bix_weekly_gift);
        subscribeCloseEvent();
    }

    /**
     * Builds the dialog and fills both fields that onCreate and claimReward rely on; the dialog is
     * not shown yet.
     */
    public static WeeklySignDialog newInstance(BaseActivity activity, SignDailyTaskModel signDailyTask)
    {
        WeeklySignDialog dialog = new WeeklySignDialog(activity);
        dialog.activity = activity;
        dialog.signDailyTask = signDailyTask;
        return dialog;
    }

    private void bindSignItems()
    {
        List<SignDailyTaskModel.WeeklySignVoListBean> weeklySignVoListBeans = signDailyTask.getWeeklySignVoList();
        // Fewer than seven entries is treated as bad data. Entries beyond the seventh are ignored.
        if (weeklySignVoListBeans.size() < 7)
        {
            ToastUtils.getInstance().showToast(R.string.state_data_error);
            dismiss();
            return;
        }
        // Slots 1 to 6 receive their 1-based day number together with the entry, while slot 7
        // receives only the entry through setData.
        sriItem1.bindWeeklyReward(1, weeklySignVoListBeans.get(0));
        sriItem2.bindWeeklyReward(2, weeklySignVoListBeans.get(1));
        sriItem3.bindWeeklyReward(3, weeklySignVoListBeans.get(2));
        sriItem4.bindWeeklyReward(4, weeklySignVoListBeans.get(3));
        sriItem5.bindWeeklyReward(5, weeklySignVoListBeans.get(4));
        sriItem6.bindWeeklyReward(6, weeklySignVoListBeans.get(5));
        bsriItem7.setData(weeklySignVoListBeans.get(6));
        // The markers are placed last, after every slot has been bound.
        updateTodayMark();
    }

    private void subscribeCloseEvent()
    {
        // Any CloseSignDilogEvent posted on the bus dismisses this dialog; the subscription is
        // passed to addDisposable.
        addDisposable(RxBus.getInstance().subscribe(CloseSignDilogEvent.class, closeSignDilogEvent -> dismiss()));
    }
}
