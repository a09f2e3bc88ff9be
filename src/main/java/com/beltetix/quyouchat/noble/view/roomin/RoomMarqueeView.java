/*
 * Draws a single line of text, either a plain string or a sequence of colored RichMessage
 * segments, and scrolls it left on demand. setContent stores the text and measures its width, and
 * onMeasure sizes the view to that width plus padding, capped at maxWidth. startScroll posts a
 * runnable that shifts scrollOffset left by textSpeed pixels every 10 ms and redraws. Each onDraw
 * compares the offset with the overflow in scrollLimit and calls stopScroll. stopScroll notifies
 * the OnScrollEndListener with true when the content fits and false when it has scrolled to its
 * end.
 */
package com.beltetix.quyouchat.noble.view.roomin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.beltetix.quyouchat.StyleableIds;
import com.beltetix.quyouchat.room.bean.RichMessage;

import java.util.List;

public class RoomMarqueeView extends View {

    /**
     * The text currently drawn. It stays null until a setContent call succeeds, and onDraw draws
     * nothing while it is null.
     */
    private String content;
    /**
     * Segments drawn in rich mode, each in its own color.
     */
    private List<RichMessage> richContent;
    private String text;
    /**
     * 文字大小
     */
    private float textSize;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 相对于View宽度的占比
     */
    private float startOffsetRatio;
    /**
     * 文字画笔
     */
    private TextPaint textPaint;
    /**
     * 滚动位移,负值向左移动,正值向右移动.
     */
    private float scrollOffset;
    /**
     * 文字内容宽度
     */
    private int contentWidth;
    /**
     * 滚动速度
     */
    private float textSpeed;
    /**
     * 是否开始滚动
     */
    private boolean isScrolling;
    /**
     * 是否需要初始化
     */
    private boolean needsInit;
    /**
     * 滚动限制-用于判断是否滚动结束
     */
    private int scrollLimit;
    /**
     * 内容超出后的监听
     */
    private OnScrollEndListener scrollEndListener;
    /**
     * 真实内容高度
     */
    private float contentHeight;
    private int maxWidth;
    private int richSpacing;
    /**
     * 0 draws content as one plain string and 1 draws richContent segment by segment; each
     * setContent overload sets its own mode.
     */
    private int contentMode;
    private final Runnable scrollRunnable = new Runnable() {


        @Override
        public void run() {
            // Each tick moves the text left by textSpeed pixels and reschedules itself after 10
            // ms, so speed 1 is roughly 100 px per second. It stops rescheduling once isScrolling
            // is false or text is empty.
            if (isScrolling && !TextUtils.isEmpty(text)) {
                scrollOffset -= textSpeed;
                postInvalidate();
                postDelayed(this, 10);
            }
        }
    };

    public RoomMarqueeView(Context context) {
        this(context, null);
    }

