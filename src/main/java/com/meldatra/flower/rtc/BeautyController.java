/*
 * Shows a beauty-control panel: the view inflates its own layout and, once setFuRender hands it a
 * RenderConfig, creates a RtcBeautyControllView bound to that config and places it inside the
 * fl_holder container.
 */
package com.meldatra.flower.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import app.beauty.render.RenderConfig;

public class BeautyController extends FrameLayout {

    public BeautyController(@NonNull Context context) {
        this(context, null);
    }

    public BeautyController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BeautyController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so its children, including fl_holder,
        // exist before ButterKnife binds them.
        inflate(context, R.layout.widget_beauty_controller, this);

        ButterKnife.bind(this);
    }

    private void setupBeautyView(RenderConfig mFuRenderer){
        FrameLayout beautyView = findViewById(R.id.fl_holder);
        // The empty listener makes the container clickable, so taps on it are consumed here and do
        // not reach views behind it.
        beautyView.setOnClickListener(v -> {
        });
        RtcBeautyControllView rtcFUFragmentControllView = new RtcBeautyControllView(getContext());
        rtcFUFragmentControllView.setFuRender(mFuRenderer);
        beautyView.addView(rtcFUFragmentControllView);
    }

    /**
     * Each call adds another control view to fl_holder, and earlier ones stay in place.
     */
    public void setFuRender(RenderConfig mFuRenderer){
        setupBeautyView(mFuRenderer);
    }
}
