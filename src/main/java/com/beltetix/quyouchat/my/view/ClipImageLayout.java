/*
 * Builds an image-cropping screen from two stacked full-size children: a ClipZoomImageView that
 * shows the picture, and a BorderView overlay drawn on top of it. The frame's padding and
 * proportion live in this layout's fields. Each setter passes the value to the image view and
 * redraws the overlay, so both use the same frame. The decoded bitmap is kept as source, so each
 * rotation starts from the file's own orientation. clip() asks the image view for the cropped
 * result.
 */
package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.beltetix.quyouchat.image.CommonUtils;

/**
 * Crop layout: a ClipZoomImageView under a frame view that darkens everything outside the crop
 * frame. The frame has the set proportion and horizontal padding, centred vertically.
 */
public class ClipImageLayout extends RelativeLayout {

    /**
     * The image view is added first and the overlay second, so the overlay draws above it.
     */
    private final ClipZoomImageView zoomImageView;
    private final BorderView borderView;
    /**
     * The bitmap as decoded, before any rotation; null until a file decodes.
     */
    private Bitmap source;
    private int horizontalPadding;
    private int proportionWidth = 10;
    private int proportionHeight = 7;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        borderView = new BorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(zoomImageView, lp);
        // The overlay gets its own copy of the params rather than sharing the image view's object.
        addView(borderView, new LayoutParams(lp));
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
        zoomImageView.setHorizontalPadding(padding);
        // Only the overlay needs a redraw here, because onDraw reads the field just set.
        borderView.invalidate();
    }

    public void setProportion(int width, int height) {
        proportionWidth = width;
        proportionHeight = height;
        zoomImageView.setProportion(width, height);
        borderView.invalidate();
    }

    /** Shows the image file at the path (nothing when it can't be decoded). */
    public void setImageDrawable(String path) {
        // decodeFile returns null when the file can't be read, which leaves source null and makes
        // later rotations do nothing.
        source = BitmapFactory.decodeFile(path);
        zoomImageView.setImageBitmap(source);
    }

    /** Shows the image turned by the angle (degrees) from the file's orientation. */
    public void setRotaingImageView(int degrees) {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotation is applied to source, not to the bitmap on screen, so calling with 90 twice
        // shows 90, not 180; filtering smooths the turned pixels.
        zoomImageView.setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true));
    }

    /** The part of the image inside the frame. */
    public Bitmap clip() {
        return zoomImageView.getClippedBitmap();
    }

    private class BorderView extends View {
        private final Paint paint = new Paint();

        BorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The frame's height comes from the proportion and the width left inside the two
            // paddings.
            int frameHeight = CommonUtils.getProportionHeight(proportionWidth, proportionHeight,
                    w - 2 * horizontalPadding);
            // Centres the frame vertically: with h = 1000 and frameHeight = 700, top = 150,
            // leaving 150 px of shade above and 150 below.
            int top = (h - frameHeight) / 2;
            paint.setStyle(Paint.Style.FILL);
            // Translucent black via an ARGB string, so the picture still shows dimly outside the
            // frame.
            paint.setColor(Color.parseColor("#aa000000"));
            canvas.drawRect(0, 0, w, top, paint);
            canvas.drawRect(0, top + frameHeight, w, h, paint);
            // The side strips cover only the frame's height, so they never overlap the top and
            // bottom bands and no area gets darkened twice by the translucent paint.
            canvas.drawRect(0, top, horizontalPadding, top + frameHeight, paint);
            canvas.drawRect(w - horizontalPadding, top, w, top + frameHeight, paint);
            // The shared paint is switched to an unfilled white stroke, which outlines the frame.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(horizontalPadding, top, w - horizontalPadding, top + frameHeight, paint);
        }
    }
}
