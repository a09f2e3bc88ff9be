/*
 * Wraps one content view in a FrameLayout that is added to the WindowManager as its own window.
 * The constructor fills wmParams for a full-screen, top-left, non-focusable application window;
 * setView swaps in the content and may resize or move those params; show adds the window once;
 * destroy removes it and drops the manager and params. setView belongs before show, since show
 * passes the params at addView, and it must not follow destroy, when wmParams is null.
 */
package com.jalbeza.spine.floatview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 通过 WindowManager 直接添加的悬浮视图
 */
public class FloatView extends FrameLayout {
    public String contentViewName;
    /**
     * 悬浮窗所在屏幕窗口的X坐标
     */
    public int mFloatX;

    /**
     * 悬浮窗所在屏幕窗口的Y坐标
     */
    public int mFloatY;


    public int screenWidth;
    public int screenHeight;

    /**
     * 创建悬浮窗
     *
     * @param context - 创建窗口的应用上下文
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public FloatView(Context context) {
        super(context);
        this.setFitsSystemWindows(true);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //屏幕宽度（像素）
        screenWidth = ScreenUtils.getScreenWidth();
        //屏幕高度（像素）
        screenHeight = ScreenUtils.getScreenHeight();

        wmParams = new WindowManager.LayoutParams();
        //设置window type
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;   //设置图片格式，效果为背景透明

        //  设置悬浮窗口长宽数据
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE leaves key input with the window below, and FLAG_NOT_TOUCH_MODAL
        // sends touches outside this window's bounds to windows behind it.
        wmParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        //  设置悬浮窗的开始位置
        mFloatX = 0;
        // With TOP gravity, y is measured from the top edge, so a start offset of 0 places the
        // window at the top of the screen.
        mFloatY = 0;

        wmParams.x = mFloatX;
        wmParams.y = mFloatY;
        // The window's orientation ignores the rotation sensor while it is shown.
        wmParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
        setClickable(false);
    }

    /**
     * Null-tolerant wrapper, so callers can pass a reference that may never have been created.
     */
    public static void destroyFloatView(FloatView floatView) {
        if (floatView != null) {
            floatView.destroy();
        }
    }

    public boolean SupportAndroidVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * The view is removed from the WindowManager only while it has a parent. Once wm is null,
     * show() returns without adding.
     */
    public void destroy() {
        if (getParent() != null) {
            if (wm != null) {
                wm.removeViewImmediate(this);
            }
        }
        wm = null;
        wmParams = null;
        removeAllViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Exceptions thrown while dispatching to child views are swallowed and reported as an
        // unhandled event.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        super.onInterceptHoverEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public WindowManager.LayoutParams wmParams;

    public WindowManager wm;

    public FloatView setView(View view) {
        return setView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public FloatView setView(View view, int w, int h) {
        return setView(view, w, h, Gravity.LEFT | Gravity.TOP);
    }

    public FloatView setView(View view, int w, int h, int gravity) {
        // Only one content view is kept, so earlier children are removed first.
        removeAllViews();
        wmParams.width = w;
        wmParams.height = h;

        // Any gravity other than LEFT|TOP is compared but not stored: the window uses START|TOP
        // and the view's current position, so a view at x=120.7, y=40.2 gives x=120, y=40. With
        // LEFT|TOP the constructor's 0,0 offset stays.
        if (gravity != (Gravity.LEFT | Gravity.TOP)) {
            float x = view.getX();
            float y = view.getY();
            wmParams.gravity = Gravity.START | Gravity.TOP;
            wmParams.x = (int) x;
            wmParams.y = (int) y;
        }

        // A view can have only one parent, so it leaves any ViewGroup it is in before addView.
        if (view.getParent() != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        addView(view);
        contentViewName = view.getClass().getSimpleName();

        w = getWidth();
        h = getHeight();
        return this;
    }

    /**
     * 显示在窗口管理中
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void show() {
        // Requires API 14 or higher; when isShown() is already true the view is attached and
        // visible, so it is not added twice.
        if (SupportAndroidVersion()) {
            if (isShown()) {
                return;
            }
            if (wm != null) {
                try {
                    // Exceptions from addView are printed and not rethrown, leaving the view
                    // unattached.
                    wm.addView(this, wmParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private int dpi(int dpi) {
        int td;
        // Buckets a density: 120 or less gives 36, up to 160 gives 48, up to 240 gives 72, up to
        // 320 gives 96, and higher gives 108; 213 gives 72.
        if (dpi <= 120) {
            td = 36;
        } else if (dpi <= 160) {
            td = 48;
        } else if (dpi <= 240) {
            td = 72;
        } else if (dpi <= 320) {
            td = 96;
        } else {
            td = 108;
        }
        return td;
    }


}
