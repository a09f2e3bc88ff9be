// Stand-in for GSYVideoPlayer (video.StandardGSYVideoPlayer): a player view showing its getLayoutId()
// layout, with no media. S and T (startPlayLogic) make it the manager's current player and reports it
// prepared to its callback on the main looper; stopping or releasing through the manager ends that.
// The subclass hooks (touchSurfaceMoveFullLogic, touchDoubleUp, o1 = progress update) and their fields
// (mChangeVolume, mChangePosition, mBrightness gesture flags, l = progress) are kept for the
// subclasses; nothing here plays, so no gesture or progress reaches them.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected boolean mChangeVolume;
    protected boolean mChangePosition;
    protected boolean mBrightness;
    protected int l;

    private String url;
    private String playTag;
    private GSYSampleCallBack callback;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        inflateLayout();
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        if (getLayoutId() != 0) {
            View.inflate(getContext(), getLayoutId(), this);
        }
    }

    // What GSYVideoOptionBuilder.build gives the player.
    public void setUp(String url, String playTag, GSYSampleCallBack callback) {
        this.url = url;
        this.playTag = playTag;
        this.callback = callback;
    }

    public int getLayoutId() {
        return 0;
    }

    public void S() {
        GSYVideoManager.instance().play(this);
        MAIN.post(() -> {
            if (GSYVideoManager.instance().isPlaying(this) && callback != null) {
                callback.onPrepared(url, playTag);
            }
        });
    }

    public void T() {
        S();
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    protected void touchDoubleUp() {
    }

    protected void o1() {
    }
}
