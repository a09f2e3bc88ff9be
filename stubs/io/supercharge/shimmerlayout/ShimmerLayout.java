// Stand-in for ShimmerLayout (io.supercharge): a FrameLayout that sweeps a light band over its children while started.
package io.supercharge.shimmerlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerLayout extends FrameLayout {
    private final Paint paint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(-0.5f, 1.5f);

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        // Unlike ShimmerLayout, shimmer_auto_start and shimmer_animation_duration in attrs are not
        // read, so the band sweeps only after startShimmerAnimation, over 1500 ms unless set in
        // code.
        super(context, attrs);
        setWillNotDraw(false);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> invalidate());
    }

    public void setShimmerAnimationDuration(int duration) {
        animator.setDuration(duration);
    }

    public void startShimmerAnimation() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopShimmerAnimation() {
        animator.cancel();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator.isRunning() && getWidth() > 0) {
            // A band a third of the width wide, centred on the animated fraction of the width.
            float center = getWidth() * (float) animator.getAnimatedValue();
            float half = getWidth() / 6f;
            paint.setShader(new LinearGradient(center - half, 0, center + half, 0,
                    new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
