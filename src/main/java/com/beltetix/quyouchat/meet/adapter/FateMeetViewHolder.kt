/*
 * Looks up each view of one swipe card once, by id, when the holder is built. FateMeetAdapter then
 * reads and writes these fields on every bind.
 */
package com.beltetix.quyouchat.meet.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.lin.cardlib.SwipeTouchLayout
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.videoplayer.view.FateMeetEmptyControlVideo

/**
 * 觅缘
 */
class FateMeetViewHolder(view: View) : BaseViewHolder(view) {

    var touchView: SwipeTouchLayout = view.findViewById(IdRes.item_fate_meet_touch_layout)
    var headView: ImageView = view.findViewById(IdRes.item_fate_meet_head)
    var nickNameView: TextView = view.findViewById(IdRes.item_fate_meet_nickname)
    var ageView: TextView = view.findViewById(IdRes.item_fate_meet_age)
    var authView: ImageView = view.findViewById(IdRes.item_fate_meet_auth)
    var statusView: TextView = view.findViewById(IdRes.item_fate_meet_status)
    var priceView: TextView = view.findViewById(IdRes.item_fate_meet_video_price)
    var dianView: TextView = view.findViewById(IdRes.item_fate_meet_dian)
    var distanceView: TextView = view.findViewById(IdRes.item_fate_meet_distance)
    /**
     * FateMeetAdapter builds its player options into this view, and VideoStateListener posts its
     * delayed cover hide on it.
     */
    var videoView: FateMeetEmptyControlVideo = view.findViewById(IdRes.item_fate_meet_video)
    /**
     * Cover image loaded from video_first_img; it is hidden when the item has no video.
     */
    var videoFrameView: ImageView = view.findViewById(IdRes.item_fate_meet_video_frame)
    /**
     * Set fully transparent on every bind, along with the two hint views below, which are hidden.
     */
    var closeTipView = view.findViewById<ImageView>(IdRes.item_fate_meet_left_tips_close)
    val leftTipsView = view.findViewById<ImageView>(IdRes.item_fate_meet_left_tips)
    val rightTipsView = view.findViewById<ImageView>(IdRes.item_fate_meet_right_tips)
}
