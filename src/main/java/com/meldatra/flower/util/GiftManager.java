/*
 * Shows a gift's icon in a square view added to the activity's content layout, animates it, and
 * removes the view when the animation ends. All public methods forward to playGift;
 * playGiftAnimByType also fixes loop to false.
 */
package com.meldatra.flower.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import e.y.a.m.GiftResUtils;

/**
 * Plays a gift over the screen: the gift grows in the middle and fades, then goes away.
 */
public final class GiftManager {
    private static final GiftManager INSTANCE = new GiftManager();
    static final long DURATION = 1500;

    private GiftManager() {
    }

    public static GiftManager getInstance() {
        return INSTANCE;
    }

    public static GiftManager get() {
        return INSTANCE;
    }

    /** loop plays the gift twice. */
    public void playGift(Activity activity, int giftId, boolean loop) {
        // A missing or finishing activity gets no view, so no overlay is left behind on a closing
        // screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView view = new ImageView(activity);
        view.setImageResource(GiftResUtils.getGiftIconRes(giftId));
        // The square is half the screen width: on a 1080-pixel-wide screen the icon view is 540 by
        // 540 pixels, centred in the content frame.
        int size = content.getResources().getDisplayMetrics().widthPixels / 2;
        content.addView(view, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        AnimationSet animation = new AnimationSet(true);
        // Scale runs from 0.3 to full size around the view's centre while alpha falls from 1 to 0;
        // both run over DURATION, because the duration set on the AnimationSet passes to its
        // children.
        animation.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(DURATION);
        animation.setRepeatCount(loop ? 1 : 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Removal is posted rather than done directly, so the parent is not changed while
                // it is still drawing the finished animation.
                view.post(() -> content.removeView(view));
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    public void playGiftAnim(Activity activity, int giftId, boolean loop) {
        playGift(activity, giftId, loop);
    }

    /** The animation of the gift with this id. */
    public void playGiftAnimByType(Activity activity, int giftId) {
        playGift(activity, giftId, false);
    }

    public void showGift(Activity activity, int giftId, boolean loop) {
        playGift(activity, giftId, loop);
    }

    public void playGiftAnimation(Activity activity, int giftId, boolean loop) {
        playGift(activity, giftId, loop);
    }
}
