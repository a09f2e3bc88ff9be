/*
 * Marks hole 0 of the guide background at the click view's parent-relative bounds, which exist
 * only after layout, then makes a tap on that view hide the whole inflated guide.
 */
package com.meldatra.flower.ui.turntable

import android.graphics.RectF
import android.view.View
import com.meldatra.flower.widget.GuidenceBgView

class GuideRunnable(
    private val bgView: GuidenceBgView,
    private val clickView: View,
    private val inflateView: View
) : Runnable {
    override fun run() {
        bgView.setHole(
            0, RectF(
                clickView.left.toFloat(),
                clickView.top.toFloat(),
                clickView.right.toFloat(),
                clickView.bottom.toFloat()
            )
        )
        clickView.setOnClickListener {
            inflateView.visibility = View.GONE
        }
    }
}
