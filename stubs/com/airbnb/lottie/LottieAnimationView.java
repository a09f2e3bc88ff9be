// Stand-in for Lottie's LottieAnimationView (renderer not rebuilt): plays and ends on a ValueAnimator as long as the composition.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class LottieAnimationView extends ImageView {
    // Without a composition one play lasts a second.
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the composition from assets; one play lasts its frames (ip to op) at its frame rate fr. */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            JSONObject composition = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            double frames = composition.getDouble("op") - composition.getDouble("ip");
            animator.setDuration((long) (frames * 1000 / composition.getDouble("fr")));
        } catch (IOException | JSONException e) {
            Log.w("LottieAnimationView", "cannot read " + assetName, e);
        }
    }

    /** Adds an animator listener. */
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /** Plays from the start. */
    public void playAnimation() {
        animator.start();
    }

    /** Cancels the animation. */
    public void cancelAnimation() {
        animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
