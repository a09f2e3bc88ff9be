/*
 * Binds a list of plain strings into the quick chat item layout, one string per row, and does
 * nothing when the holder is null.
 */
package com.beltetix.quyouchat.msg.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes

class QuickChatAdapter(list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(LayoutRes.item_quick_chat_layout, list) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(IdRes.item_quick_chat_text, item)
    }
}
