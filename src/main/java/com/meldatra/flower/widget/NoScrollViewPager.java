/*
 * Turns off swipe paging unless canScroll is true. While it is false, both touch hooks return
 * false without reaching ViewPager, so touches are neither intercepted nor consumed and pass on to
 * other views. While it is true, they defer to ViewPager, and any exception it throws is logged
 * with the event then reported as handled. Page changes made in code are not affected.
 */
package com.meldatra.flower.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.meldatra.flower.util.LogUtils;

public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to false, so paging by touch is off until setIsCanScroll(true).
     */
    public boolean canScroll = false;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // The catch only runs when canScroll is true, so the fallback return then reports the
        // event as handled.
        try {
            if (canScroll)
                return super.onInterceptTouchEvent(arg0);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return canScroll;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        try {
            if (canScroll)
                return super.onTouchEvent(arg0);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return canScroll;
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.canScroll = isCanScroll;
    }
}
