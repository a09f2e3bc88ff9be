/*
 * ListView that measures all of its rows at full height so it can sit inside a scrolling parent.
 */
package com.beltetix.quyouchat.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 消除ScrollView和listview的滑动冲突
 */
public class ScrollListView extends ListView {
    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec. With AT_MOST the list
     * reports its whole content height instead of scrolling itself.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 以最大可用高度测量，使列表完整展开
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
