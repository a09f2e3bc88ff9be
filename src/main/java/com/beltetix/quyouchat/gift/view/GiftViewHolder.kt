/*
 * Caches the views of one gift cell and carries two flags that the adapter reads and writes to
 * play the selected-state scale effect once, optionally after a delay. The view fields are looked
 * up once at construction, and the adapter's position-based methods use them to reach live views.
 */
package com.beltetix.quyouchat.gift.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.base.ui.view.RadarView

/**
 * 礼物Item holder
 */
class GiftViewHolder constructor(view: View) : BaseViewHolder(view) {
    var isShowScaleAnim: Boolean = false// 是否执行点击动画
    var isShowScaleAnimDelay: Boolean = false// 是否延迟300ms执行动画

    var giftParent: View = view.findViewById(R.id.gift_parent)
    var giftTagText: TextView = view.findViewById(R.id.gift_tag)
    var giftEnergyText: TextView = view.findViewById(R.id.gift_energy)
    var giftNameText: TextView = view.findViewById(R.id.gift_name)
    var giftImg: ImageView = view.findViewById(R.id.gift_img)
    var giftSend: TextView = view.findViewById(R.id.gift_send)
    var batterView: View = view.findViewById(R.id.gift_batter_layout)
    var radarView: RadarView = view.findViewById(R.id.gift_radar)
    var animView: ImageView = view.findViewById(R.id.gift_anim)

}
