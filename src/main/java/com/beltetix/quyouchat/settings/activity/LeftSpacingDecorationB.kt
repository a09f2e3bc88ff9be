package com.beltetix.quyouchat.settings.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.util.DensityUtil

class LeftSpacingDecorationB : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, the first included, gets the same left inset from DensityUtil.dp2px(5f). The other sides
        // keep what super set.
        super.getItemOffsets(outRect, view, parent, state)
        // 设置子项左侧间距
        outRect.left = DensityUtil.dp2px(5f)
    }
}
