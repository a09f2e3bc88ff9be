/*
 * A vertical pager that declines to intercept gestures starting in a bottom-left zone of the
 * screen, so those gestures stay with its children. While setForbiddenHand(true) is in effect it
 * stops intercepting altogether.
 */
package com.beltetix.quyouchat.room.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.beltetix.quyouchat.image.ScreenSize;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class RoomVerticalViewPager extends VerticalViewPager {
    private boolean touchBlocked = false;
    private boolean forbiddenHand = false;
    private float handZoneTop;
    private float handZoneRight;

    public RoomVerticalViewPager(Context context) {
        this(context, null);
    }

    public RoomVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The zone is the bottom 250dp of the screen height and the left 245dp of its width, fixed
        // at construction from ScreenSize.
        handZoneTop = ScreenSize.height - ScreenUtil.dip2px(250);
        handZoneRight = ScreenUtil.dip2px(245);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbiddenHand) {
            return false;
        }

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchBlocked = false;
                // Example: a 2000 px tall screen at density 3 gives a zone top of 1250 and a right
                // edge of 735. A down at (300, 1500) is blocked, and the gesture stays blocked
                // until UP or CANCEL.
                if (ev.getY() >= handZoneTop && ev.getX() < handZoneRight) {
                    touchBlocked = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchBlocked = false;
        }
        return !touchBlocked && super.onInterceptTouchEvent(ev);
    }

    public void setForbiddenHand(boolean f) {
        forbiddenHand = f;
    }
}
