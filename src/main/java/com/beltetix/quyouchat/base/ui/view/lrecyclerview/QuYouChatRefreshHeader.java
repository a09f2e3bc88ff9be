/*
 * Draws the pull-down refresh header, whose visible size is the height of an inner container. That
 * height is set directly while dragging and animated on release. The list library calls onMove
 * with each drag offset and onRelease when the finger lifts. Both compare the visible height with
 * headerHeight, measured once in init, to move between the pull (0), ready (1) and refreshing (2)
 * states. setState changes the status text and, on entering 2, starts a repeating icon rotation.
 */
package com.beltetix.quyouchat.base.ui.view.lrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.util.WeakHandler;

/**
 * 刷新样式,下拉刷新
 */
public class QuYouChatRefreshHeader extends LinearLayout implements IRefreshHeader {
	private float rotationAngle;
	private ImageView arrowIcon;
	private TextView statusText;
	private View headerContainer;
	public int headerHeight;

	/**
	 * 0 means pull, 1 ready, 2 refreshing, and 3 shows the done text; only setState writes it.
	 */
	private int state = 0;
	private WeakHandler handler = new WeakHandler();

	public QuYouChatRefreshHeader(Context context) {

		super(context);
		init();
	}

	public QuYouChatRefreshHeader(Context context, AttributeSet attrs) {

		super(context, attrs);
		init();
	}

	private void init() {
		// Initial state of the header
		LayoutParams params =
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		setLayoutParams(params);
		int refreshPadding = 0;
		setPadding(0, refreshPadding, 0, 0);

		headerContainer =
				LinearLayout.inflate(getContext(), LayoutRes.lrecyclerview_refresh_loveclub_header, null);
		LinearLayout.LayoutParams lopt =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(headerContainer, lopt);

		/*
		 * Set pull-to-refresh icon gravity along the bottom edge of pull-to-refresh UI
		 */
		setGravity(Gravity.BOTTOM);
		arrowIcon = (ImageView) findViewById(IdRes.lrecyclerview_refresh_icon);
		statusText = (TextView) findViewById(IdRes.lrecyclerview_refresh_text);

		// 初始化高度
		measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerHeight = getMeasuredHeight();
	}

	@Override public View getHeaderView() {
		return this;
	}

	@Override public int getType() {
		return 0;
	}

	public int getVisibleWidth() {
		return 0;
	}

	@Override public int getVisibleHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		return lp.height;
	}

	@Override public void onMove(float offSet, float sumOffSet) {

		//判断移动过程中操作类型
		int top = getTop();
		// A pull down (positive offset) grows the header only while this view sits at top 0. A
		// push up shrinks it only while some of it shows, and first lays the view back out at top
		// 0. For example, visible 40 with offset -15 gives 25; setVisibleHeight clamps a negative
		// result to 0.
		if (offSet > 0 && top == 0) {
			rotateIcon(offSet);
			setVisibleHeight((int) offSet + getVisibleHeight());
		} else if (offSet < 0 && getVisibleHeight() > 0) {
			rotateIcon(offSet);
			layout(getLeft(), 0, getRight(), getHeight());
			setVisibleHeight((int) offSet + getVisibleHeight());
		}
		// While refreshing, dragging leaves the text alone. Otherwise a height above headerHeight
		// shows ready, and anything else shows pull.
		if (state <= 1) {
			if (getVisibleHeight() > headerHeight) {
				setReadyState();
			} else {
				setNormalState();
			}
		}
	}

	@Override public boolean onRelease() {
		// 超出指定松开状态
		int visibleHeight = getVisibleHeight();
		boolean loading = false;
		// Releasing past headerHeight before refreshing starts the refresh and returns true. A
		// header that is not refreshing animates back to 0, and a refreshing one settles at
		// headerHeight.
		if (getVisibleHeight() > headerHeight && state < 2) {
			setState(2);
			loading = true;
		}
		if (state == 2) {
			if (visibleHeight > headerHeight) {
				animateHeight(headerHeight);
			}
		}
		if (state != 2) {
			animateHeight(0);
		}
		if (state == 2) {
			animateHeight(headerHeight);
		}

		return loading;
	}

	/**
	 * 按下拉偏移量旋转刷新图标
	 */
	private void rotateIcon(float offSet) {

		//旋转角度增量
		rotationAngle += offSet;
		arrowIcon.setRotation(rotationAngle);
	}

	static final int DELAYED_TIME = 50;

	private void startRotation() {

		System.currentTimeMillis();

		// After 50 ms, the runnable adds 8 degrees and reposts itself with no delay for as long as
		// state stays 2; leaving state 2 ends the loop.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state == 2) {
					rotationAngle = rotationAngle + 8;
					arrowIcon.setRotation(rotationAngle);
					handler.post(this);
				}
			}

		}, DELAYED_TIME);
	}

	public void setReadyState() {
		setState(1);
	}

	public void setNormalState() {
		setState(0);
	}

	public void setState(int state) {
		// The early return means each entry into state 2 starts exactly one rotation loop.
		if (state == this.state) return;

		switch (state) {
			case 0:
				statusText.setText(StringRes.pushmsg_center_pull_down_text);
				break;
			case 1:
				statusText.setText(StringRes.pull_to_refresh_header_hint_ready);
				break;
			case 2:
				startRotation();
				statusText.setText(StringRes.pushmsg_center_load_more_ongoing_text);
				break;
			case 3:
				statusText.setText(StringRes.refresh_done);
				break;
			default:
				break;
		}

		this.state = state;
	}

	public int getInnerMeasuredHeight() {
		return headerHeight;
	}

	public void setVisibleHeight(int height) {
		if (height < 0) height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	private void animateHeight(int height) {

		// Runs linearly over 250 ms from the current visible height to the target, writing each
		// value through setVisibleHeight.
		ValueAnimator heightAnimation = ValueAnimator.ofInt(getVisibleHeight(), height);
		heightAnimation.setInterpolator(new LinearInterpolator());

		heightAnimation.setDuration(250).start();
		heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator animation) {
				QuYouChatRefreshHeader.this.setVisibleHeight((Integer) animation.getAnimatedValue());
			}
		});
		heightAnimation.start();

	}
}
