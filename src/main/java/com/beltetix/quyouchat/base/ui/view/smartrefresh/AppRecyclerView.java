/*
 * A RecyclerView whose constructor turns off nested scrolling, focus, scroll bars, overscroll glow
 * and item animations, and which ignores child focus requests so that focus changes never scroll
 * it.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.common.utils.Logger;

public class AppRecyclerView extends RecyclerView {
    public AppRecyclerView(Context context) {
        this(context, null, 0);
    }

    public AppRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setRefreshStyle(context);
    }

    /**
     * Any exception from these setup calls is logged and swallowed, so construction still succeeds
     * with whatever settings were applied before the exception.
     */
    private void setRefreshStyle(Context context) {
        try{
            setNestedScrollingEnabled(false);
            setFocusableInTouchMode(false);
            setFocusable(false);
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
            //关闭越界滑动效果
            setOverScrollMode(OVER_SCROLL_NEVER);
            //关闭动画
            setItemAnimator(null);
        }catch (Exception e){
            Logger.getInstance().logException(e);
        }
    }

    /**
     * Skipping super keeps a child that gains focus from scrolling the list to itself.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        //去除焦点
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }
}
