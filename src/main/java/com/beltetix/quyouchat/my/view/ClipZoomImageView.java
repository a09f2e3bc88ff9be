/*
 * Lets the user pan and zoom an image behind a centered crop frame of fixed aspect ratio, then cut
 * out the framed part as a bitmap. Every change goes through mScaleMatrix: onGlobalLayout sets the
 * first fit once, then pinch (onScale), double-tap (ZoomAnimator) and drag (onTouch) apply
 * postScale or postTranslate. After each change checkBorder shifts the image so no gap shows
 * inside the frame, and only then is setImageMatrix called. The frame is inset by
 * horizontalPadding on both sides; its height comes from CommonUtils.getProportionHeight with the
 * proportions (10:7 by default), and verticalPadding is derived from that height. Padding and
 * proportions should be set before the first layout to shape the starting scale.
 */
package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.beltetix.quyouchat.image.CommonUtils;

public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener
{

    /**
     * Being static, it is shared by every instance, and each instance's first layout overwrites it
     * with four times that instance's fit scale.
     */
    public static float maxScale = 4.0f;
    /**
     * Also static; the first layout sets it to twice the fit scale.
     */
    private static float doubleTapScaleSize = 2.0f;
    /**
     * Minimum finger travel, in pixels, before a move counts as a drag.
     */
    private int touchSlop;
    /**
     * Lower zoom bound; the first layout sets it to the scale at which the image just covers the
     * frame.
     */
    private float minScaleSize = 1.0f;
    private float lastX;
    private float lastY;
    /**
     * A change in this count from one event to the next marks a finger added or lifted and resets
     * the drag anchor.
     */
    private int lastPointerCount;

    private boolean isCanDrag;

    /**
     * Stays true when no drawable is present yet, so the fit is retried on the next layout.
     */
    private boolean hasGlobalLayout = true;// 保证只执行一次的标志位
    private final float[] mMatrixValues = new float[9];
    /**
     * 可以接受用户的多点触摸，对用户的多点触摸做出处理
     */
    private ScaleGestureDetector mScaleGestureDetector = null;

    private final Matrix mScaleMatrix = new Matrix();// 用于做图片的平移和缩放变换

    /**
     * 手势探测器，用来处理双击事件
     */
    private GestureDetector mGesTureDetector;// 用来处理双击事件
    /**
     * Set while a double-tap animation runs so further double taps are ignored until it ends.
     */
    private boolean isAutoScale;// 双击动画的时候是否在执行的标记
    private int horizontalPadding;// 水平方向与View的边距
    private int verticalPadding;// 垂直方向上与View的边距
    private int proportionWidth = 10;// 剪切框的宽比例
    private int proportionHeight = 7;//剪切框的高比例

    public ClipZoomImageView(Context context)
    {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);// 一旦调用本方法， ScaleType 就自动变为此 MATRIX 类型

        mGesTureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                if (isAutoScale == true)
                    return true;
                float x = e.getX();
                float y = e.getY();
                // Double tap toggles: below the double-tap scale it zooms in to it, otherwise it
                // zooms out to the fit scale, centered on the tap point.
                if (getScale() < doubleTapScaleSize)
                {
                    // A 16 ms delay is roughly one frame at 60 fps.
                    postDelayed(new ZoomAnimator(doubleTapScaleSize, x, y), 16);
                    isAutoScale = true;
                } else
                {
                    postDelayed(new ZoomAnimator(minScaleSize, x, y), 16);
                    isAutoScale = true;
                }
                return true;
            }

        });
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }

    /**
     * 缩放动画
     */
    private class ZoomAnimator implements Runnable
    {
        private float targetScale2;
        private float fx2;
        private float fy2;
        private float greatermenify2;// 每步的缩放系数：放大为1.07f，缩小为0.93f

        public ZoomAnimator(float targetScale, float fx, float fy)
        {
            this.targetScale2 = targetScale;
            this.fx2 = fx;
            this.fy2 = fy;
            // The step direction is fixed here from the scale at construction time.
            if (getScale() < targetScale)
                greatermenify2 = 1.07f;
            else
                greatermenify2 = 0.93f;
        }

        @Override
        public void run()
        {
            mScaleMatrix.postScale(greatermenify2, greatermenify2, fx2, fy2);// 以双击点为中心逐步缩放
            checkBorder();//checkbord的缩放
            setImageMatrix(mScaleMatrix);

            float currentScale = getScale();
            // Repeats until the target is passed; going from 1.0 to 2.0, ten steps give about
            // 1.967 and the eleventh about 2.105, which ends the loop.
            if ((greatermenify2 > 1.0f && currentScale < targetScale2)
                    || (greatermenify2 < 1.0f && targetScale2 < currentScale))
            {
                postDelayed(this, 16);
            } else
            {
                // The overshoot is undone in one step: 2.0 / 2.105 gives about 0.95, landing
                // exactly on the target.
                float scale = targetScale2 / currentScale;// 缩小比例
                mScaleMatrix.postScale(scale, scale, fx2, fy2);// 缩放到刚好的比例
                checkBorder();//checkbord的缩放
                setImageMatrix(mScaleMatrix);

                isAutoScale = false;
            }
        }
    }


    /*
        初始化缩放大小
     */
    @Override
    public void onGlobalLayout()
    {
        if (hasGlobalLayout)
        {
            Drawable d = getDrawable();
            if (d == null)
            {
                return;
            }
            // Centers the frame vertically: a 1000 px tall view with a 600 px tall frame gives
            // 200. This replaces any value set through setVerticalPadding.
            verticalPadding = (getHeight() - CommonUtils.getProportionHeight(proportionWidth,
                    proportionHeight, getWidth() - 2 * horizontalPadding)) / 2;

            int width = getWidth();
            int height = getHeight();

            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            float scale = 1.0f;

            /**
             * 得到初始化ToScale要缩放的数值
             */
            // 图片的宽高都不小于裁剪区域的宽高
            if (dw >= getWidth() - horizontalPadding * 2 && dh >= getHeight() - verticalPadding * 2)
            {
                scale = Math.max((getWidth() * 1.0f - horizontalPadding * 2) / dw,
                        (getHeight() * 1.0f - verticalPadding * 2) / dh);
            }

            // 图片宽度小于裁剪区域，高度大于裁剪区域
            if (dw < getWidth() - horizontalPadding * 2 && dh > getHeight() - verticalPadding * 2)
            {
                scale = (getWidth() * 1.0f - horizontalPadding * 2) / dw;
            }

            // 图片高度小于裁剪区域，宽度大于裁剪区域
            if (dh < getHeight() - verticalPadding * 2 && dw > getWidth() - horizontalPadding * 2)
            {
                scale = (getHeight() * 1.0f - verticalPadding * 2) / dh;
            }

            // 图片的宽高都小于裁剪区域的宽高
            if (dw < getWidth() - horizontalPadding * 2 && dh < getHeight() - verticalPadding * 2)
            {
                scale = Math.max((getWidth() * 1.0f - horizontalPadding * 2) / dw,
                        (getHeight() * 1.0f - verticalPadding * 2) / dh);
            }

            // Zoom limits are multiples of the fit scale: one for the minimum, two for the
            // double-tap level, four for the maximum.
            minScaleSize = scale;
            doubleTapScaleSize = scale * 2;
            maxScale = scale * 4;

            // 平移到View的中点
            mScaleMatrix.postTranslate((width - dw) / 2, (height - dh) / 2);
            mScaleMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            // 应用图片变换尺寸
            setImageMatrix(mScaleMatrix);
            hasGlobalLayout = false;
        }

    }


    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {

        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null)
            return true;


        // A factor is applied only when it moves toward the allowed range, then clamped: at scale
        // 3.8 with max 4 and factor 1.1, it becomes 4 / 3.8, about 1.053.
        if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScaleSize && scaleFactor < 1.0f))
        {
            if (scaleFactor * scale < minScaleSize)//最小
            {
                scaleFactor = minScaleSize / scale;
            }
            if (scaleFactor * scale > maxScale)//最大
            {
                scaleFactor = maxScale / scale;
            }
            mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            checkBorder();//checkbord的缩放
            setImageMatrix(mScaleMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // Returning true lets the detector keep delivering onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }

    /**
     * 处理触摸事件(拖动和复原初始化)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // When the gesture detector handles an event, scaling and dragging skip it.
        if (mGesTureDetector.onTouchEvent(event))
        {
            return true;
        }
        mScaleGestureDetector.onTouchEvent(event);
        float x = 0, y = 0;

        // 拿到触摸点的个数
        final int pointerCount = event.getPointerCount();
        // 得到多个触摸点的x与y均值
        for (int i = 0; i < pointerCount; i++)
        {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        /**
         * 每当触摸点发生变化时，重置lastX, lastY
         */
        if (pointerCount != lastPointerCount)
        {
            isCanDrag = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!isCanDrag)
                {
                    isCanDrag = isCanDrag(dx, dy);
                }
                if (isCanDrag)
                {
                    if (getDrawable() != null)
                    {

                        RectF rectF = getMatrixRectF();
                        // An axis on which the image is no larger than the frame is not panned.
                        if (rectF.width() <= getWidth() - horizontalPadding * 2)
                        {
                            dx = 0;
                        }
                        if (rectF.height() <= getHeight() - verticalPadding * 2)
                        {
                            dy = 0;
                        }
                        mScaleMatrix.postTranslate(dx, dy);
                        checkBorder();
                        setImageMatrix(mScaleMatrix);
                    }
                }
                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the count makes the next touch reset the drag anchor.
                lastPointerCount = 0;

                break;
        }

        return true;
    }


    private boolean isCanDrag(float dx, float dy)
    {
        // Euclidean distance of the move compared with the touch slop.
        return Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
    }


    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The layout listener is attached here and removed on detach, so onGlobalLayout runs only
        // while the view is in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * 获取当前图片的缩放值
     */
    public final float getScale()
    {
        mScaleMatrix.getValues(mMatrixValues);
        // Every postScale in this class uses the same factor for x and y, so the x scale stands
        // for the whole zoom.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    /**
     * 判断是否存在空白区域，并且位移图片
     */
    private void checkBorder()
    {
        // Only axes where the image is at least as large as the frame are corrected, with 0.01
        // allowed for float rounding. With the frame's left edge at 40 and the image's left edge
        // at 55, deltX is -15.
        RectF rectF = getMatrixRectF();
        float deltX = 0;
        float deltY = 0;
        // 屏幕的长宽
        int width = getWidth();
        int height = getHeight();

        // 图片宽度 大于 可视宽度 则不做居中操作
        if (rectF.width() + 0.01 >= width - horizontalPadding * 2)
        {
            // 图片左侧出现空白
            if (rectF.left > horizontalPadding)
            {
                deltX = -rectF.left + horizontalPadding;
            }
            // 图片右侧出现空白
            if (rectF.right < width - horizontalPadding)
            {
                deltX = width - horizontalPadding - rectF.right;
            }
        }

        // 图片高度 大于 可视高度 则不做居中操作
        if (rectF.height() + 0.01 >= height - verticalPadding * 2)
        {
            // 图片上方有空白
            if (rectF.top > verticalPadding)
            {
                deltY = -rectF.top + verticalPadding;
            }
            // 图片下方有空白
            if (rectF.bottom < height - verticalPadding)
            {
                deltY = height - verticalPadding - rectF.bottom;
            }
        }

        mScaleMatrix.postTranslate(deltX, deltY);
    }


    /**
     * 根据当前图片的Matrix获取图片的范围
     */
    private RectF getMatrixRectF()
    {
        // Maps the drawable's bounds through the current matrix; the result is an empty rectangle
        // when there is no drawable.
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d)
        {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }


    /**
     * 修剪裁图
     */
    public Bitmap getClippedBitmap()
    {
        // The whole view is drawn into an RGB_565 bitmap without alpha, the frame rectangle is cut
        // out with the same height formula as onGlobalLayout, and the full bitmap is then
        // recycled.
        Bitmap origin = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(origin);
        draw(canvas);

        int left = horizontalPadding;
        int top = verticalPadding;
        int width = getWidth() - 2 * horizontalPadding;
        int height = CommonUtils.getProportionHeight(proportionWidth, proportionHeight, getWidth() - 2 * horizontalPadding);
        Bitmap bitmap = Bitmap.createBitmap(origin, left,
                top, width, height);
        if (!origin.isRecycled())
        {
            origin.recycle();
        }
        return bitmap;
    }


    /**
     * Sets the frame's side inset; it affects the starting fit only if set before the first layout
     * with a drawable.
     */
    public void setHorizontalPadding(int mHorizontalPadding)
    {
        this.horizontalPadding = mHorizontalPadding;
    }

    /**
     * Changes the frame's aspect ratio, which is used by onGlobalLayout and getClippedBitmap.
     */
    public void setProportion(int proportionWidth, int proportionHeight)
    {
        this.proportionWidth = proportionWidth;
        this.proportionHeight = proportionHeight;
    }

    /**
     * The first layout with a drawable recomputes this value from the frame height.
     */
    public void setVerticalPadding(int verticalPadding)
    {
        this.verticalPadding = verticalPadding;
    }
}
