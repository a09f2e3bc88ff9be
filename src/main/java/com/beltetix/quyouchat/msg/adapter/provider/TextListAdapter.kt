/*
 * Binds each OfficialTextList item to a single-text row: the item's content pieces are turned into
 * spans and joined into one styled text, a divider is shown on every row except the last, and
 * tapping the row passes the item's uri_type and uri_params to Navigator.
 */
package com.beltetix.quyouchat.msg.adapter.provider

import android.view.View
import cn.iwgang.simplifyspan.view.NetTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.bean.OfficialTextList
import com.beltetix.quyouchat.core.router.Navigator
import com.tendcloud.dot.DotOnclickListener
import richtext.span.build.SpanBuilder
import span.toSpan
import java.lang.ref.WeakReference

class TextListAdapter(list: MutableList<OfficialTextList>) :
    BaseQuickAdapter<OfficialTextList, BaseViewHolder>(LayoutRes.item_official_single_text_layout, list) {

    override fun convert(helper: BaseViewHolder, item: OfficialTextList) {
        helper.getView<NetTextView>(IdRes.item_official_single_text).apply {
            val spanBuilder = SpanBuilder()
            item.content?.forEach {
                spanBuilder.append(it.toSpan())
            }
            // setGone with true keeps the view visible, so with 3 items positions 0 and 1 show the
            // divider and position 2 hides it.
            helper.setGone(IdRes.item_official_single_divide, helper.adapterPosition != itemCount - 1)
            text = spanBuilder.build()
        }
        // The listener is set on every bind, so a recycled row always opens the item it currently
        // shows.
        helper.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener { view -> openItemUri(item, helper, view) })
    }

    private fun openItemUri(item: OfficialTextList, helper: BaseViewHolder, view: View) {
        // A null or blank uri_type makes the tap do nothing.
        if (!item.uri_type.isNullOrBlank()) {
            Navigator.navigate(WeakReference(helper.itemView.context), item.uri_type, item.uri_params)
        }
    }
}
