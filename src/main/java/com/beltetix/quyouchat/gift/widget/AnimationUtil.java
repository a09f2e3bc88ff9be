package com.beltetix.quyouchat.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** The slide, fade and glow animations of the room's banners and gift effects. */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    /** A horizontal slide of the view from one x offset to another. */
    public static ObjectAnimator createTranslateAnimator(View view, float from, float to, long duration,
                                                         TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static ObjectAnimator createSlideAnimator(View view, float from, float to, long duration,
                                                     TimeInterpolator interpolator) {
        return createTranslateAnimator(view, from, to, duration, interpolator);
    }

    /** A vertical move of the view, after a delay. */
    public static ObjectAnimator createTranslationAnimator(View view, float from, float to, long duration,
                                                           long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    /** Runs the animators one after the other, started. */
    public static AnimatorSet startAnimatorSet(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        set.start();
        return set;
    }

    /** The animators together, for the caller to start. */
    public static AnimatorSet playTogether(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    /** The glow behind a won gift turns for as long as it shows. */
    public static void startLightAnimation(View light) {
        light.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(light, "rotation", 0f, 360f);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
