/*
 * Pull-down refresh header that turns an icon with the drag distance and then spins it
 * continuously while refreshing, with a status text for each phase. The finished flag and
 * pullRotation are shared by onMoving, onStateChanged, onFinish and rotateTask. Returning to None
 * or PullDownToRefresh clears both. Refreshing starts the self-reposting spin, and onFinish sets
 * the flag and drops the pending task so the spin stops.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import helper.platform.android.handler.TaskHandler;

public class AppRefreshHeader extends InternalAbstract implements RefreshHeader {
	
	protected String pullDownText = "";
	protected String refreshingText;
	protected String readyText;
	protected String doneText;
	protected String failText;
	/**
	 * Set by onFinish and cleared on None or PullDownToRefresh; while it is set, dragging no
	 * longer turns the icon and rotateTask stops reposting.
	 */
	protected boolean finished;

	private ImageView iconView;
	private TextView statusView;
	private float pullRotation;
	private TaskHandler handler = new TaskHandler();

	public AppRefreshHeader(Context context) {
		this(context, null);
	}

	protected AppRefreshHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	protected AppRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

        View.inflate(context, LayoutRes.lrecyclerview_refresh_loveclub_header, this);

        pullDownText = context.getString(StringRes.pushmsg_center_pull_down_text);
        refreshingText = context.getString(StringRes.pushmsg_center_load_more_ongoing_text);
		context.getString(StringRes.pushmsg_center_load_more_ongoing_text);
        readyText = context.getString(StringRes.pull_to_refresh_header_hint_ready);
        doneText = context.getString(StringRes.pushmsg_center_refresh_done);
        failText = context.getString(StringRes.pushmsg_center_refresh_fail);

        iconView = findViewById(IdRes.lrecyclerview_refresh_icon);
        statusView = findViewById(IdRes.lrecyclerview_refresh_text);
	}

	@Override
	public int onFinish(RefreshLayout refreshLayout, boolean success) {
		finished = true;
		if (success) {
			statusView.setText(doneText);
		}else {
			statusView.setText(failText);
		}
		handler.removeCallbacks(rotateTask);
		// The layout keeps the done or fail text visible for this many milliseconds before
		// closing.
		return 500;
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		switch (newState) {
			case None:
			case PullDownToRefresh:
				finished = false;
				statusView.setText(pullDownText);
				pullRotation = 0;
				iconView.setRotation(0);
				break;
			case Refreshing:
			case RefreshReleased:
				// Removing first keeps only one spin chain running when both Refreshing and
				// RefreshReleased arrive.
				handler.removeCallbacks(rotateTask);
				handler.postDelayed(rotateTask, 50);
				statusView.setText(refreshingText);
				break;
			case ReleaseToRefresh:
				statusView.setText(readyText);
				break;
		}
	}



	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
		if (isDragging && !finished) {
			// Maps drag progress to degrees, so percent 0.5 turns the icon 50 degrees; the angle
			// is kept so the spin continues from where the drag left it.
			pullRotation = percent * 100;
			iconView.setRotation(pullRotation);
		}
	}
	// Keeps spinning the icon by reposting itself until the refresh finishes
	private Runnable rotateTask = new Runnable() {
		@Override
		public void run() {
			if (!finished) {
				// Each run adds 4 degrees and reposts with no delay, so the spin speed follows how
				// often the handler runs queued tasks.
				iconView.setRotation(pullRotation += 4);
				handler.post(this);
			}
		}
	};
}
