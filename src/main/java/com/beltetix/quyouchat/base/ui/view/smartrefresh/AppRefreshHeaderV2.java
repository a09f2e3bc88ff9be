/*
 * Pull-down refresh header that plays a Lottie animation from the moment the drag passes the
 * release point until the refresh ends, beside a status text for each phase. On failure, the
 * animation and the refreshing text are held for most of the finish delay before the fail text
 * appears.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class AppRefreshHeaderV2 extends InternalAbstract implements RefreshHeader {

	protected String pullDownText = "";
	protected String refreshingText;
	protected String readyText;
	protected String doneText;
	protected String failText;

	private LottieAnimationView lottieView;
	private TextView statusView;

	public AppRefreshHeaderV2(Context context) {
		this(context, null);
	}

	protected AppRefreshHeaderV2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	protected AppRefreshHeaderV2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

        View.inflate(context, LayoutRes.view_refresh_header_v2_layout, this);

        pullDownText = context.getString(StringRes.pushmsg_center_pull_down_text);
        refreshingText = context.getString(StringRes.pushmsg_center_load_more_ongoing_text);
		context.getString(StringRes.pushmsg_center_load_more_ongoing_text);
        readyText = context.getString(StringRes.pull_to_refresh_header_hint_ready);
        doneText = context.getString(StringRes.pushmsg_center_refresh_done);
        failText = context.getString(StringRes.pushmsg_center_refresh_fail);

        lottieView = findViewById(IdRes.view_refresh_v2_header_lottie);
        statusView = findViewById(IdRes.view_refresh_v2_header_tv);
	}

	/**
	 * Used only for the failed case, where it shows the fail text and stops the animation
	 * together.
	 */
	private void showFailedText() {
		statusView.setText(failText);
		lottieView.cancelAnimation();
	}

	@Override
	public int onFinish(RefreshLayout refreshLayout, boolean success) {
		// Success closes after 500 ms with the done text shown at once. Failure asks for 3000 ms
		// and swaps in the fail text at 2500 ms, so the fail text is visible for roughly the last
		// 500 ms.
		int finishDelay;
		if (success) {
			statusView.setText(doneText);
			finishDelay = 500;
			lottieView.cancelAnimation();
		}else {
			finishDelay = 3000;
			statusView.postDelayed(() -> showFailedText(),2500);
		}
		return finishDelay;
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		switch (newState) {
			case None:
			case PullDownToRefresh:
				statusView.setText(pullDownText);
				break;
			case Refreshing:
			case RefreshReleased:
				statusView.setText(refreshingText);
				break;
			case ReleaseToRefresh:
				// The animation starts here rather than on Refreshing, and it keeps playing until
				// onFinish cancels it.
				lottieView.playAnimation();
				statusView.setText(readyText);
				break;
		}
	}
}
