/*
 * Plays a 1.3 second gift flight on one icon: a 700ms grow-in, a 300ms hold, and a 300ms
 * accelerating shrink and fade, chained by an AnimatorSet that reports to the caller's listener.
 * The sender flag is read on every frame and picks where the flight starts. The sender's icon
 * rises from its resting place, while the receiver's starts a full screen height above it and
 * moves down. Both end half a screen height above the resting place.
 */
package com.meldatra.flower.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import e.y.a.m.GiftResUtils;

import me.jessyan.autosize.utils.ScreenUtils;

public class GiftLocusAnimView extends FrameLayout {
    public boolean sender;
    public AnimatorSet animatorSet;

    public ImageView giftImageView;

    public void setIsSender(boolean isSender) {
        sender = isSender;
    }

    public GiftLocusAnimView(@NonNull Context context) {
        this(context, null);
    }

    public GiftLocusAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GiftLocusAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_gift_locus_anim_view, this);
        giftImageView = findViewById(R.id.iv_gift_icon);

        // Screen height in pixels, read once here, scales all vertical travel.
        screenHeight = ScreenUtils.getRawScreenSize(context)[1];

    }

    public int screenHeight;

    public void startAnimation(int giftId, AnimatorListenerAdapter animatorListenerAdapter) {

        giftImageView.setImageResource(GiftResUtils.getGiftIconRes(giftId));
        animatorSet = new AnimatorSet();
        ValueAnimator earlyAnim = ValueAnimator.ofFloat(0f, 1f);

        earlyAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Over value 0 to 1, alpha goes from 0.7 to 1 and scale from 0.1 to 1; the
                // sender's translation goes from 0 to -0.4 of the screen height, the receiver's
                // from -1 to -0.6.
                giftImageView.setAlpha(0.3f * value + 0.7f);
                giftImageView.setScaleX(0.9f * value + 0.1f);
                giftImageView.setScaleY(0.9f * value + 0.1f);
                if (sender) {
                    int scrollY = (int) (screenHeight * value * 0.40f);
                    giftImageView.setTranslationY(-scrollY);
                } else {
                    int scrollY = screenHeight - (int) (screenHeight * value * 0.40f);
                    giftImageView.setTranslationY(-scrollY);
                }
            }
        });
        earlyAnim.setDuration(700);
        earlyAnim.setInterpolator(new LinearInterpolator());

        ValueAnimator midAnim = ValueAnimator.ofFloat(0f, 1f);
        // Has no update listener, so it only delays the last phase and holds the icon where the
        // first phase left it.
        midAnim.setDuration(300);

        // Runs from 1 to 1.25 so the formulas below continue from the first phase's end values.
        ValueAnimator lateAnim = ValueAnimator.ofFloat(1f, 1.25f);
        lateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // At 1.25, alpha reaches 0.3 and scale 0.1, and both sides end at -0.5 screen
                // height; for the receiver that is -(H - 0.5H).
                giftImageView.setAlpha(1f - 2.8f * (value - 1f));
                giftImageView.setScaleX(1f - 3.6f * (value - 1f));
                giftImageView.setScaleY(1f - 3.6f * (value - 1f));
                if (sender) {
                    int scrollY = (int) (screenHeight * (value) * 0.4f);
                    giftImageView.setTranslationY(-scrollY);
                } else {
                    int scrollY = screenHeight - (int) (screenHeight * (value) * 0.4f);
                    giftImageView.setTranslationY(-scrollY);
                }
            }
        });
        lateAnim.setDuration(300);
        lateAnim.setInterpolator(new AccelerateInterpolator());
        // The caller's listener hears the start, end or cancel of the whole set, not of each
        // phase.
        animatorSet.addListener(animatorListenerAdapter);
        animatorSet.playSequentially(earlyAnim, midAnim, lateAnim);
        animatorSet.start();
    }

    public void cancelAnimation() {
        try {
            // If startAnimation has never run, animatorSet is null, and the exception is caught
            // and printed.
            animatorSet.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        giftImageView.clearAnimation();
    }

}
