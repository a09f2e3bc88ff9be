/*
 * Displays stickers in a list, framing the selected one and showing a download marker depending on
 * each sticker's state. convert reads selectedPosition and the bean's state for every row.
 * setSelectedPosition stores a new index and redraws all rows. selectByCachePath locates a row by
 * its cached file path.
 */
package com.beltetix.quyouchat.beauty.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.DrawableRes
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.beauty.bean.StickBean
import com.beltetix.quyouchat.beauty.bean.StickerState
import com.beltetix.quyouchat.image.ImageLoader

class StickerAdapter(list: MutableList<StickBean>) : BaseQuickAdapter<StickBean,BaseViewHolder>(LayoutRes.item_sticker_layout,list){

    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder?, bean: StickBean?) {
        if (holder != null && holder.adapterPosition == selectedPosition){
            // Selected rows get the framed background; other rows clear it with resource 0.
            holder.setBackgroundRes(IdRes.item_sticker_layout,DrawableRes.shape_rect_6_storke_2_e76ea3)
        }else{
            holder?.setBackgroundRes(IdRes.item_sticker_layout,0)
        }
        if (TextUtils.isEmpty(bean?.thumbnail)){
            holder?.setImageResource(IdRes.item_sticker_iv,DrawableRes.icon_beautify_tips_cancel)
        }else{
            val view = holder?.getView<ImageView>(IdRes.item_sticker_iv)
            ImageLoader.load(view,bean?.thumbnail)
        }
        // setGone hides the download marker when the state is NORMAL_STATE and shows it for any
        // other state.
        holder?.setGone(IdRes.item_sticker_download,bean?.state == StickerState.NORMAL_STATE)
    }

    fun setSelectedPosition(position: Int){
        selectedPosition = position
        notifyDataSetChanged()
    }

    // Selects the first sticker whose cache path matches; -1 when none does
    fun selectByCachePath(path: String?){
        // A null or empty path highlights row 0.
        if (TextUtils.isEmpty(path)){
            setSelectedPosition(0)
            return
        }
        val bean = data.firstOrNull {
            it.cachePath.equals(path)
        }
        // The bean comes from data, so indexOf returns its own index; for example, a match in the
        // second sticker gives 1.
        setSelectedPosition(data.indexOf(bean))
    }
}
