/*
 * Stops the list from reacting to child focus requests: the empty requestChildFocus override never
 * calls super, so a child gaining focus does not scroll the list to bring that item into view.
 */
package com.beltetix.quyouchat.base.ui.view.lrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <br/>desc 防止滑动冲突
 */
public class NoAutoScrollRecyclerView extends RecyclerView {

	public NoAutoScrollRecyclerView(Context context) {

		this(context, null, 0);
	}

	public NoAutoScrollRecyclerView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public NoAutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	/**
	 * 不处理子View获取焦点，避免列表自动滚动到获得焦点的item
	 */
	@Override public void requestChildFocus(View child, View focused) {

	}

}
