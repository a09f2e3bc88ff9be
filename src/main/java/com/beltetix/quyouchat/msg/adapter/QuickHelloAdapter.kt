/*
 * Lists AutoReply entries in the quick hello item layout, showing only each entry's msg text; no
 * other AutoReply field is displayed.
 */
package com.beltetix.quyouchat.msg.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.bean.AutoReply

class QuickHelloAdapter(list: List<AutoReply>) :
    BaseQuickAdapter<AutoReply, BaseViewHolder>(LayoutRes.item_quick_hello_layout, list) {

    override fun convert(helper: BaseViewHolder, item: AutoReply) {
        helper.setText(IdRes.item_quick_hello_text, item.msg)
    }
}
