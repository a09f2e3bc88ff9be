/*
 * Hosts one Spine gift animation at a time inside this FrameLayout. showGift tears down any
 * previous playback, builds a GiftAdapter from the AnimBean's folder and config, hands it to a
 * SpineAnimView, and adds the returned view at full-screen size. onDestroy releases both objects
 * and also runs on detach, so removing this view from the hierarchy ends playback.
 */
package com.jalbeza.spine;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import c.b.h0;
import c.b.i0;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.SpineAnimView;
import com.blankj.utilcode.util.ScreenUtils;
import com.jalbeza.spine.adapter.GiftAdapter;
import com.jalbeza.spine.model.AnimBean;

import e.e.a.e0.w;

/**
 * Description: 动画播放
 */
public class SpineView extends FrameLayout {

    static {
        // Runs w.a() once when the class is loaded, before any SpineView is constructed.
        w.a();
    }

    public GiftAdapter spineBoy;

    public SpineAnimView spineAnimView;

    public SpineView(@h0 Context context) {
        super(context);
    }


    public SpineView(@h0 Context context, @i0 AttributeSet attrs) {
        super(context, attrs);
    }

    public SpineView(@h0 Context context, @i0 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 回收动画资源
     */
    public void onDestroy() {
        // Can be called repeatedly: each field is nulled after its own onDestroy, so a second call
        // only clears children.
        removeAllViews();
        if (spineBoy != null) {
            spineBoy.onDestroy();
            spineBoy = null;
        }
        if (spineAnimView != null) {
            spineAnimView.onDestroy();
            spineAnimView = null;
        }
    }


    @Override
    public void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    /**
     * 绘制动画
     *
     * @param animBean 动画资源以及配置
     */
    public void showGift(AnimBean animBean) {
        showGift(animBean, null);
    }

    /**
     * 绘制动画
     *
     * @param animBean 动画资源以及配置
     */
    public void showGift(AnimBean animBean, final Animation.AnimationListener animationListener) {
        // Clears the previous adapter and view first, so a second showGift replaces the running
        // animation instead of stacking another.
        onDestroy();
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // Eight bits for each channel including alpha, used with the TRANSLUCENT surface format
        // below so the frame can show what lies behind it.
        configuration.r = 8;
        configuration.g = 8;
        configuration.b = 8;
        configuration.a = 8;

        spineBoy = new GiftAdapter();
        spineBoy.setConfig(animBean.getFoldName(), animBean.getConfigBean(), 0, animationListener);
        spineAnimView = new SpineAnimView(getContext());
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        spineAnimView.setActivity((Activity) getContext());
        View view = spineAnimView.initializeForView(spineBoy, configuration);
        if (view instanceof SurfaceView) {
            SurfaceView glView = (SurfaceView) view;
            glView.setZOrderOnTop(true);
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        // Sized to the whole screen in pixels, not to this layout; the top margin moves it down by
        // one pixel, and index 0 makes it the first child.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        lp.setMargins(0, 1, 0, 0);
        view.setLayoutParams(lp);
        addView(view, 0);
    }


}
