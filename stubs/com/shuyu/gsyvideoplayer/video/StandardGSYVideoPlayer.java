// Stand-in for GSYVideoPlayer (video.StandardGSYVideoPlayer): a player view showing its getLayoutId()
// layout, with no media. S and T (startPlayLogic) make it the manager's current player and reports it
// prepared to its callback on the main looper; stopping or releasing through the manager ends that.
// The subclass hooks (I0 = touch down on the surface, E0, o1 = progress update) and their fields
// (k0, l0, n0 gesture flags, l = progress) are kept for the subclasses; nothing here plays, so no
// gesture or progress reaches them.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.c;
import com.shuyu.gsyvideoplayer.m.b;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected boolean k0;
    protected boolean l0;
    protected boolean n0;
    protected int l;

    private String url;
    private String playTag;
    private b callback;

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

    // What GSYVideoOptionBuilder.a (build) gives the player.
    public void setUp(String url, String playTag, b callback) {
        this.url = url;
        this.playTag = playTag;
        this.callback = callback;
    }

    public int getLayoutId() {
        return 0;
    }

    public void S() {
        c.N().play(this);
        MAIN.post(() -> {
            if (c.N().isPlaying(this) && callback != null) {
                callback.A0(url, playTag);
            }
        });
    }

    public void T() {
        S();
    }

    protected void I0(float x, float y) {
    }

    protected void E0() {
    }

    protected void o1() {
    }
}
