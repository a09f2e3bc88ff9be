/*
 * Draws a circular radar that is filled with a horizontal colour gradient and, while running, has
 * a rotating sweep gradient on top. start() sets the running flag and schedules a timer for one
 * duration. Each onDraw call then advances rotationAngle and invalidates, so frames keep coming
 * until stop() clears the flag. When the timer fires it calls stop() and then tells the cycle
 * listener. Colours and duration come from XML attributes, and onMeasure falls back to a 200dp
 * square when the size is not fixed.
 */
package com.beltetix.quyouchat.base.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.beltetix.quyouchat.StyleableIds
import com.beltetix.quyouchat.common.callback.RadarCycleListener

class RadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private val defaultColor = Color.parseColor("#FF9800")

    /**
     * 内层圆画笔
     */
    private var circlePaint: Paint? = null
    /**
     * 扫描梯度画笔
     */
    private var sweepPaint: Paint? = null

    /**
     * 内层圆起始渐变颜色
     */
    private var circleStartColor = defaultColor
    /**
     * 内层圆结束渐变颜色
     */
    private var circleEndColor = defaultColor
    /**
     * 扫描圆起始渐变颜色
     */
    private var sweepStartColor = defaultColor
    /**
     * 扫描圆结束渐变颜色
     */
    private var sweepEndColor = defaultColor

    /**
     * 扫描时长（毫秒），也是旋转一圈的时长
     */
    private var duration = 3000
    /**
     * 旋转角度
     */
    private var rotationAngle = 0f
    /**
     * 是否正在播放
     */
    private var running = false

    /**
     * 圆圈循环监听
     */
    private var cycleListener: RadarCycleListener<Int>? = null

    /**
     * Fires one duration after the latest start(), ending the sweep before notifying the listener,
     * so a listener that calls start() again begins a fresh cycle.
     */
    private val runnable = Runnable {
        stop()
        if (cycleListener != null) {
            cycleListener!!.onCycle(0)
        }
    }

    /***********************************  构 造  ***********************************/
    init {
        // Attributes must be read before the paints are built; the paints themselves take no
        // colour here because each draw call sets a new shader.
        readAttributes(context, attrs)
        createPaints()
    }

    /**
     * 将dp转换成像素整数
     * @param dp dp值
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    /**
     * 绘制内层圆渐变
     * @param canvas canvas
     * @param centerX 圆心X
     * @param centerY 圆心Y
     * @param radius 半径
     */
    private fun drawCircle(canvas: Canvas, centerX: Int, centerY: Int, radius: Int) {
        // The gradient runs across the whole measured width, not just the circle's bounds, so with
        // horizontal padding the circle shows only part of the colour range.
        circlePaint!!.shader = LinearGradient(0f, 0f, this.measuredWidth.toFloat(), 0f,
                circleStartColor, circleEndColor, Shader.TileMode.CLAMP)
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), circlePaint!!)
    }

    /**
     * 设置扫描圆渐变
     * @param canvas canvas
     * @param centerX 圆心X
     * @param centerY 圆心Y
     * @param radius 半径
     */
    private fun drawSweep(canvas: Canvas, centerX: Int, centerY: Int, radius: Int) {
        // Colours go from end to start over the full turn, so the sharp seam where the start
        // colour meets the end colour sits at angle 0 and marks the sweep's leading edge.
        val sweepGradient = SweepGradient(centerX.toFloat(), centerY.toFloat(),
                intArrayOf(sweepEndColor, sweepStartColor), floatArrayOf(0f, 1f))
        sweepPaint!!.shader = sweepGradient
        // The -90 degrees moves angle 0 to the top of the circle. The rotation stays on the canvas
        // for the rest of this draw, and nothing is drawn after it.
        canvas.rotate(-90f + rotationAngle, centerX.toFloat(), centerY.toFloat())
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), sweepPaint!!)
    }

    /**
     *  获取属性
     * @param context context
     * @param attrs AttributeSet
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, StyleableIds.RadarView)
            circleStartColor = ta.getColor(StyleableIds.RadarView_kv_circle_start_color, defaultColor)
            circleEndColor = ta.getColor(StyleableIds.RadarView_kv_circle_end_color, defaultColor)
            sweepStartColor = ta.getColor(StyleableIds.RadarView_kv_sweep_start_color, defaultColor)
            sweepEndColor = ta.getColor(StyleableIds.RadarView_kv_sweep_end_color, defaultColor)
            // A value of zero or below falls back to 3000 ms, which keeps the degrees-per-second
            // division in onDraw finite.
            duration = ta.getInt(StyleableIds.RadarView_kv_speed, duration)
            if (duration <= 0) {
                duration = 3000
            }
            ta.recycle()
        }
    }

    /**
     * 创建画笔
     */
    private fun createPaints() {
        circlePaint = Paint().apply {
            strokeWidth = 1.0f
            isAntiAlias = true
        }
        sweepPaint = Paint().apply {
            isAntiAlias = true
        }
    }

    private fun measureHeight(measureSpec: Int, contentHeight: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)

        // If the size is not EXACTLY, the content size plus padding is used, capped by the spec
        // under AT_MOST. For example, 400px content with AT_MOST 300 gives 300, and UNSPECIFIED
        // gives 400.
        var result = if (specMode != MeasureSpec.EXACTLY) {
            val desired = contentHeight + paddingTop + paddingBottom
            if (specMode == MeasureSpec.AT_MOST) Math.min(desired, specSize) else desired
        } else {
            specSize
        }

        result = Math.max(result, suggestedMinimumHeight)

        specSize = result

        return specSize
    }

    private fun measureWidth(measureSpec: Int, contentWidth: Int): Int {

        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)

        var result = if (specMode != MeasureSpec.EXACTLY) {
            val desired = contentWidth + paddingLeft + paddingRight
            if (specMode == MeasureSpec.AT_MOST) Math.min(desired, specSize) else desired
        } else {
            specSize
        }
        result = Math.max(result, suggestedMinimumWidth)

        specSize = result

        return specSize
    }

    /**
     * 设置雷达循环监听器
     * @param listener 循环监听
     */
    fun setOnCycleListener(listener: RadarCycleListener<Int>) {
        this.cycleListener = listener
    }

    /**
     * 开始播放
     */
    fun start() {
        // A second start() while running restarts the cycle: the angle goes back to 0 and the
        // pending timer is replaced, so only one timer is ever queued.
        if (!this.running) {
            this.running = true

        } else {
            this.rotationAngle = 0f
            removeCallbacks(runnable)
        }
        invalidate()
        postDelayed(runnable, duration.toLong())
    }

    /**
     * 结束播放
     */
    fun stop() {
        // Calling it when not running does nothing.
        if (this.running) {
            this.running = false
            this.rotationAngle = 0f
            removeCallbacks(runnable)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val validateWidth = this.width - this.paddingLeft - this.paddingRight
        val validateHeight = this.height - this.paddingTop - this.paddingBottom
        // The circle fits the smaller padded side. For example, width 400 with 20px left and right
        // padding and height 300 with no padding gives radius 150 centred at (200, 150).
        val radius = Math.min(validateWidth, validateHeight) / 2
        val centerX = this.paddingLeft + validateWidth / 2
        val centerY = this.paddingTop + validateHeight / 2

        drawCircle(canvas, centerX, centerY, radius)
        if (this.running) {
            drawSweep(canvas, centerX, centerY, radius)
            // 每秒旋转的度数
            val angelPerSecond = 360f / (this.duration / 1000.0f)
            // 每帧旋转的度数（按每秒60帧计）
            val angelPerMillisecond = angelPerSecond / 60
            // With 3000 ms the step is 120 degrees per second divided by 60, which is 2 degrees
            // per frame. The step assumes 60 frames per second, so the real speed follows the
            // actual frame rate, not the timer.
            this.rotationAngle += angelPerMillisecond
            // Keeps the angle within [0, 360) so it does not grow without bound over long runs.
            this.rotationAngle %= 360f
            // Asks for the next frame; this self-invalidation is what drives the animation.
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 200dp is the content size used for both axes, so an unconstrained view is square before
        // padding is added.
        val defaultSize = dpToPx(context, 200.0f)
        setMeasuredDimension(measureWidth(widthMeasureSpec, defaultSize), measureHeight(heightMeasureSpec, defaultSize))
    }
}
