/*
 * Configures an LRecyclerView once, when it is built. Every constructor leads into the
 * three-argument one, which installs this package's pull-down header and load-more footer and
 * switches off nested scrolling, focus and item change animations. Child focus requests are
 * ignored, so focus never scrolls the list.
 */
package com.beltetix.quyouchat.base.ui.view.lrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.beltetix.quyouchat.common.utils.Logger;

/**
 * <br/>desc 自定义下拉刷新控件
 */
public class QuYouChatLRecyclerView extends LRecyclerView {

	public QuYouChatLRecyclerView(Context context) {
		this(context, null, 0);
	}

	public QuYouChatLRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuYouChatLRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setRefreshStyle(context);
	}

	/**
	 * 设置自定义的下拉刷新头部和加载更多底部，并关闭嵌套滑动、焦点和item变更动画。
	 */
	private void setRefreshStyle(Context context) {
		// Any exception here is logged and skips every step after the one that threw. For example,
		// an item animator that is null or not a SimpleItemAnimator stops the list before change
		// animations are turned off.
		try {
			this.setNestedScrollingEnabled(false);
			this.setFocusableInTouchMode(false);
			this.setFocusable(false);
			/**
			 * 下拉刷新头部
			 */
			QuYouChatRefreshHeader header = new QuYouChatRefreshHeader(context);
			this.setRefreshHeader(header);
			/**
			 * 加载更多底部
			 */
			QuYouChatRefreshFooter footer = new QuYouChatRefreshFooter(context);
			this.setLoadMoreFooter(footer);
			SimpleItemAnimator itemAnimator = (SimpleItemAnimator) this.getItemAnimator();
			// Without this, updating an item through notifyItemChanged would play a change
			// animation on it.
			itemAnimator.setSupportsChangeAnimations(false);
		} catch (Exception e) {
			Logger.getInstance().logException(e);
		}

	}

	/**
	 * 不处理子View获取焦点，避免列表自动滚动到获得焦点的item
	 */
	@Override public void requestChildFocus(View child, View focused) {

	}

	@Override public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);

	}
}
