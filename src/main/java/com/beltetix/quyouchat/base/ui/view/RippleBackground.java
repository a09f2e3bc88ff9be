/*
 * Holds three centred 64 dp ovals that start invisible. startRippleAnimation makes them visible
 * and runs, for each oval, scale 1→4 and alpha 1→0 animators that repeat forever, with start
 * delays spread over the 3-second cycle. stopRippleAnimation ends the set, drops it and hides the
 * rings again, so a later start builds a fresh set.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** Rings growing out of the middle and fading, one after another, while it runs. */
public class RippleBackground extends RelativeLayout {
    private static final int RINGS = 3;
    private static final long DURATION = 3000;
    private final List<View> rings = new ArrayList<>();
    private AnimatorSet animators;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < RINGS; i++) {
            View ring = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0x33FF3473);
            ring.setBackground(circle);
            // The rings stay invisible until the animation starts, so they never sit as still
            // discs in the middle.
            ring.setVisibility(INVISIBLE);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT);
            addView(ring, params);
            rings.add(ring);
        }
    }

    public void startRippleAnimation() {
        // A non-null set means the rings are already animating; returning here avoids a second set
        // driving the same rings.
        if (animators != null) {
            return;
        }
        animators = new AnimatorSet();
        List<android.animation.Animator> all = new ArrayList<>();
        for (int i = 0; i < rings.size(); i++) {
            View ring = rings.get(i);
            ring.setVisibility(VISIBLE);
            // The delay for ring i is i×3000/3, giving 0, 1000 and 2000 ms, so the rings are a
            // third of a cycle apart.
            long delay = i * DURATION / RINGS;
            for (ObjectAnimator a : new ObjectAnimator[]{ObjectAnimator.ofFloat(ring, "scaleX", 1f, 4f),
                    ObjectAnimator.ofFloat(ring, "scaleY", 1f, 4f), ObjectAnimator.ofFloat(ring, "alpha", 1f, 0f)}) {
                // The start delay applies only before the first run and the repeats follow back to
                // back, so the stagger lasts for as long as the animation runs.
                a.setRepeatCount(ValueAnimator.INFINITE);
                a.setStartDelay(delay);
                a.setDuration(DURATION);
                all.add(a);
            }
        }
        animators.playTogether(all);
        animators.start();
    }

    public void stopRippleAnimation() {
        if (animators != null) {
            // end() stops every child animator. Nulling the field lets the next
            // startRippleAnimation build a new set instead of returning early.
            animators.end();
            animators = null;
        }
        for (View ring : rings) {
            ring.setVisibility(INVISIBLE);
        }
    }
}
