/*
 * The same gesture-limited GSY player as EmptyControlVideo, but it inflates empty_control_video2
 * and keeps the inherited double-tap behaviour. It has no progress callback and no startPlayback
 * helper. The surface container is cached by both constructors so callers can add views over the
 * video through getSurfaceLayout.
 */
package com.beltetix.quyouchat.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class FateMeetEmptyControlVideo extends StandardGSYVideoPlayer {

    private FrameLayout surfaceContainer;
    public FateMeetEmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super(...), since the container comes from the layout returned by
        // getLayoutId.
        surfaceContainer = findViewById(IdRes.surface_container);
    }

    public FateMeetEmptyControlVideo(Context context) {
        super(context);
        surfaceContainer = findViewById(IdRes.surface_container);
    }


    @Override
    public int getLayoutId() {
        return LayoutRes.empty_control_video2;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float x, float y) {
        super.touchSurfaceMoveFullLogic(x,y);
        // Cleared after the base logic runs, so fullscreen swipes never adjust position, volume or
        // brightness.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }


    public FrameLayout getSurfaceLayout(){
        return surfaceContainer;
    }

}
