package com.beltetix.quyouchat.base.ui.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.beltetix.quyouchat.StyleableIds;
import com.beltetix.quyouchat.common.utils.Logger;

/**
 * Draws the drawable into an offscreen layer, then masks it with a rounded-rectangle bitmap the
 * size of the measured view. Only pixels under the mask remain.
 */
public class RoundedImageView extends AppCompatImageView {

    private Paint paint;
    private Xfermode xfermode;
    private Bitmap maskBitmap;
    private RectF bounds;
    /**
     * x、y 方向上的圆角半径
     */
    private int roundWidth;
    private int roundHeight;

    private int lastWidth;
    private int lastHeight;

    public RoundedImageView(Context context) {
        super(context);
        roundWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        roundHeight = roundWidth;
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        maskBitmap = null;
        bounds = new RectF();
        initPaint();
    }

    /**
     * @param context context
     * @param attrs   AttributeSet
     * @see #RoundedImageView(Context, AttributeSet, int)
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context      context
     * @param attrs        AttributeSet
     * @param defStyleAttr 默认样式属性
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        maskBitmap = null;
        bounds = new RectF();

        initPaint();

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView,
                defStyleAttr, 0);
        // Both radii default to 10dp converted to pixels, for example 30px at density 3.0. The
        // radii are read when the mask is drawn, not at draw time.
        roundWidth = styledAttrs.getDimensionPixelSize(StyleableIds.RoundedImageView_roundWidth,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        roundHeight = styledAttrs.getDimensionPixelSize(StyleableIds.RoundedImageView_roundHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        styledAttrs.recycle();
    }

    /**
     * 创建圆角遮罩位图
     *
     * @param width  宽
     * @param height 高
     */
    private void createMaskBitmap(int width, int height) {
        // Only one mask is kept. The previous one is recycled before a bitmap for the new size is
        // made.
        if (null != this.maskBitmap && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;

        }
        // If allocation throws OutOfMemoryError, it is only logged and maskBitmap stays null, so
        // onDraw draws nothing.
        try {
            /* 根据给定的宽和高，创建一个能够在其上绘图的 Bitmap*/
            this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            /*以这个 Bitmap 为内容实例化一个 Canvas 对象*/
            Canvas canvas = new Canvas(this.maskBitmap);

            new Paint(Paint.ANTI_ALIAS_FLAG).setColor(Color.TRANSPARENT);

            // 创建一个 圆角矩形，规定一个矩形的边界来定义圆角矩形。
            RectF roundRect = new RectF(0, 0, width, height);

            // 用视图的画笔在遮罩位图上绘制圆角矩形
            canvas.drawRoundRect(roundRect, roundWidth, roundHeight, paint);

        } catch (OutOfMemoryError ex) {
            Logger.getInstance().logThrowable(ex);
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // 抗锯齿绘图
        paint.setAntiAlias(true);
    }

    /**
     * Draws the content of this View.
     *
     * @param canvas the canvas on which to draw this View.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        // Nothing is drawn until a drawable and a mask both exist. The mask only appears after a
        // measure pass with a positive width and height.
        if (drawable == null) {
            return;
        }

        // A zero intrinsic size returns early. A size of -1, which some drawables report when they
        // have none, still passes.
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        if (this.maskBitmap == null) {
            return;
        }

        // The layer makes DST_IN mask only the drawable's pixels in this layer, not what the
        // canvas already holds beneath the view. API 28 and later pass ALL_SAVE_FLAG as flags, older
        // versions pass 0.
        final int PORTER_DUFF_XFERMODE_FLAGS;
        /* 判断当前的版本 */
        if (Build.VERSION.SDK_INT >= 28) {
            // 高版本
            PORTER_DUFF_XFERMODE_FLAGS = Canvas.ALL_SAVE_FLAG;
        } else {
            // 低版本
            PORTER_DUFF_XFERMODE_FLAGS = 0;
        }
        // 保存当前Canvas的状态
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, PORTER_DUFF_XFERMODE_FLAGS);
        //保存Canvas的save count
        canvas.save();
        // The image matrix carries the scale type and any translation. The inner save/restore
        // keeps it from also moving the mask, which is drawn in view coordinates over bounds.
        final Matrix drawableMatrix = getImageMatrix();
        if (drawableMatrix != null) {
            canvas.concat(drawableMatrix);
        }
        // 绘制原图到Canvas中
        drawable.draw(canvas);
        // 将Canvas直接恢复到save以前的状态
        canvas.restore();

        // DST_IN keeps the image only where the mask is opaque, which cuts off the corners.
        paint.setXfermode(this.xfermode);

        // 用遮罩裁出圆角图
        canvas.drawBitmap(this.maskBitmap, null, bounds, paint);
        // The shared paint must be reset, because createMaskBitmap draws the next mask with it.
        paint.setXfermode(null);
        // 将全部Canvas的状态也恢复到以前
        canvas.restoreToCount(sc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // bounds is refreshed on every measure, even when the size is unchanged.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // The mask is rebuilt only when the measured size changes. Each rebuild is an ARGB_8888
        // bitmap at 4 bytes per pixel, for example 1.44 MB for 600x600.
        if (lastWidth == getMeasuredWidth() && lastHeight == getMeasuredHeight()) {
            return;
        }

        lastWidth = getMeasuredWidth();
        lastHeight = getMeasuredHeight();

        // A zero-sized measure records the size but keeps the previous mask.
        if (lastWidth > 0 && lastHeight > 0) {
            createMaskBitmap(lastWidth, lastHeight);
        }
    }

    /**
     * 设置 x,y方向上的圆角半径
     *
     * @param round 圆角
     */
    public void setRoundValue(int round) {
        // The mask is rebuilt here at the last measured size when that size is positive.
        this.roundWidth = round;
        this.roundHeight = round;
        if (lastWidth > 0 && lastHeight > 0) {
            createMaskBitmap(lastWidth, lastHeight);
        }
        invalidate();
    }
}
