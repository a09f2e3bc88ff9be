/*
 * Binds a mutable list of strings to a BaseQuickAdapter, inflating one row from the text item
 * layout for each entry.
 */
package com.beltetix.quyouchat.base.ui.view.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.R

class BottomDialogAdapter(list: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_bottom_text, list) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // Only the row's text view is bound, and it shows the string unchanged.
        helper.setText(R.id.item_bottom_text, item)
    }
}
