/*
 * Fills chosen corners of a view with a solid color, covering the area between each square corner
 * and a quarter circle of the given radius, so content beneath looks rounded. The mode picks the
 * left, top, right or bottom pair. Any other value, including MODE_NONE, covers all four corners.
 * setCorners converts the radius from dp and rebuilds the paths, and onSizeChanged rebuilds them
 * for a new size. onDraw fills whichever paths are set.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import me.jessyan.autosize.utils.AutoSizeUtils;

public
class CornersCoverView extends View {

    /**
     * Radius in pixels, already converted from dp by setCorners.
     */
    public int radius;
    public int mode;   //0 4角覆盖，1 左侧两个角覆盖，2 上侧两个角覆盖，3 右侧两个角覆盖，4 下侧两个角覆盖

    public static final int MODE_NONE = 0;
    public static final int MODE_LEFT = 1;
    public static final int MODE_TOP = 2;
    public static final int MODE_RIGHT = 3;
    public static final int MODE_BOTTOM = 4;

    public Paint paint;
    public Path bottomLeftPath, bottomRightPath, topLeftPath, topRightPath;
    public int width, height;

    /**
     * Color int applied to paint only in updatePaths.
     */
    public int color;

    public CornersCoverView(Context context) {
        super(context);
        initPaint();
    }

    public CornersCoverView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    public CornersCoverView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * For a 100x100 view with radius 10, the path goes from (100,100) up to (100,90). It then arcs
     * on the oval (80,80)-(100,100) from 0 to 90 degrees, ending at (90,100), and closes back to
     * the corner.
     */
    private Path buildBottomRightPath(int radius) {
        Path path = new Path();

        path.moveTo(width, height);
        path.lineTo(width, height - radius);
        RectF oval1 = new RectF(
            width - radius * 2,
            height - radius * 2,
            width,
            height
        );
        path.arcTo(oval1, 0,
            90);
        path.close();
        return path;
    }

    private Path buildBottomLeftPath(int radius) {
        Path path = new Path();
        // The path starts at the bottom-left corner and goes right to (radius, height). It arcs
        // from 90 to 180 degrees, ending at (0, height - radius), then closes to the corner.
        path.moveTo(0, height);
        path.lineTo(radius, height);
        RectF oval = new RectF(
            0,
            height - radius * 2,
            radius * 2,
            height
        );
        path.arcTo(oval, 90,
            90);
        path.close();
        return path;
    }

    private Path buildTopLeftPath(int radius) {
        Path path = new Path();
        // With no moveTo, the path starts at (0,0), the top-left corner. It goes down to (0,
        // radius), arcs from 180 to 270 degrees to (radius, 0), and closes.
        path.lineTo(0, radius);
        RectF oval = new RectF(
            0,
            0,
            radius * 2,
            radius * 2
        );
        path.arcTo(oval, 180,
            90);
        path.close();
        return path;
    }

    private Path buildTopRightPath(int radius) {
        Path path = new Path();
        // The path starts at the top-right corner, goes left to (width - radius, 0), arcs from 270
        // to 360 degrees to (width, radius), and closes.
        path.moveTo(width, 0);
        path.lineTo(width - radius, 0);
        RectF oval = new RectF(
            width - radius * 2,
            0,
            width,
            radius * 2
        );
        path.arcTo(oval, 270,
            90);
        path.close();
        return path;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path builders read width and height. If setCorners ran before layout, these were 0
        // and the right and bottom paths sat at the origin, so the paths are rebuilt here with the
        // real size.
        width = getWidth();
        height = getHeight();

        updatePaths();
    }

    public void setCorners(int radius, int color, int mode) {
        // The radius argument is in dp. For example, 8 dp becomes 8 * density pixels, subject to
        // AutoSize scaling.
        this.radius = AutoSizeUtils.dp2px(getContext(), radius);
        this.color = color;
        this.mode = mode;

        // The paths and the paint color take the new values in updatePaths, which also runs
        // from onSizeChanged.
        updatePaths();
    }

    public void updatePaths() {
        paint.setColor(color);
        // All four paths are cleared first, so switching from all corners to one pair stops
        // drawing the other two.
        topLeftPath = bottomLeftPath = topRightPath = bottomRightPath = null;
        switch (mode) {
            case MODE_LEFT:
                topLeftPath = buildTopLeftPath(radius);
                bottomLeftPath = buildBottomLeftPath(radius);
                break;
            case MODE_RIGHT:
                topRightPath = buildTopRightPath(radius);
                bottomRightPath = buildBottomRightPath(radius);
                break;
            case MODE_TOP:
                topLeftPath = buildTopLeftPath(radius);
                topRightPath = buildTopRightPath(radius);
                break;
            case MODE_BOTTOM:
                bottomLeftPath = buildBottomLeftPath(radius);
                bottomRightPath = buildBottomRightPath(radius);
                break;
            default:
                topLeftPath = buildTopLeftPath(radius);
                bottomLeftPath = buildBottomLeftPath(radius);
                topRightPath = buildTopRightPath(radius);
                bottomRightPath = buildBottomRightPath(radius);
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before updatePaths first runs no path exists, so nothing is drawn.
        if (topLeftPath != null) {
            canvas.drawPath(topLeftPath, paint);
        }

        if (topRightPath != null) {
            canvas.drawPath(topRightPath, paint);
        }

        if (bottomLeftPath != null) {
            canvas.drawPath(bottomLeftPath, paint);
        }

        if (bottomRightPath != null) {
            canvas.drawPath(bottomRightPath, paint);
        }
    }
}
