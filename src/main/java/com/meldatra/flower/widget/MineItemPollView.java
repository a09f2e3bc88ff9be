/*
 * Row with an icon, a title, a red dot and a vertical auto-scrolling text list, inflated from a
 * layout and configured from the MineItemView attribute set. The list stays hidden until
 * setPollData receives a non-null list. setPolling then starts or stops the scrolling, but only
 * starts it once the list has been shown.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import base.common.app.ui.adapter.PollTextAdapter;
import com.meldatra.flower.util.LogUtils;

import java.util.List;

public class MineItemPollView extends FrameLayout {
    public AutoPollRecyclerView pollView;
    public TextView titleView;


    public View redDotView;//红点



    public MineItemPollView(@NonNull Context context) {
        this(context, null);
    }

    public MineItemPollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MineItemPollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_mine_item_poll_view, this);
        ImageView icon = findViewById(R.id.iv_icon);
        // The title id comes from another package's R class, so the inflated layout must use that
        // id for its name view.
        titleView = findViewById(com.funnychat.mask.R.id.tv_name);
        pollView = findViewById(R.id.auto_poll_rv);
        redDotView = findViewById(R.id.v_red_dot);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        // Icon and title are indexes 1 and 2 of the MineItemView styleable, the same indexes
        // MineItemView reads.
        int iconId = array.getResourceId(1, R.string.friend);
        int titleId = array.getResourceId(2, R.string.friend);
        array.recycle();

        icon.setImageResource(iconId);
        titleView.setText(titleId);

        // Hidden until setPollData supplies data.
        pollView.setVisibility(GONE);
    }


    public void setName(String name) {
        titleView.setText(name);
    }

    public void setRedDotVisibility(int v){
        redDotView.setVisibility(v);
    }

    public void setPollData(List<String> details, int defaultBg) {
        // A null list leaves the list hidden; an empty one shows it with no rows.
        if(details != null){
            LogUtils.log("details  :"+ details.size());
            pollView.setVisibility(VISIBLE);

            // Each call installs a fresh layout manager and adapter, replacing any earlier data.
            pollView.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext(), LinearLayoutManager.VERTICAL, false));
            PollTextAdapter pollViewAdapter = new PollTextAdapter(getContext(), details, defaultBg, 14, true);
            pollViewAdapter.setTextSize(14);
            pollView.setAdapter(pollViewAdapter);
            // Polling starts only with at least two entries; a single entry is shown without
            // scrolling.
            if (details.size() > 1) {
                pollView.setCanRun(true);
                pollView.startPolling();
            }

        }

    }


    public void setPolling(boolean polling) {
        if (polling) {
            // Starting is skipped while the list is hidden, so polling can't begin before
            // setPollData has shown it; stopping has no such check.
            if (pollView != null && pollView.getVisibility() == VISIBLE) {
                pollView.startPolling();
            }
        } else {
            if (pollView != null) {
                pollView.stopPolling();
            }

        }
    }
}
