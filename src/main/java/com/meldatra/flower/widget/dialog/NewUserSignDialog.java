/*
 * Shows the seven-day sign-in result: six small reward cells, one large cell for day seven, and a
 * marker placed on the cell for the next day to claim. Back presses and outside taps cannot close
 * it. Use newInstance, because onCreate reads the task model and the activity that it sets.
 * Confirming on the seventh signed day opens the weekly sign dialog before this one closes; the
 * close icon only dismisses.
 */
package com.meldatra.flower.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.widget.BigSignResultItemView;
import com.meldatra.flower.widget.SignResultItemView;

import shared.app.core.base.BaseDialog;
import com.meldatra.flower.utils.ToastUtils;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class NewUserSignDialog extends BaseDialog {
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

    /**
     * Sign-in state, set by newInstance and read in onCreate and the confirm handler, so it must
     * not be null when the dialog is shown.
     */
    public SignDailyTaskModel signTask;
    /**
     * Host activity, passed on to the weekly sign dialog.
     */
    public BaseActivity activity;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

        setContentView(R.layout.dialog_sign_result);
        getWindow().setWindowAnimations(R.style.DialogAlphaAnim);
        // Binding follows setContentView because the fields are looked up in that layout, and the
        // listeners below need them.
        ButterKnife.bind(this);

        ivClose.setOnClickListener(v -> dismiss());
        tvSure.setOnClickListener(v -> {
            // Only exactly seven signed days lead to the weekly dialog, which is shown before this
            // one dismisses.
            if (signTask.getSignedDays() == 7) {
                WeeklySignDialog.newInstance(activity, signTask)
                        .show();
            }
            dismiss();
        });

        bindResultItems();
        updateTomorrowMarker();
    }

    private void bindResultItems() {
        List<SignDailyTaskModel.RewardListVoListBean> rewardListVoList = signTask.getRewardListVoList();

        // Fewer than seven rewards cannot fill every cell, so the code reports a data error and
        // dismisses instead of indexing past the end. onCreate still goes on to
        // updateTomorrowMarker afterwards.
        if (rewardListVoList.size() < 7) {
            ToastUtils.getInstance().showToast(R.string.state_data_error);
            dismiss();
            return;
        }

        // Entries 0 to 5 go to day cells 1 to 6 along with their day number; entry 6 goes to the
        // large day-seven cell.
        sriItem1.bindDailyReward(1, rewardListVoList.get(0));
        sriItem2.bindDailyReward(2, rewardListVoList.get(1));
        sriItem3.bindDailyReward(3, rewardListVoList.get(2));
        sriItem4.bindDailyReward(4, rewardListVoList.get(3));
        sriItem5.bindDailyReward(5, rewardListVoList.get(4));
        sriItem6.bindDailyReward(6, rewardListVoList.get(5));
        bsriItem7.setData(rewardListVoList.get(6));
    }

    private void updateTomorrowMarker() {
        // The marker sits on the day after the last signed one: 4 signed days put it on cell 5.
        int signedIndex = signTask.getSignedDays() + 1;

        // Outside 1..7 the marker is hidden; for example, 7 signed days give index 8 and no
        // marker.
        boolean show = signedIndex >= 1 && signedIndex <= 7;
        if (show) {
            ivGetTomorrow.setVisibility(View.VISIBLE);

            // New params replace those from the layout, so only the alignment and margins set
            // below apply.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );


            // Cells 1 to 4 use a 131dp top margin and cells 5 to 7 use 207dp. The left margin is
            // 19dp for every cell except the large cell 7, which uses 83dp.
            switch (signedIndex) {
                case 1:
                    params.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_1);
                    params.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 2:
                    params.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_2);
                    params.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 3:
                    params.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_3);
                    params.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 4:
                    params.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_4);
                    params.topMargin = AutoSizeUtils.dp2px(getContext(), 131);
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 5:
                    params.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_5);
                    params.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 6:
                    params.addRule(RelativeLayout.ALIGN_START, R.id.sri_item_6);
                    params.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), 19);
                    break;
                case 7:
                    params.addRule(RelativeLayout.ALIGN_START, R.id.bsri_item_7);
                    params.topMargin = AutoSizeUtils.dp2px(getContext(), 207);
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), 83);
                    break;
            }

            params.bottomMargin = AutoSizeUtils.dp2px(getContext(), 12);

            ivGetTomorrow.setLayoutParams(params);
        } else {
            ivGetTomorrow.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the two fields that onCreate needs; constructing the dialog directly leaves signTask
     * null.
     */
    public static NewUserSignDialog newInstance(BaseActivity context, SignDailyTaskModel signTask) {
        NewUserSignDialog dialog = new NewUserSignDialog(context);
        dialog.activity = context;
        dialog.signTask = signTask;
        return dialog;
    }

    public NewUserSignDialog(Context context) {
        super(context);
    }
}
