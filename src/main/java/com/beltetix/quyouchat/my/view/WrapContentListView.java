/*
 * Makes a ListView size itself to hold all of its rows, so it never scrolls on its own. setAdapter
 * measures the first row with no size limits and computes a total height from it. onMeasure then
 * forces that stored height on every layout pass.
 */
package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltetix.quyouchat.DimenRes;

/**
 * 完整显示，不出现滚动条
 */
public class WrapContentListView extends ListView {

	private int listHeight, itemHeight;

	public WrapContentListView(Context context) {
		super(context);
		setFocusable(false);
		setFocusableInTouchMode(false);
	}

	public int getRealHeight() {
		return this.listHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is ignored, so before any non-empty adapter is set listHeight
		// is 0 and the list measures zero pixels tall.
		int newHeightMeasuredSpec = MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, newHeightMeasuredSpec);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter == null || adapter.getCount() == 0) {
			this.itemHeight = 0;
			this.listHeight = 0;
			return;
		}
		// Only row 0 is measured, so every row is taken to share its height. For example, a 60px
		// row, a 1px line and 5 rows give 5*60 + 5*1 = 305.
		View listItem = adapter.getView(0, null, null);
		listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		this.itemHeight = listItem.getMeasuredHeight();
		int count = adapter.getCount();
		int line = this.getResources().getDimensionPixelSize(DimenRes.line_height);
		this.listHeight = this.itemHeight * count + (line * count);
		this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), this.listHeight + this.itemHeight);
	}

	public WrapContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
		setFocusableInTouchMode(false);
	}

	public WrapContentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(false);
		setFocusableInTouchMode(false);
	}

}
