/*
 * Shows the load-more state at the bottom of a list as one of four states. Normal hides
 * everything, and each other state has its own panel that a ViewStub inflates on first use. The
 * list library drives it through onLoading, onNoMore, onReset and onComplete, and each of these
 * goes through setState. setState ignores a repeat of the current state, hides the other panels,
 * then fills in its own panel's text and color. Hints, colors and progress style are plain fields
 * that are read only on the next switch into a matching state.
 */
package com.beltetix.quyouchat.base.ui.view.lrecyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;
import com.github.jdsjlzx.view.SimpleViewSwitcher;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.tendcloud.dot.DotOnclickListener;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;

/**
 * 刷新样式,加载下一页
 */
public class QuYouChatRefreshFooter extends RelativeLayout implements ILoadMoreFooter {

	/**
	 * Starts as Normal, so the onReset() call in initView hits the equal-state early return and changes
	 * nothing.
	 */
	protected State state = State.Normal;
	private int progressStyle;
	private TextView loadingText, endText, networkErrorText;
	private SimpleViewSwitcher progressSwitcher;
	private String loadingHint, noMoreHint, noNetWorkHint;
	private View loadingView, endView, networkErrorView;
	private int indicatorColor;
	/**
	 * Holds a color resource id, not a color value, because it is resolved through
	 * ContextCompat.getColor when used. This differs from indicatorColor, which already holds a
	 * resolved color.
	 */
	private int hintTextColor = ColorRes.gray_99;

	public QuYouChatRefreshFooter(Context context) {

		super(context);
		initView();
	}

	public QuYouChatRefreshFooter(Context context, AttributeSet attrs) {

		super(context, attrs);
		initView();
	}

