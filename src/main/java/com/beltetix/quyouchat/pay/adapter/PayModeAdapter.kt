/*
 * Lists the payment modes and marks one as chosen: convert compares each row's mode with
 * selectedMode by reference, giving that row a highlighted background and a visible check mark,
 * and setSelectedMode swaps the choice and redraws every row.
 */
package com.beltetix.quyouchat.pay.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.DrawableRes
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.bean.pay.PayMode

class PayModeAdapter(list: List<PayMode>, selectPaymode: PayMode) :
    BaseQuickAdapter<PayMode, BaseViewHolder>(
        LayoutRes.item_pay_mode_layout, list
    ) {

    /**
     * The choice is compared with ===, so the first selection is highlighted only if selectPaymode
     * is the same instance as an entry in the list.
     */
    private var selectedMode = selectPaymode

    override fun convert(holder: BaseViewHolder?, mode: PayMode?) {
        holder?.setImageResource(IdRes.item_pay_mode_iv, mode?.redId!!)
        holder?.setText(IdRes.item_pay_mode_tv, mode?.name)
        val layout = holder?.getView<View>(IdRes.item_pay_mode_parent)
        if (selectedMode === mode) {
            layout?.setBackgroundResource(DrawableRes.icon_pay_mode_background)
            holder?.setGone(IdRes.item_pay_mode_select, true)
        } else {
            holder?.setGone(IdRes.item_pay_mode_select, false)
            layout?.setBackgroundResource(DrawableRes.shape_rect_corners_1_storke_dedede)
        }
    }

    fun setSelectedMode(payMode: PayMode) {
        this.selectedMode = payMode
        // Every row is rebound, so the old choice loses its highlight when the new one gains it.
        notifyDataSetChanged()
    }

}
