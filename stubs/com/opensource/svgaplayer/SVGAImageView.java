// Stand-in for SVGAPlayer (SVGAImageView): plays the SVGADrawable it shows by stepping its frames on
// the main looper at the movie's frame rate, telling the callback of each step, each repeat and, after
// the set number of loops (0 = endless), the finish.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private boolean animating;
    private int frame;
    private int loop;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        stopAnimation(false);
        animating = true;
        frame = 0;
        loop = 0;
        handler.post(step);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    // The drawable draws nothing, so clearing leaves nothing more to hide.
    public void stopAnimation(boolean clear) {
        // The clear argument is ignored in this stub, unlike SVGAPlayer, whose view drops the
        // frame it shows when clear is true.
        animating = false;
        handler.removeCallbacks(step);
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            Drawable drawable = getDrawable();
            if (!animating || !(drawable instanceof SVGADrawable)) {
                animating = false;
                return;
            }
            SVGAVideoEntity movie = ((SVGADrawable) drawable).getVideoItem();
            int frames = Math.max(1, movie.frames);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
            if (++frame >= frames) {
                frame = 0;
                if (loops > 0 && ++loop >= loops) {
                    stopAnimation();
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            handler.postDelayed(this, 1000L / Math.max(1, movie.fps));
        }
    };
}
