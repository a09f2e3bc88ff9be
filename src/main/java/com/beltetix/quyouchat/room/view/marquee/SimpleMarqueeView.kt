/*
 * Draws one line of text and, when the text is wider than the padded view, scrolls it left as a
 * marquee, drawing a second copy after a gap so the loop closes, with fade gradients at the edges.
 * setText and setVisibility post a refresh that builds the gradients, measures the text, decides
 * whether it overflows and restarts the scroll. A ValueAnimator moves scrollOffset from 0 to
 * textWidth + textMargin and onDraw reads it. When the animator ends, restartScroll resets the
 * offset and starts a new animator after startDelay. XML attributes set the text, style, speed,
 * delay, gap, fade width and gravity.
 */
package com.beltetix.quyouchat.room.view.marquee

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.beltetix.quyouchat.StyleableIds
import kotlin.math.abs

class SimpleMarqueeView : View {

  /**
   * Placeholders until initAttributes copies the display metrics.
   */
  private var density = 2F
  private var scaledDensity = 2F


  //正文
  private var gravity = 1
  private var text: String = ""
  private var textSize = 33F
  private var textColor = Color.parseColor("#000000")
  private var typeface = Typeface.DEFAULT
  /**
   * Pixel width of text, used for the overflow check, the scroll distance and the position of the
   * second copy.
   */
  private var textWidth = 0

  //渐变
  private var leftShader: LinearGradient? = null
  private var rightShader: LinearGradient? = null

  //跑马灯
  private var scrollSpeed = 12L//滚动速度
  private var startDelay = 1500L

  private var scrollAnimator: ValueAnimator? = null
  /**
   * 1 when the text plus horizontal padding is wider than the view, otherwise 0.
   */
  private var overflowing = 0
  /**
   * Pixels the text has moved left in the current cycle.
   */
  private var scrollOffset = 0

  //渐变
  private var shadowWidth = 0F

  //其他
  private val shadowPaint by lazy(ShadowPaintFactory)
  /**
   * Captures textColor, textSize and typeface on first use. The first use is the setText call at
   * the end of initAttributes, so the XML values apply, but later changes to those fields do not
   * reach the paint.
   */
  private val textPaint by lazy {
    TextPaint().apply {
      color = textColor
      textSize = this@SimpleMarqueeView.textSize
      typeface = this@SimpleMarqueeView.typeface
      isAntiAlias = true
    }
  }
  private var clipRect = Rect()
  /**
   * Gap in pixels between the end of the text and its second copy.
   */
  private var textMargin = 0F
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initAttributes(context, attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initAttributes(context, attrs, defStyleAttr)
  }

  /**
   * Rounds to the nearest pixel: at density 3, 14dp gives 42.5, which becomes 42.
   */
  private fun dpToPx(value: Float): Int {
    return (density * value + 0.5F).toInt()
  }

  private fun spToPx(value: Float): Int {
    return (scaledDensity * value + 0.5F).toInt()
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    //获取像素密度
    val metrics = context.applicationContext.resources.displayMetrics
    density = metrics.density
    scaledDensity = metrics.scaledDensity

    val typedArray = context
      .obtainStyledAttributes(attrs, StyleableIds.SimpleMarqueeView, defStyleAttr, defStyleAttr)

    textSize = typedArray.getDimension(
      StyleableIds.SimpleMarqueeView_s_textSize,
      spToPx(12F).toFloat()
    )
    textColor = typedArray.getColor(StyleableIds.SimpleMarqueeView_s_textColor, Color.parseColor("#000000"))
    //字体类型（正常，粗体，斜体）
    when (typedArray.getInt(StyleableIds.SimpleMarqueeView_s_textStyle, 1)) {
      1 -> typeface = Typeface.DEFAULT
      2 -> typeface = Typeface.DEFAULT_BOLD
      3 -> typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
      4 -> typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)
    }

    // The text is applied only after all attributes are read, so the paint is built with the final
    // size, color and typeface.
    val txt = typedArray.getString(StyleableIds.SimpleMarqueeView_s_text) ?: ""
    //特效宽度
    shadowWidth = typedArray.getDimension(
      StyleableIds.SimpleMarqueeView_s_shadow_width,
      dpToPx(14F).toFloat()
    )
    textMargin =  typedArray.getDimension(
        StyleableIds.SimpleMarqueeView_s_margin_txt,
        dpToPx(133F).toFloat()
      )
    //速度
    scrollSpeed = typedArray.getInt(
      StyleableIds.SimpleMarqueeView_s_speed,
      12
    ).toLong()
    //时延
    startDelay = typedArray.getInt(
      StyleableIds.SimpleMarqueeView_s_delay,
      1500
    ).toLong()
    //gravity
    gravity = typedArray.getInt(
      StyleableIds.SimpleMarqueeView_s_gravity,
      1
    )


