/*
 * Lists makeup presets as circular thumbnails and tracks one highlighted row. convert styles the
 * row whose adapter position equals selectedPosition with a pink border and label. The other rows
 * get a transparent border and white text. selectByCachePath turns a saved cache path into a row
 * index, and getSelectedPosition lets callers read the current choice back.
 */
package com.beltetix.quyouchat.beauty.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.DrawableRes
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.beauty.bean.MakeupsItem
import com.beltetix.quyouchat.image.ImageLoader
import com.netease.nim.uikit.common.ui.imageview.CircleImageView
import com.scwang.smartrefresh.layout.util.DensityUtil

class MakeupAdapter(list: MutableList<out MakeupsItem>) : BaseQuickAdapter<MakeupsItem, BaseViewHolder>(LayoutRes.item_makeup_layout,list) {

    /**
     * Defaults to 0, so the first row is highlighted until a selection arrives.
     */
    private var selectedPosition:Int = 0

    override fun convert(holder: BaseViewHolder?, item: MakeupsItem?) {
        val view = holder?.getView<CircleImageView>(IdRes.item_makeup_iv)
        if(holder != null && holder.adapterPosition == selectedPosition) {
            view?.borderColor = Color.parseColor("#FF77AD")
            view?.borderWidth = DensityUtil.dp2px(2F)
            holder.setTextColor(IdRes.item_makeup_tv, Color.parseColor("#FF77AD"))
        }else{
            // The border width stays at 2dp and only the colour turns transparent, so unselected
            // thumbnails keep the same size as the selected one.
            view?.borderColor = Color.TRANSPARENT
            view?.borderWidth = DensityUtil.dp2px(2F)
            holder?.setTextColor(IdRes.item_makeup_tv, Color.parseColor("#FFFFFF"))
        }
        // A missing or empty thumbnail falls back to the cancel icon.
        if (TextUtils.isEmpty(item?.thumbnail)){
            view?.setImageResource(DrawableRes.icon_beautify_tips_cancel)
        }else{
            ImageLoader.load(view,item?.thumbnail)
        }
        holder?.setText(IdRes.item_makeup_tv,item?.name)

    }

    /**
     * Returns the stored index, which is -1 after selectByCachePath finds no match.
     */
    fun getSelectedPosition() = selectedPosition

    fun setSelectedPosition(position: Int){
        selectedPosition = position
        notifyDataSetChanged()
    }

    // Selects the first item whose cache path matches; -1 when none does
    fun selectByCachePath(path: String?){
        // A null or empty path resets the selection to row 0.
        if (TextUtils.isEmpty(path)){
            setSelectedPosition(0)
            return
        }
        val item = data.firstOrNull {
            it.cachePath.equals(path)
        }
        // The match comes from data itself, so indexOf yields its own position; for example, a
        // match in the first item gives 0.
        setSelectedPosition(data.indexOf(item))
    }
}
