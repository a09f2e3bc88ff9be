/*
 * A GSY StandardGSYVideoPlayer with its own layout that removes the fullscreen swipe gestures and
 * the double-tap action and adds a progress listener. Both constructors cache the surface
 * container so callers can place views over the video through getSurfaceLayout. startPlayback only
 * delegates to the inherited S(), and the o1 override forwards l to the listener when one is set.
 */
package com.beltetix.quyouchat.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private FrameLayout surfaceContainer;
    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looked up after super(...) returns, so the view from getLayoutId's layout is in place.
        surfaceContainer = findViewById(IdRes.surface_container);
    }

    public EmptyControlVideo(Context context) {
        super(context);
        surfaceContainer = findViewById(IdRes.surface_container);
    }


    @Override
    public int getLayoutId() {
        return LayoutRes.empty_control_video;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float x, float y) {
        super.touchSurfaceMoveFullLogic(x,y);
        // The base logic runs first and these three flags are cleared afterwards, so a fullscreen
        // swipe never goes on to seek or change volume or brightness.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    /**
     * Left empty, so a double tap on the video does nothing.
     */
    @Override
    protected void touchDoubleUp() {

    }

    public FrameLayout getSurfaceLayout(){
        return surfaceContainer;
    }

    public void startPlayback(){
        S();
    }


    /**
     * Does not call super, so the callback is the only thing this step does.
     */
    @Override
    protected void o1() {
        //把当前进度交给回调
        if(progressCallback != null){
            progressCallback.onProgress(l);
        }
    }

    /**
     * Optional; while it is null, progress is dropped.
     */
    private ProgressCallback progressCallback;
    public void setProgressCallback(ProgressCallback callback){
        this.progressCallback = callback;
    }

    public interface ProgressCallback{
        void onProgress(int progress);
    }
}
