/*
 * Renders beauty-face options in a list and highlights one of them. convert compares each row's
 * adapter position with selectedPosition to pick pink text and the selected icon, or white text
 * and the plain icon. setSelectedPosition moves the highlight by redrawing every row.
 */
package com.beltetix.quyouchat.beauty.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.beauty.bean.BeautyParamItem

class BeautyFaceAdapter(list: MutableList<BeautyParamItem>) :
    BaseQuickAdapter<BeautyParamItem, BaseViewHolder>(LayoutRes.item_beauty_face_layout, list){
    
    /**
     * Starts at 0, so the first row shows as highlighted before any selection is made.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: BeautyParamItem?) {
        if (holder != null && selectedPosition == holder.adapterPosition){
            holder.setTextColor(IdRes.item_beauty_face_tv,Color.parseColor("#FE5B9C"))
            // The !! requires both the item and its selectResId to be non-null on the highlighted
            // row.
            holder.setImageResource(IdRes.item_beauty_face_iv,item?.selectResId!!)
        }else{
            holder?.setTextColor(IdRes.item_beauty_face_tv,Color.parseColor("#FFFFFF"))
            holder?.setImageResource(IdRes.item_beauty_face_iv,item?.resId!!)
        }
        holder?.setText(IdRes.item_beauty_face_tv,item?.name)
    }

    fun setSelectedPosition(position: Int){
        selectedPosition = position
        notifyDataSetChanged()
    }
}
