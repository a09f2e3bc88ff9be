/*
 * An image view that turns horizontal drags into either a blur radius or left and right slide
 * events, and owns the bitmap it displays. A drag feeds the blur listener when one is set, and the
 * slide listener gets events only while no blur listener is set. setImageBitmap recycles the
 * bitmap it held before taking the new one and marks the view blurred. resetBlur swaps in a
 * transparent drawable and clears that mark, and detaching from the window also recycles the held
 * bitmap.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.meldatra.flower.R;

import com.meldatra.flower.util.LogUtils;

public class BlurImageHolder extends AppCompatImageView {

    public Bitmap bitmap;
    public boolean isBlurred;
    public OnBlurListener blurListener;
    public OnSlideListener slideListener;
    /**
     * Upper bound for blurRadius; a drag of one third of the screen width moves the radius across
     * this whole range.
     */
    public final int maxBlurRadius = 25;
    /**
     * Kept as a float so small moves add up; listeners receive it truncated to an int.
     */
    public float blurRadius;
    public float lastTouchX;
    /**
     * 1 marks the width as not yet fetched; the first move event replaces it with the screen
     * width.
     */
    public int screenWidth = 1;

    public BlurImageHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlurImageHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurImageHolder(Context context) {
        super(context);
    }

    public boolean isBlurred() {
        return isBlurred;
    }

    public void resetBlur() {
        if (isBlurred) {
            setImageResource(R.drawable.shape_tansparent);
            isBlurred = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null) {
            // The transparent drawable goes in first, so a re-attached view draws no recycled
            // bitmap; the next setImageBitmap shows a new one.
            resetBlur();
            bitmap.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float mCurTouchX = event.getRawX();
                float deltaX = mCurTouchX - lastTouchX;
                if (blurListener != null) {
                    if (screenWidth == 1) {
                        screenWidth = ScreenUtils.getScreenWidth();
                    }
                    // Example: on a 1080 px wide screen, a 36 px drag to the right adds 36 * 3 /
                    // 1080 * 25 = 2.5, and a drag to the left lowers the radius.
                    blurRadius += deltaX * 3f / screenWidth * maxBlurRadius;
                    if (blurRadius < 0) {
                        blurRadius = 0;
                    } else if (blurRadius > maxBlurRadius) {
                        blurRadius = maxBlurRadius;
                    }
                    LogUtils.log("Blur", "Blur==>" + blurRadius);
                    blurListener.onBlur((int) blurRadius);
                    // Moving the reference point means each event adds only its own step, so the
                    // radius follows the total drag.
                    lastTouchX = mCurTouchX;
                } else if (slideListener != null) {
                    if (screenWidth == 1) {
                        screenWidth = ScreenUtils.getScreenWidth();
                    }
                    // lastTouchX is not updated in this branch, so the distance is measured from
                    // the touch-down point. With a 1080 px width, a drag of 360 px or more either
                    // way fires, and every further move event past that point fires again.
                    if (Math.abs(deltaX) >= ((screenWidth * 1f) / 3f)) {
                        if (deltaX < 0) {
                            slideListener.onSlideLeft();
                        } else if (deltaX > 0) {
                            slideListener.onSlideRight();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the move
        // events that follow.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, leaving the current image and blur state as they were.
        if (bitmap == null) {
            return;
        }
        if (this.bitmap != null) {
            // The old bitmap is recycled, so a bitmap handed in earlier must not be used again,
            // and that includes passing the same one a second time.
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.bitmap = bitmap;
        // Any non-null bitmap counts as blurred, so a later resetBlur will clear it.
        isBlurred = true;
        super.setImageBitmap(bitmap);
    }

    public void setOnBlurListener(OnBlurListener listener) {
        blurListener = listener;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    public interface OnBlurListener {

        void onBlur(int radius);
    }

    public interface OnSlideListener {

        void onSlideLeft();

        void onSlideRight();
    }
}
