package com.beltetix.quyouchat.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.bean.RoomMenu

class MenuAdapter2(list: List<RoomMenu>) : BaseQuickAdapter<RoomMenu, BaseViewHolder>(LayoutRes.item_decoration_room_menu, list) {

    override fun convert(holder: BaseViewHolder?, menu: RoomMenu?) {
        val iconResId: Int? = menu?.iconResId
        // A null icon clears the image the recycled row already shows, and the text is always
        // overwritten.
        holder?.setImageResource(IdRes.item_dec_room_menu_icon, iconResId ?: 0)
        holder?.setText(IdRes.item_dec_room_menu_text, menu?.text)
    }
}
