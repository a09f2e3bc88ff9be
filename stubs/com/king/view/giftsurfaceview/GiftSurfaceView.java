// Stand-in for GiftSurfaceView (com.king.view).
package com.king.view.giftsurfaceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.List;

/**
 * Draws the gift bitmap at the given points one after another over the run time, then tells the listener it is finished.
 */
public class GiftSurfaceView extends SurfaceView {
    private Bitmap bitmap;
    private float bitmapScale = 1f;
    private float pointScale = 1f;
    private int offsetX;
    private int offsetY;
    private long runTime = 3000;
    private List<Point> points = Collections.emptyList();
    private GiftSurfaceListener listener;

    public interface GiftSurfaceListener {
        void onGiftAnimationFinished();
    }

    public GiftSurfaceView(Context context) {
        super(context);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    /** The bitmap drawn at every point, scaled by scale. */
    public void setImageBitmap(Bitmap bitmap, float scale) {
        this.bitmap = bitmap;
        bitmapScale = scale;
    }

    public void setListener(GiftSurfaceListener listener) {
        this.listener = listener;
    }

    public void setRunTime(int ms) {
        runTime = ms;
    }

    /** Points are scaled by scale and then moved by (x, y). */
    public void setPointScale(float scale, int x, int y) {
        pointScale = scale;
        offsetX = x;
        offsetY = y;
    }

    public void setListPoint(List<Point> points) {
        this.points = points;
    }

    /** The flag of this form changes nothing here: the points are drawn as given. */
    public void setListPoint(List<Point> points, boolean flag) {
        setListPoint(points);
    }

    /** The points appear one by one over the first two thirds of the run time; the rest holds the full figure. */
    public void play() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.5f).setDuration(runTime);
        animator.addUpdateListener(a -> draw(Math.min(points.size(), (int) ((float) a.getAnimatedValue() * points.size()))));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                draw(0);
                if (listener != null) {
                    listener.onGiftAnimationFinished();
                }
            }
        });
        animator.start();
    }

    private void draw(int count) {
        Surface surface = getHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (bitmap != null) {
            float w = bitmap.getWidth() * bitmapScale;
            float h = bitmap.getHeight() * bitmapScale;
            for (Point p : points.subList(0, count)) {
                float x = offsetX + p.x * pointScale;
                float y = offsetY + p.y * pointScale;
                canvas.drawBitmap(bitmap, null, new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2), null);
            }
        }
        getHolder().unlockCanvasAndPost(canvas);
    }
}
