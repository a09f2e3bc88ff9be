/*
 * A daily task row inflated from a layout. It shows the reward coins and description, a progress
 * bar while the task is open, and a claim button with a done icon once the status is 1. setData
 * fills every view from a FemaleTask, resets the progress text, and rewires the claim button to
 * the reward listener. The listener is looked up only when the button is tapped.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FemaleTasks;

import lib.app.core.widget.SafeClickListener;

public class DailyTaskItemView extends ConstraintLayout {
    public TaskCoinsNumTextView coinsView;
    public TextView titleView;
    public TextView progressTextView;
    public ImageView completeIcon;
    public ProgressBar progressBar;
    public IconTextButton taskGetButton;
    public ImageView newTaskIcon;

    public DailyTaskItemView(@NonNull Context context) {
        this(context, null);
    }

    public DailyTaskItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DailyTaskItemView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_daily_task_item, this);

        coinsView = (TaskCoinsNumTextView) findViewById(R.id.tcntv_task_coins_num);
        titleView = (TextView) findViewById(com.funnychat.mask.R.id.tv_title);
        progressTextView = (TextView) findViewById(R.id.tv_chain_progress);
        completeIcon = (ImageView) findViewById(R.id.iv_task_complete_icon);
        progressBar = (ProgressBar) findViewById(R.id.pb_pro);
        taskGetButton = (IconTextButton) findViewById(R.id.itb_task_get_btn);
        newTaskIcon = (ImageView) findViewById(R.id.iv_new_task_icon);
    }

    public void setData(final FemaleTasks.FemaleTask task) {
        // The reward is divided by 100 with integer division, so 250 shows as 2.
        coinsView.setNum(task.getRewards() / 100);
        titleView.setText(task.getTaskDesc());

        // The progress text and its left margin are reset on every call, so values from an earlier
        // task do not carry over when the view is reused.
        progressTextView.setText("");
        ViewGroup.MarginLayoutParams p = (ConstraintLayout.LayoutParams) progressTextView.getLayoutParams();
        p.leftMargin = 0;
        progressTextView.setLayoutParams(p);

        // Percentage of finishTime over condition, truncated. For example, 3 of 10 gives 30. Float
        // math means a condition of 0 gives Integer.MAX_VALUE, or 0 when finishTime is also 0.
        int p1 = (int) (task.getFinishTime() * 1.0f / task.getCondition() *
            100f);
        // Anything under 5, negatives included, shows as an empty bar. For example, 1 of 25 gives
        // 4, which becomes 0.
        p1 = p1 < 5 ? 0 : p1;
        progressBar.setProgress(p1);

        newTaskIcon.setVisibility(task.isNewTask() ? View.VISIBLE : View.GONE);
        // Status 1 shows the claim button and done icon and hides the bar. Every other status
        // shows only the bar.
        if (task.getTaskStatus() == 1) {
            taskGetButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            completeIcon.setVisibility(VISIBLE);
        } else {
            taskGetButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            completeIcon.setVisibility(GONE);
        }

        // The listener is replaced on each call, so the reward callback receives the task most
        // recently set.
        taskGetButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(final View v) {
                if (rewardListener != null) {
                    rewardListener.onReward(task);
                }
            }
        });
    }

    public interface OnRewardListener {
        void onReward(FemaleTasks.FemaleTask task);
    }

    public OnRewardListener rewardListener;

    public void setOnGetTaskRewardListener(OnRewardListener l) {
        this.rewardListener = l;
    }

}