    public RoomMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before readAttributes so layout attributes can override them, and the paint
     * is built afterwards from the final color and size.
     */
    public RoomMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.textSpeed = 1f;
        this.textColor = Color.BLACK;
        this.textSize = 12f;
        this.startOffsetRatio = 1f;
        this.scrollOffset = 0f;
        this.isScrolling = false;
        this.needsInit = true;
        this.text = "";
        this.maxWidth = Integer.MAX_VALUE;
        this.richSpacing = 5;
        this.contentMode = 0;
        readAttributes(attrs);
        initPaint();
    }

    /**
     * 获取文字内容高度
     *
     * @return 文字内容高度
     */
    private float getContentHeight() {
        // Half the distance from the font's top to its bottom; onDraw adds this to half the view
        // height to place the baseline.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return Math.abs(fontMetrics.bottom - fontMetrics.top) / 2f;
    }

    /**
     * 读取属性
     *
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.RoomMarqueeView);
        this.textColor = a.getColor(StyleableIds.RoomMarqueeView_roommarqueeview_text_color, this.textColor);
        this.textSpeed = a.getFloat(StyleableIds.RoomMarqueeView_roommarqueeview_text_speed, this.textSpeed);
        this.textSize = a.getFloat(StyleableIds.RoomMarqueeView_roommarqueeview_text_size, this.textSize);
        this.startOffsetRatio = a.getFloat(StyleableIds.RoomMarqueeView_roommarqueeview_text_startlocationdistance, this.startOffsetRatio);
        a.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(dpToPx(this.textSize));
    }

    /**
     * dp转像素
     *
     * @param dp 设备独立像素
     * @return 像素值
     */
    public int dpToPx(float dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 12 dp at density 2.75
        // gives 33 + 0.5 = 33.5, which truncates to 33.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 测量文字宽度
     *
     * @param str 要计算的字符串
     * @return 字符串在该画笔下的宽度已向上取整
     */
    public int measureText(String str) {
        // Each character's width is rounded up before summing, so the total is never below the
        // paint's exact width. Example: widths 10.2 and 7.5 give 11 + 8 = 19. Null or empty input
        // gives 0, and every call also refreshes contentHeight from the current paint.
        int width = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            this.textPaint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        this.contentHeight = getContentHeight();
        return width;
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // The guard keeps a second call from posting a second runnable, which would double the
        // scrolling speed.
        if (!isScrolling) {
            isScrolling = true;
            post(scrollRunnable);
        }
    }

    /**
     * 停止滚动
     *
     * @param isScrollEnd 内容是否未超出视图宽度
     */
    public void stopScroll(boolean isScrollEnd) {
        // The pending tick is removed before the listener runs, so no further ticks follow the
        // callback.
        isScrolling = false;
        removeCallbacks(scrollRunnable);
        if (scrollEndListener != null) {
            scrollEndListener.onScrollEnd(isScrollEnd);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // scrollLimit is recomputed on every draw from the current content width and is the
        // overflow, e.g. content 500, width 320, padding 20 → 200. The init below runs once, on the
        // first draw, because the width is known only then. The start offset is a fraction
        // of the width, clamped to [0, 1].
        this.scrollLimit = this.contentWidth - getWidth() + (getPaddingLeft() + getPaddingRight());
        if (this.needsInit) {
            if (this.startOffsetRatio < 0) {
                this.startOffsetRatio = 0;
            } else if (this.startOffsetRatio > 1) {
                this.startOffsetRatio = 1;
            }
            this.scrollOffset = getWidth() * this.startOffsetRatio;
            this.needsInit = false;
        }

        if (this.content != null) {
            // Plain mode draws the whole string in one call; the y value centres the text
            // vertically using contentHeight.
            if (contentMode == 0)
                canvas.drawText(this.content, scrollOffset + getPaddingLeft(), ((getHeight() / 2) + contentHeight / 2), this.textPaint);
            else {
                float offset = scrollOffset + getPaddingLeft();
                // Segments are drawn left to right. After each one, x advances by the segment's
                // measured width plus richSpacing / 2, which is 2 pixels with the default spacing
                // of 5 because of integer division. Each color string must be one that
                // Color.parseColor accepts, and the paint keeps the last segment's color
                // afterwards.
                for (RichMessage message : richContent) {
                    textPaint.setColor(Color.parseColor(message.getColor()));
                    String text = message.getContent();
                    canvas.drawText(text, offset, ((getHeight() / 2) + contentHeight / 2), this.textPaint);
                    offset += measureText(text) + richSpacing / 2;
                }
            }

            // Stops when the content fits (scrollLimit ≤ 0, reported as true) or when the offset
            // has moved left by the full overflow. Example: with scrollLimit 200, scrolling stops
            // once scrollOffset reaches -200.
            if (scrollLimit <= 0 || scrollOffset <= -scrollLimit) {
                stopScroll(scrollLimit <= 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is taken from the parent's spec as given. Width is the text width plus padding,
        // capped at maxWidth; example: text 600, padding 20 and maxWidth 880 give 620.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = Math.min(measureText(content) + getPaddingLeft() + getPaddingRight(), maxWidth);
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setContent(List<RichMessage> richContent) {
        // A null or empty list is ignored and leaves the previous content. The segments are joined
        // into text so that width measurement and the runnable's empty check see the whole
        // message.
        if (richContent == null || richContent.size() == 0) return;
        this.richContent = richContent;
        contentMode = 1;
        // Resets the offset to the start position, using the view's current width.
        this.scrollOffset = getWidth() * this.startOffsetRatio;
        StringBuilder builder = new StringBuilder();
        for (RichMessage message : richContent) {
            builder.append(message.getContent());
        }
        this.text = builder.toString();
        this.contentWidth = measureText(this.text);
        this.content = this.text;
    }

    public void setContent(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        contentMode = 0;
        this.scrollOffset = getWidth() * this.startOffsetRatio;
        this.text = text;
        this.contentWidth = measureText(this.text);
        this.content = this.text;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * 设置滚动结束后的监听，内容未超出视图宽度时回调参数为true
     *
     * @param scrollEndListener
     */
    public void setOnScrollEndListener(OnScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }

    /**
     * 设置文字颜色
     *
     * @param textColor 颜色 {@link Color}
     */
    public void setTextColor(int textColor) {
        // A value of 0 is ignored, so fully transparent cannot be set through this method.
        if (textColor != 0) {
            this.textColor = textColor;
            this.textPaint.setColor(this.textColor);
        }
    }

    /**
     * 设置文字大小
     *
     * @param sizeSp 文字大小
     */
    public void setTextSize(float sizeSp) {
        // Non-positive sizes are ignored; a valid size updates the paint and re-measures
        // contentWidth with the new size.
        if (sizeSp > 0) {
            this.textSize = sizeSp;
            this.textPaint.setTextSize(dpToPx(this.textSize));
            this.contentWidth = measureText(this.text);
        }
    }

    /**
     * 设置滚动速度
     *
     * @param speed 速度
     */
    public void setTextSpeed(float speed) {
        this.textSpeed = speed;
    }

    /**
     * whetherIsEnd is true when the content fit without scrolling and false when a scroll ran to
     * its end.
     */
    public interface OnScrollEndListener {

        void onScrollEnd(boolean whetherIsEnd);
    }
}