	public QuYouChatRefreshFooter(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * onNoMore(), onLoading() and onReset() map to NoMore, Loading and Normal.
	 */
	@Override public void onNoMore() {
		setState(State.NoMore);

	}

	@Override public void onLoading() {
		setState(State.Loading);
	}

	@Override public void onReset() {
		onComplete();
	}

	private View createIndicatorView(int indicatorId) {

		// The value 28, the default set in initView, inflates the custom footer layout, and -1
		// builds a platform ProgressBar. Any other value inflates an AVLoadingIndicatorView with
		// that id and the current indicatorColor. A new view is built on every call.
		if (indicatorId == 28) {
			return LayoutInflater.from(getContext()).inflate(LayoutRes.lrecyclerview_refresh_loveclub_load_footer, null);
		} else if (indicatorId == -1) {
			return new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
		} else {
			AVLoadingIndicatorView indicatorView =
					(AVLoadingIndicatorView) LayoutInflater.from(getContext()).inflate(LayoutRes.layout_indicator_view, null);
			indicatorView.setIndicatorId(indicatorId);
			indicatorView.setIndicatorColor(indicatorColor);

			return indicatorView;
		}
	}

	@Override public View getFootView() {
		return this;
	}

	public void initView() {

		RelativeLayout.inflate(getContext(), LayoutRes.lrecyclerview_refresh_loveclub_footer, this);
		// The same listener, obtained with a null argument, is set again on each switch to Normal,
		// Loading or NoMore. NetWorkError leaves in place whatever listener was set before.
		this.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
		onReset();
		// Default values are assigned after onReset(), and setter calls made after construction override
		// them. They take effect on the next switch into Loading.
		indicatorColor = ContextCompat.getColor(getContext(), ColorRes.colorAccent);
		progressStyle = 28;
	}

	public State getState() {
		return state;
	}

	@Override public void onComplete() {
		setState(State.Normal);
	}

	public void setHintTextColor(int color) {
		this.hintTextColor = color;
	}

	public void setIndicatorColor(int color) {
		this.indicatorColor = color;
	}

	public void setLoadingHint(String hint) {
		loadingHint = hint;
	}

	public void setNoMoreHint(String hint) {
		noMoreHint = hint;
	}

	public void setNoNetWorkHint(String hint) {
		noNetWorkHint = hint;
	}

	public void setProgressStyle(int style) {
		this.progressStyle = style;
	}

	/**
	 * With showView false, the state still changes and the panel is still inflated and filled, but
	 * it stays GONE.
	 */
	public void setState(State status) {
		setState(status, true);
	}

	public void setViewBackgroundColor(int bgColorResId) {
		this.setBackgroundColor(ContextCompat.getColor(getContext(), bgColorResId));
	}

	public void setState(State status, boolean showView) {
		// Because a repeat returns here, texts or colors changed through the setters only show
		// once the state leaves and then comes back.
		if (state == status) {
			return;
		}
		state = status;
		switch (state) {
			case Normal:
				this.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));

                /* 隐藏所有状态View */
				if (loadingView != null) {
					loadingView.setVisibility(GONE);
				}
				if (endView != null) {
					endView.setVisibility(GONE);
				}
				if (networkErrorView != null) {
					networkErrorView.setVisibility(GONE);
				}
				break;

			case Loading:
				this.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));

                /* 隐藏不需要展示的View */
				if (endView != null) {
					endView.setVisibility(GONE);
				}
				if (networkErrorView != null) {
					networkErrorView.setVisibility(GONE);
				}

                /* 展示List刷新进度条 */
				if (loadingView == null) {
					loadingView = ((ViewStub) findViewById(IdRes.loading_viewstub)).inflate();
					progressSwitcher = loadingView.findViewById(IdRes.loading_progressbar);
					loadingText = (TextView) loadingView.findViewById(IdRes.loading_text);
				}
				loadingView.setVisibility(showView ? VISIBLE : GONE);
				progressSwitcher.setVisibility(View.VISIBLE);
				// The old indicator is swapped for a fresh one on every switch into Loading, so a
				// changed progressStyle or indicatorColor takes effect then.
				progressSwitcher.removeAllViews();
				progressSwitcher.addView(createIndicatorView(progressStyle));
				loadingText.setText(TextUtils.isEmpty(loadingHint) ? getResources().getString(StringRes.pushmsg_center_load_more_ongoing_text) :
						loadingHint);
				loadingText.setTextColor(ContextCompat.getColor(getContext(), hintTextColor));
				break;

			case NoMore:
				this.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));

                /* 隐藏不需要展示的View */
				if (loadingView != null) {
					loadingView.setVisibility(GONE);
				}
				if (networkErrorView != null) {
					networkErrorView.setVisibility(GONE);
				}

                /* 展示不更多提示语 */
				if (endView == null) {
					endView = ((ViewStub) findViewById(IdRes.end_viewstub)).inflate();
					endText = endView.findViewById(IdRes.loading_end_text);
				} else {
					endView.setVisibility(VISIBLE);
				}
				// This sets the final visibility in both branches, so the VISIBLE set just above
				// is overridden when showView is false.
				endView.setVisibility(showView ? VISIBLE : GONE);
				endText.setText(TextUtils.isEmpty(noMoreHint) ? getResources().getString(StringRes.pushmsg_center_no_more_msg) : noMoreHint);
				endText.setTextColor(ContextCompat.getColor(getContext(), hintTextColor));
				break;

			// None of the ILoadMoreFooter callbacks here maps to this state; it is reached only
			// through setState.
			case NetWorkError:
                /* 隐藏不需要展示的View */
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (endView != null) {
                    endView.setVisibility(GONE);
                }

                /* 展示网络错误提示语 */
                if (networkErrorView == null) {
                    networkErrorView = ((ViewStub) findViewById(IdRes.network_error_viewstub)).inflate();
                    networkErrorText = networkErrorView.findViewById(IdRes.network_error_text);
                } else {
                    networkErrorView.setVisibility(VISIBLE);
                }
                networkErrorView.setVisibility(showView ? VISIBLE : GONE);
                networkErrorText.setText(TextUtils.isEmpty(noNetWorkHint) ?
                        getResources().getString(StringRes.list_footer_network_error) :
                        noNetWorkHint);
                networkErrorText.setTextColor(ContextCompat.getColor(getContext(), hintTextColor));
                break;
		}
	}

	public enum State {
		Normal,
		NoMore,
		Loading,
		NetWorkError,
	}

}