    typedArray.recycle()

    //设置文本
    setText(txt)
  }

  /**
   * 更新线性渐变
   */
  private fun updateGradients() {
    // Any background other than a plain color leaves the shaders as they were.
    if (background !is ColorDrawable) return
    //特效
    val bg = if (background is ColorDrawable) (background as ColorDrawable).color else 0
    // startColor keeps the background's own alpha and endColor is fully transparent, so each fade
    // runs from the background color to nothing.
    val startColor = ColorDrawable(bg).apply { alpha = 255 }.color
    val endColor = ColorDrawable(bg).apply { alpha = 0 }.color

    //特效
    if (shadowWidth <= 0) return
    // The left fade runs from opaque at the start padding to clear shadowWidth further in. The
    // right fade mirrors it and uses width, so this only gives correct results after layout.
    leftShader = LinearGradient(
      paddingStart.toFloat(),
      0F,
      paddingStart + shadowWidth,
      0F,
      startColor,
      endColor,
      Shader.TileMode.CLAMP
    )
    rightShader = LinearGradient(
      width.toFloat() - paddingEnd - shadowWidth,
      0F,
      width.toFloat() - paddingEnd,
      0F,
      endColor,
      startColor,
      Shader.TileMode.CLAMP
    )
  }





  private fun measureTextWidth() {
    textWidth = textPaint.measureText(text).toInt()
  }

  /**
   * The animator is only started when the text overflows; otherwise the view is just redrawn at
   * offset 0.
   */
  private fun restartScroll() {
    scrollOffset = 0
    if (overflowing == 0) {
      invalidate()
    } else {
      invalidate()
      startScroll()
    }
  }

  private fun startScroll() {
    stopScroll()
    // At this distance the second copy stands exactly where the first began. With text 200 and gap
    // 266, at offset 466 the second copy is at paddingStart.
    val count = ((textWidth + textMargin).toInt())
    scrollAnimator = ValueAnimator.ofInt(0, count).also {
      val duration = ((textWidth + textMargin) * scrollSpeed).toLong()
      it.duration = duration
      it.interpolator = LinearInterpolator()
      // No repeat here: the loop comes from onAnimationEnd calling restartScroll, which applies
      // startDelay again before each cycle.
      it.repeatCount = 0
      it.addUpdateListener { onAnimationUpdate(it) }
      it.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) {
          restartScroll()
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) = Unit
      })
      it.startDelay = startDelay
      it.start()
    }
  }

  private fun onAnimationUpdate(animation: ValueAnimator) {
    // If the text stopped overflowing mid-scroll, the animator is cancelled and the offset goes
    // back to 0.
    scrollOffset = if (overflowing == 0) {
      animation.cancel()
      0
    } else animation.animatedValue as Int
    invalidate()
  }

  private fun stopScroll() {
    // Listeners are removed before cancel, because cancel also calls onAnimationEnd, which would
    // start a new scroll through restartScroll.
    scrollAnimator?.removeAllListeners()
    scrollAnimator?.cancel()
    scrollAnimator = null
    scrollOffset = 0
  }

  /**
   * Example: width 300, padding 10 on each side and text 290 give 310 > 300, so the text
   * overflows.
   */
  private fun updateOverflow() {
    overflowing =
      if (textWidth + paddingStart + paddingEnd > width) 1 else 0
  }

  @TargetApi(21)
  fun pauseScroll() {
    // Only a running animator is paused; a later restart builds a fresh one.
    scrollAnimator?.takeIf { it.isRunning }?.pause()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stopScroll()
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    // When the text overflows, or gravity is 1, it starts at the start padding minus the scroll.
    // Otherwise it is centred: width 300, padding 10 and 10, and text 180 give 10 + (280 - 180) /
    // 2 = 60.
    val offset: Float = when {
      overflowing == 1 || gravity == 1 -> {
        -scrollOffset.toFloat() + paddingStart
      }
      else -> paddingStart + (width - paddingStart - paddingEnd - textWidth) / 2F
    }
    //裁剪区域
    clipRect.apply {
      left = paddingStart
      top = paddingTop
      right = width - paddingEnd
      bottom = height - paddingBottom
    }
    // Clipping to the padded area keeps scrolled text and fades out of the padding. The baseline
    // below centres a box of textSize height and then lifts it by 1sp.
    canvas?.clipRect(clipRect)
    //绘制第一行文字
    canvas?.drawText(
      text,
      offset,
      (height - textSize) / 2F + textSize - spToPx(1F),
      textPaint
    )
    //超出跑马灯
    if (overflowing == 1) {
      //绘制第二行
      canvas?.drawText(
        text,
        textMargin + offset + textWidth,
        (height - textSize) / 2F + textSize - spToPx(1F),
        textPaint
      )
      //左侧渐变
      if (abs(offset) < (textWidth - paddingStart)) {
        // isRunning is false during the start delay, so the left edge is not faded while the text
        // waits at its start.
        if (scrollAnimator?.isRunning == true && leftShader != null) {
          shadowPaint.shader = leftShader
          canvas?.drawRect(
            paddingStart.toFloat(),
            0F,
            paddingStart + shadowWidth,
            height.toFloat(),
            shadowPaint
          )
        }
      }
      //右侧渐变
      if (rightShader != null) {
        // While the text overflows, the right fade is drawn in every frame.
        shadowPaint.shader = rightShader
        canvas?.drawRect(
          width - paddingEnd - shadowWidth,
          0F,
          (width - paddingEnd).toFloat(),
          height.toFloat(),
          shadowPaint
        )
      }
    }
  }

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    super.onMeasure(
      widthMeasureSpec,
      heightMeasureSpec
    )
    val w = MeasureSpec.getSize(widthMeasureSpec)
    // For wrap_content height, the view is textSize plus top and bottom padding, each raised to at
    // least 3dp. At density 3 with a 36px text this gives 36 + 9 + 9 = 54.
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
      val minPadding = dpToPx(3F)
      val pTop = if (paddingTop < minPadding) minPadding else paddingTop
      val pBottom = if (paddingBottom < minPadding) minPadding else paddingBottom
      setMeasuredDimension(w, (textSize + pTop + pBottom).toInt())
    }
  }

  /**
   * With cache false the text is used once. With cache true it is repeated (1080 / (textWidth +
   * textMargin)).toInt() + 2 times, and every copy but the last is followed by enough spaces to
   * cover textMargin. Text 200, gap 266 and space 10 give 4 copies separated by 27 spaces, since
   * needSpace is 26.6.
   */
  fun setText(text: String, cache: Boolean = false) {
    run {
      val spaceWidth: Int = textPaint.measureText(" ").toInt()
      val textWidth: Int = textPaint.measureText(text).toInt()
      //文字占用的空格
      val needSpace: Float = textMargin / spaceWidth
      //需要文字的长度
      val finalTextSize = if (cache) (1080 / (textWidth + textMargin)).toInt() + 2 else 1

      val sb = StringBuilder()
      (0 until finalTextSize).forEachIndexed { i, _ ->
        sb.append(text)
        var index = 0
        while (i < finalTextSize - 1 && index < needSpace) {
          sb.append(" ")
          index++
        }
      }
      // Setting the same text again returns early, so the scroll is not restarted.
      if (this.text == sb.toString()) return
      stopScroll()
      this.text = sb.toString()
      // Posting waits until the view has a width, which the gradients and the overflow check need;
      // nothing is refreshed while the view is not visible.
      post {
        if (visibility == View.VISIBLE) {
          updateGradients()
          measureTextWidth()
          updateOverflow()
          restartScroll()
        }
      }
    }
  }

  fun getText(): String = text

  @SuppressLint("MissingSuperCall")
  override fun setVisibility(visibility: Int) {
    // Repeating the current visibility leaves the scroll alone.
    if (this.visibility == visibility) {
      super.setVisibility(visibility)
      return
    }

    super.setVisibility(visibility)

    if (visibility == View.VISIBLE) {
      // The posted check skips the refresh if the view was hidden again before it ran.
      post {
        if (this.visibility == View.VISIBLE) {
          updateGradients()
          measureTextWidth()
          updateOverflow()
          restartScroll()
        }
      }
    } else {
      stopScroll()
    }
  }
}
