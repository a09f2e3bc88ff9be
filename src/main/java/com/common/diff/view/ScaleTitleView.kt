/*
 * A pager title view that draws its text thicker than a plain fill would.
 */
package com.common.diff.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

internal class ScaleTitleView(context: Context) : ScaleTransitionPagerTitleView(context) {

    override fun onDraw(canvas: Canvas) {
        // 描边加粗文字
        val paint: TextPaint = paint
        // Filling and stroking with a 1.5 pixel stroke before the parent draws thickens every
        // glyph.
        paint.strokeWidth = 1.5f
        paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }
}
