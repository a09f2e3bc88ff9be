/*
 * Draws three round-capped vertical bars whose bottoms stay fixed while their tops bounce between
 * the minHeight and maxHeight positions. The constructor reads sizes, colour and timing from
 * attributes, builds the bar table and posts a task that moves each top one step per frame,
 * invalidates and reposts itself. onDraw and onMeasure read the same table to place the bars and
 * size the view.
 */
package com.beltetix.quyouchat.base.ui.view.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltetix.quyouchat.StyleableIds;

public class LiveAnimView extends View {
    /**
     * 线的颜色
     */
    private int lineColor;
    /**
     * 线的宽度
     */
    private int lineWidth;
    /**
     * 线的最大高度
     */
    private int maxHeight;
    /**
     * 线的最小高度
     */
    private int minHeight;
    /**
     * 线之间的间隔
     */
    private int gap;
    /**
     * 线顶部圆角长度
     */
    private int roundHeight;
    /**
     * 画笔
     */
    private Paint linePaint;
    /**
     * 每根线的 {顶端位置, 底端位置, 动画方向}
     */
    private int[][] barHeights;

    /**
     * 动画步长，每次变化多少
     */
    private int animStep;

    /**
     * 动画每帧的间隔
     */
    private int animDuration;

    /**
     * 线动画任务
     */
    private Runnable animTask = new Runnable() {
        @Override
        public void run() {
            int currBar;
            int nextBar;
            // Direction 0 moves the top down by animStep and direction 1 moves it up. A step that
            // would pass maxHeight or go below minHeight lands one step inside instead and flips
            // the direction. With defaults 56, 28 and 2, a top at 56 moving down becomes 54 and
            // turns, and a top at 28 moving up becomes 30 and turns.
            for (int i = 0; i < barHeights.length; i++) {
                // 当前的顶端位置
                currBar = barHeights[i][0];
                // 判断动画方向
                if (barHeights[i][2] == 0) {
                    if (currBar + animStep > maxHeight) {
                        nextBar = maxHeight - animStep;
                        // 改变动画方向
                        barHeights[i][2] = 1;
                    } else {
                        nextBar = currBar + animStep;
                    }
                } else {
                    if (currBar - animStep < minHeight) {
                        nextBar = minHeight + animStep;
                        // 改变动画方向
                        barHeights[i][2] = 0;
                    } else {
                        nextBar = currBar - animStep;
                    }
                }
                barHeights[i][0] = nextBar;
            }
            // 重新绘制
            invalidate();
            // 重新设置 任务
            postDelayed(animTask, animDuration);
        }
    };

    public LiveAnimView(Context context) {
        this(context, null, 0);
    }

    public LiveAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //  获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.LiveAnimView);
        // 颜色
        this.lineColor = a.getColor(StyleableIds.LiveAnimView_lav_lineColor, Color.BLUE);
        // 宽
        this.lineWidth = (int) (a.getDimension(StyleableIds.LiveAnimView_lav_lineWidth, 8));
        // 最大高
        this.maxHeight = (int) (a.getDimension(StyleableIds.LiveAnimView_lav_maxHeight, 56));
        // 最小高
        this.minHeight = (int) (a.getDimension(StyleableIds.LiveAnimView_lav_minHeight, 28));
        // 空隙
        this.gap = (int) (a.getDimension(StyleableIds.LiveAnimView_lav_diver, 16));
        // 圆角高
        this.roundHeight = (int) (a.getDimension(StyleableIds.LiveAnimView_lav_roundHeight, 4));
        // 动画步长
        this.animStep = (int) (a.getDimension(StyleableIds.LiveAnimView_lav_animationDiver, 2));
        // 动画 一次的间隔
        this.animDuration = a.getInteger(StyleableIds.LiveAnimView_lav_animationDuration, 20);
        a.recycle();
        this.linePaint = new Paint();
        this.linePaint.setColor(this.lineColor);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeWidth(this.lineWidth);
        this.linePaint.setAntiAlias(true);

        int diver = (this.maxHeight - this.minHeight) / 2;
        // Every bar's bottom sits at maxHeight. With defaults, the first top starts at 14, a value
        // below minHeight, and joins the bounce range only after its first descent.
        this.barHeights = new int[][]{{diver, this.maxHeight, 0},
                {this.maxHeight, this.maxHeight, 1},
                {diver * 2, this.maxHeight, 0}};
        // The first run starts once the view is attached; each run then reposts itself.
        post(this.animTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offX;
        for (int i = 0; i < this.barHeights.length; i++) {
            // Each column is lineWidth plus gap wide, with the stroke centred in it; with defaults
            // the x positions are 4, 28 and 52.
            offX = (i * (this.lineWidth + this.gap) + this.lineWidth / 2);
            // Both ends shift down by roundHeight so the round caps, which reach lineWidth/2 past
            // each end, have room; with defaults that half width is 4, equal to roundHeight.
            canvas.drawLine(offX, this.roundHeight + this.barHeights[i][0], offX, this.roundHeight + this.barHeights[i][1], this.linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's specs are not used for the size: three bars of width 8 with two gaps of 16
        // give 56 wide, and 56 plus two times 4 gives 64 high.
        setMeasuredDimension((this.barHeights.length - 1) * this.gap + this.barHeights.length * this.lineWidth, this.maxHeight + this.roundHeight * 2);
    }
}
