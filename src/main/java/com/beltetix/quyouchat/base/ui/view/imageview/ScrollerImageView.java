package com.beltetix.quyouchat.base.ui.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.beltetix.quyouchat.StyleableIds;
import com.beltetix.quyouchat.image.ImageSaver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Shows a resource bitmap scaled to the padded view width with a MATRIX scale type. When
 * autoScroll is set, it shifts the bitmap up by scrollSpeed pixels every scrollDelay ms and jumps
 * back after scrollLimit pixels.
 */
public class ScrollerImageView extends AppCompatImageView {
    private Bitmap scrollBitmap;
    /**
     * 是否自动开始滚动
     */
    private Boolean autoScroll;
    /**
     * 滚动速度 ,每次滚动时移动多少像素
     */
    private float scrollSpeed = 1;
    /**
     * 滚动延时 ,每隔多久移动一次
     */
    private int scrollDelay = 15;
    private float scaleFactor = 1;
    // 偏移量并且控制着滚动
    private double scrollOffset = 0;
    /**
     * Scroll distance in view pixels before jumping back. updateScaleMatrix sets it to half the
     * scaled bitmap height.
     */
    private double scrollLimit = 0;
    private boolean scaled;
    private int imageID;

    /**
     * 移动矩阵
     */
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {

            // The current matrix is modified and set back, so the view picks up the new
            // translation.
            Matrix m = getImageMatrix();

            // Once the offset reaches the limit, the accumulated upward shift is undone in one
            // step. For example, limit 500 and speed 1 give 500 ticks of -1, then one +500.
            if (scrollOffset >= scrollLimit) {
                m.postTranslate(0, (float) scrollLimit);
                scrollOffset = 0;
            } else {
                m.postTranslate(0, -scrollSpeed);
                scrollOffset += scrollSpeed;
            }

            setImageMatrix(m);
            invalidate();
            // Reposts itself until stopScrolling removes it.
            getHandler().postDelayed(this, scrollDelay);
        }
    };

    public ScrollerImageView(Context context) {
        this(context, null);
    }

    /**
     * @param context context
     * @param attrs   AttributeSet
     * @see #ScrollerImageView(Context, AttributeSet, int)
     */
    public ScrollerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor used when inflating the view from XML.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a
     *        reference to a style resource that supplies default values for
     *        the view. Can be 0 to not look for defaults.
     */
    public ScrollerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //读取配置属性
        readAttributes(context, attrs);
    }

    /**
     * 如果必要，缩放图片
     *
     * @param c 当前Canvas
     */
    private void scaleToCanvas(Canvas c) {

        // 当前已经缩放了，或者图片不存在就什么都不做
        if (this.scaled || this.scrollBitmap == null) {
            return;
        }

        // 获取最大支持的图片宽，高
        int maxWidth = c.getMaximumBitmapWidth();
        int maxHeight = c.getMaximumBitmapHeight();
        //获取图片的宽，高
        int bitmapWidth = this.scrollBitmap.getWidth();
        int bitmapHeight = this.scrollBitmap.getHeight();

        // 判断图片是否 宽或者高超出了最大范围
        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {

            // 取超出的长或者宽所用的倍数大的那一个
            int sampler = (int) Math.ceil((float) bitmapHeight / maxHeight);
            // The sample size is the larger of the height and width ratios to the canvas limit,
            // rounded up. For example, a 9000-pixel height against an 8192 limit rounds up to 2.
            int widthSampler = (int) Math.ceil((float) bitmapWidth / maxWidth);
            sampler = Math.max(sampler, widthSampler);

            // 如果缩放尺寸为1，就设置为2
            if (sampler == 1) {
                // A ratio that rounds to 1 still exceeds the limit, so at least halving is forced.
                // 9000 then decodes to 4500.
                sampler = 2;
            }

            // Downsampling goes through a JPEG round trip at quality 100 so that inSampleSize can
            // apply to an in-memory bitmap. JPEG keeps no alpha, so transparency is lost.
            ByteArrayOutputStream tempOutput;
            // 创建一个BMOptions 的 图像解码配置信息
            final BitmapFactory.Options options = new BitmapFactory.Options();
            tempOutput = new ByteArrayOutputStream();
            // 图片压缩成输出流存储
            this.scrollBitmap.compress(Bitmap.CompressFormat.JPEG, 100, tempOutput);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(tempOutput.toByteArray());
            options.inSampleSize = sampler;
            // 解码完整图片，而不只是读取尺寸
            options.inJustDecodeBounds = false;
            // 在经过压缩的输入流上，进行解码成图片
            this.scrollBitmap = BitmapFactory.decodeStream(inputStream, null, options);

            // The smaller bitmap needs a new scale factor and scroll limit.
            this.updateScaleMatrix();
        }

        // Set even when no scaling was needed, so the size check runs only once per loaded bitmap.
        this.scaled = true;
    }

    /**
     * 读取属性 默认会加载自定义的滚动图片
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // 获得 TypedArray 可以进行属性读取
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ScrollerImageView);
        // 获取 资源id
        this.imageID = a.getResourceId(StyleableIds.ScrollerImageView_scrollerImage, -1);
        // 读取是否自动滚动
        this.autoScroll = a.getBoolean(StyleableIds.ScrollerImageView_autoScroller, false);
        // 读取滚动的速度
        this.scrollSpeed = a.getFloat(StyleableIds.ScrollerImageView_scrollerSpeed, 1.0f);
        // 加载图片
        Bitmap srcImage = BitmapFactory.decodeResource(context.getResources(), imageID);
        // 转换出用于滚动的图片
        this.scrollBitmap = ImageSaver.convertBitmap(srcImage, srcImage, true);

        // 回收原图
        if (null != srcImage && !srcImage.isRecycled()) {
            srcImage.recycle();
        }

        // 回收 TypedArray
        a.recycle();
    }

    /**
     * 开始滚动
     */
    private void startScrolling() {
        // Removing first leaves at most one pending task, so repeated onSizeChanged calls don't
        // speed up the scroll.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, scrollDelay);
    }

    /**
     * 停止滚动
     */
    private void stopScrolling() {
        removeCallbacks(scrollTask);
    }

    /**
     * 更新缩放片矩阵,设置了 ImageViewBitmap,ScaleType 设置了 Matrix
     */
    private void updateScaleMatrix() {
        // 无法缩放时 立即返回
        if (this.scrollBitmap == null) {
            // Also returns after onDetachedFromWindow has recycled and cleared the bitmap.
            return;
        }
        // 设置图片
        this.setImageBitmap(scrollBitmap);
        // 设置缩放类型
        this.setScaleType(ImageView.ScaleType.MATRIX);

        // 创建一个 Matrix
        Matrix m = new Matrix();
        // 获取当前的高
        int viewHeight = this.getHeight();
        // 获取当前的左右边距
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        // 获取当前的 上下 填充
        int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
        // 减去填充，获取实际可用大小 宽
        int viewWidth = this.getWidth() - horizontalPadding;
        // 获取bitmap的源长，宽
        int drawableWidth = this.scrollBitmap.getWidth();
        // Only the padded width decides the scale, and height uses the same factor. For example, a
        // 1080-wide view with no padding and a 540x3000 bitmap gives factor 2.0 and limit 3000*2/2
        // = 3000.
        int drawableHeight = this.scrollBitmap.getHeight();

        // 计算伸缩比例
        this.scaleFactor = (float) viewWidth / (float) drawableWidth;

        // 计算出最大滚动距离
        this.scrollLimit = this.scrollBitmap.getHeight() * this.scaleFactor / 2;

        //  设置缩放比,这里上下都一样伸缩
        m.setScale(this.scaleFactor, this.scaleFactor);

        // 设置矩阵
        this.setImageMatrix(m);
    }

    /**
     * View 重新加入屏幕
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach released the bitmap, it is loaded as in readAttributes, and the matrix
        // and scrolling start over, since onSizeChanged does not run again for the same size.
        if (null == scrollBitmap) {
            Bitmap srcImage = BitmapFactory.decodeResource(getResources(), imageID);
            this.scrollBitmap = ImageSaver.convertBitmap(srcImage, srcImage, true);
            srcImage.recycle();
            this.scaled = false;
            this.scrollOffset = 0;
            this.updateScaleMatrix();
            if (this.autoScroll) {
                this.startScrolling();
            }
        }
    }

    /**
     * View 移除屏幕
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 停止滚动
        this.stopScrolling();

        // 回收缩放位图
        if (null != scrollBitmap) {
            // Scrolling stops before the bitmap is released; onAttachedToWindow loads it again.
            this.setImageDrawable(null);
            this.scrollBitmap.recycle();
            this.scrollBitmap = null;
        }
    }

    /**
     * 绘制视图
     *
     * @param canvas 当前的canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Scaling waits for the first draw, because only a Canvas reports the maximum bitmap size.
        // super draws the current bitmap first.
        super.onDraw(canvas);
        // 缩放图片
        this.scaleToCanvas(canvas);
    }

    /**
     * 尺寸变化时更新缩放矩阵
     *
     * @param w    w
     * @param h    h
     * @param oldw oldw
     * @param oldh oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is only known from here on, so each size change resets the matrix and scroll
        // limit and restarts the single scroll task.
        super.onSizeChanged(w, h, oldw, oldh);

        // Update scale matrix
        this.updateScaleMatrix();

        // if autoscroll is wanted, configure and start
        if (this.autoScroll) {
            this.startScrolling();
        }
    }
}
