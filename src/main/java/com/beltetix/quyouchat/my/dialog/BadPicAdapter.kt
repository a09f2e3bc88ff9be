/*
 * Fills each row of a picture-choice list with the BadPicItem's icon resource and text, using the
 * given layout and list.
 */
package com.beltetix.quyouchat.my.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes

class BadPicAdapter(list:MutableList<BadPicItem>):BaseQuickAdapter<BadPicItem, BaseViewHolder>(LayoutRes.item_choose_pic_bad_layout,list) {
    override fun convert(helper: BaseViewHolder, item: BadPicItem) {
        helper.setImageResource(IdRes.item_choose_pic_bad_icon,item.iconRes)
        helper.setText(IdRes.item_choose_pic_bad_content,item.text)
    }
}
