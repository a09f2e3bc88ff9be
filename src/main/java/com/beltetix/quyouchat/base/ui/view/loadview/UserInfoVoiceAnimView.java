/*
 * Draws three round-capped vertical bars that grow and shrink about the vertical centre, animating
 * only between startAnimation and stopAnimation. A reposting task reads each bar's length from its
 * ends, steps it toward maxHeight or minHeight, and writes back centred ends; onDraw and onMeasure
 * read the same table. Stopping cancels the task and restores the bars from a preset table, which
 * stays unchanged because only copies of it are animated.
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

public class UserInfoVoiceAnimView extends View {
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
    private int[][] bars;

    /**
     * 动画步长，每次变化多少
     */
    private int animStep;

    /**
     * 动画每帧的间隔
     */
    private int animDuration;
    /**
     * 预设的柱子高度
     */
    private int[][] initialBars;
    /**
     * Prevents a second post of the task, which would run two reposting chains and double the
     * frame rate.
     */
    private boolean playing;
    /**
     * 线动画任务
     */
    private Runnable animTask = new Runnable() {
        @Override
        public void run() {
            int currBar;
            int nextBar;
            for (int i = 0; i < bars.length; i++) {
                // 当前的高度
                currBar = bars[i][1] - bars[i][0];
                // 判断动画是变长 还是变短
                if (bars[i][2] == 0) {
                    if (currBar + animStep > maxHeight) {
                        nextBar = maxHeight - animStep;
                        // 改变动画方向
                        bars[i][2] = 1;
                    } else {
                        nextBar = currBar + animStep;
                    }
                } else {
                    if (currBar - animStep < minHeight) {
                        nextBar = minHeight + animStep;
                        // 改变动画方向
                        bars[i][2] = 0;
                    } else {
                        nextBar = currBar - animStep;
                    }
                }
                // 线保持垂直居中
                bars[i][0] = (maxHeight - nextBar) / 2;
                // Centring uses integer halves, so a length of 54 with maxHeight 56 gives ends 1
                // and 55.
                bars[i][1] = (maxHeight - nextBar) / 2 + nextBar;
            }
            // 重新绘制
            invalidate();
            // 重新设置 任务
            postDelayed(animTask, animDuration);
        }
    };

    public UserInfoVoiceAnimView(Context context) {
        this(context, null, 0);
    }

    public UserInfoVoiceAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoVoiceAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //  获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.UserInfoVoiceAnimView);
        // 颜色
        this.lineColor = a.getColor(StyleableIds.UserInfoVoiceAnimView_vav_lineColor, Color.RED);
        // 宽
        this.lineWidth = (int) (a.getDimension(StyleableIds.UserInfoVoiceAnimView_vav_lineWidth, 8));
        // 最大高
        this.maxHeight = (int) (a.getDimension(StyleableIds.UserInfoVoiceAnimView_vav_maxHeight, 56));
        // 最小高
        this.minHeight = (int) (a.getDimension(StyleableIds.UserInfoVoiceAnimView_vav_minHeight, 28));
        // 空隙
        this.gap = (int) (a.getDimension(StyleableIds.UserInfoVoiceAnimView_vav_diver, 16));
        // 圆角高
        this.roundHeight = (int) (a.getDimension(StyleableIds.UserInfoVoiceAnimView_vav_roundHeight, 4));
        // 动画步长
        this.animStep = (int) (a.getDimension(StyleableIds.UserInfoVoiceAnimView_vav_animationDiver, 2));
        // 动画 一次的间隔
        this.animDuration = a.getInteger(StyleableIds.UserInfoVoiceAnimView_vav_animationDuration, 28);
        a.recycle();

        this.linePaint = new Paint();
        this.linePaint.setColor(this.lineColor);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeWidth(this.lineWidth);
        this.linePaint.setAntiAlias(true);

        int diver = (this.maxHeight - this.minHeight) / 2;
        // With default sizes the presets have lengths 18, 56 and 28. The first bar's ends, 14 and
        // 32, are off centre until the first frame recentres them, and its length, below
        // minHeight, grows back into range.
        this.initialBars = new int[][]{{diver, (this.maxHeight - this.minHeight) / 2 + this.minHeight * 2 / 3, 0},
                {0, this.maxHeight, 1},
                {diver, (this.maxHeight - this.minHeight) / 2 + this.minHeight, 0}};
        // bars gets its own copy because the task edits rows in place; sharing rows would lose the
        // presets that stopAnimation restores.
        this.bars = copyBars(this.initialBars);

    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        if (!this.playing) {
            this.playing = true;
            this.post(animTask);
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (this.playing) {
            this.removeCallbacks(animTask);
            this.playing = false;
            this.bars = copyBars(this.initialBars);
        }

    }

    /**
     * Clones each row, so edits to the copy's ints never reach the source rows.
     */
    private static int[][] copyBars(int[][] src) {
        int[][] copy = new int[src.length][];
        for (int i = 0; i < src.length; i++) {
            copy[i] = src[i].clone();
        }
        return copy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float offX;
        for (int i = 0; i < this.bars.length; i++) {
            // Columns are lineWidth plus gap apart with the stroke centred, and roundHeight shifts
            // both ends down to leave room for the round cap.
            offX = (i * (this.lineWidth + this.gap) + this.lineWidth / 2);
            canvas.drawLine(offX, this.roundHeight + this.bars[i][0], offX, this.roundHeight + this.bars[i][1], this.linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the bar count and attributes alone: with defaults, 3 times 8 plus 2
        // gaps of 16 is 56 wide, and 56 plus 2 times 4 is 64 high.
        setMeasuredDimension((this.bars.length - 1) * this.gap + this.bars.length * this.lineWidth, this.maxHeight + this.roundHeight * 2);
    }
}
