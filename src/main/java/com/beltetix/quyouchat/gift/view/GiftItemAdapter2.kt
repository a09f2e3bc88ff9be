/*
 * Binds each Gift into a grid cell and drives a three-state selection cycle kept in the gift's
 * operating_type field: 0 idle, 1 selected with a send button, 2 sent with a radar and a pulse
 * animation. Callers change state through startOperating and resetOperating, which update the gift
 * and call notifyItemChanged so that convert redraws the cell; the radar listener itself moves
 * state 2 back to 1. convert also records each holder by position, which lets the position methods
 * reach live views to stop animations or play the scale effect. Per-holder flags decide whether
 * the scale effect plays and whether it waits 300 ms first.
 */
package com.beltetix.quyouchat.gift.view

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.base.ui.view.RadarView
import com.beltetix.quyouchat.bean.Gift
import com.beltetix.quyouchat.bean.http.BackpackGetResponse
import com.beltetix.quyouchat.common.callback.RadarCycleListener
import com.beltetix.quyouchat.module.gift.GiftListType
import com.beltetix.quyouchat.image.CommonUtils
import com.beltetix.quyouchat.image.ImageLoader
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * listType is compared with GiftListType.giftPanelType() to choose dark text and a light selected
 * background for the panel, or white text and a tinted selected background otherwise.
 */
class GiftItemAdapter2 constructor(data: List<Gift>, private val listType: Int) : BaseQuickAdapter<Gift, GiftViewHolder>(R.layout.nim_gift_item_layout2, data) {

    /**
     * convert records each bound holder at its position. The position-based methods index it directly and
     * return early when the index is past its end or its holder now shows another row.
     */
    private val holders: MutableList<GiftViewHolder> = ArrayList()

    /**
     * 重置操作状态 操作状态枚举: 0未操作, 1操作中, 2操作后
     */
    fun resetOperating(position: Int) {
        if (position >= itemCount || position >= holders.size || holders[position].layoutPosition != position) {
            return
        }

        // Stopping happens here, before the rebind, because the state 0 branch in convert never
        // stops the radar or clears the animation view.
        val gift: Gift? = getItem(position)
        if (gift != null && gift.operating_type == 2) {
            val holder = holders[position]
            holder.animView.clearAnimation()
            holder.radarView.stop()
        }
        // A null gift skips this assignment, but the row is still refreshed.
        gift?.operating_type = 0
        notifyItemChanged(position)
    }

    /**
     * Runs on each bind of a recycled holder. Views are first filled from the gift's data, and the
     * when block at the end then sets visibilities for the current operating state.
     */
    protected override fun convert(holder: GiftViewHolder?, gift: Gift?) {
        val giftParent: View? = holder?.getView(R.id.gift_parent)
        val giftTagText: TextView? = holder?.getView(R.id.gift_tag)
        val giftEnergyText: TextView? = holder?.getView(R.id.gift_energy)
        val giftNameText: TextView? = holder?.getView(R.id.gift_name)
        val giftImg: ImageView? = holder?.getView(R.id.gift_img)
        val giftSend: TextView? = holder?.getView(R.id.gift_send)
        val batterView: View? = holder?.getView(R.id.gift_batter_layout)
        val radarView: RadarView? = holder?.getView(R.id.gift_radar)
        val animView: ImageView? = holder?.getView(R.id.gift_anim)

        // layoutPosition is negative while the holder is not laid out, and such a holder is not
        // recorded.
        if (holder != null && holder.layoutPosition >= 0) {
            // With holders of size 2 and layoutPosition 4, this holder is appended three times to
            // reach size 5 and then stored at index 4; the filler entries at 2 and 3 are replaced
            // when those rows bind.
            while (holders.size <= holder.layoutPosition) holders.add(holder)
            holders[holder.layoutPosition] = holder
        }

        // An empty unit_name hides the tag. A non-empty color draws a shape in that color with 5dp
        // by 1dp padding and white text; otherwise bg 1 to 4 picks a stock drawable.
        if (TextUtils.isEmpty(gift?.unit_name)) {
            giftTagText?.visibility = View.GONE
        } else {
            giftTagText?.visibility = View.VISIBLE
            giftTagText?.text = gift?.unit_name
            val color = gift?.color
            if (!TextUtils.isEmpty(color)) {
                val tagBg: Drawable = CommonUtils.createShapeDrawable(gift?.color, 0, 5, 0, 5)
                giftTagText?.setPadding(DensityUtil.dp2px(5f), DensityUtil.dp2px(1f), DensityUtil.dp2px(5f), DensityUtil.dp2px(1f))
                giftTagText?.background = tagBg
                giftTagText?.setTextColor(Color.WHITE)
            } else {
                // For example, bg 3 gives room_gift_tag3 with black text, bg 4 gives white text,
                // and bg 0 yields -1, which hides the tag.
                val tagBg: Int = if (gift != null && gift.bg == 1) {
                    R.drawable.room_gift_tag1
                } else if (gift != null && gift.bg == 2) {
                    R.drawable.room_gift_tag2
                } else if (gift != null && gift.bg == 3) {
                    R.drawable.room_gift_tag3
                } else if (gift != null && gift.bg == 4) {
                    R.drawable.room_gift_tag4
                } else {
                    -1
                }

                if (tagBg < 0) {
                    giftTagText?.visibility = View.GONE
                } else {
                    giftTagText?.setBackgroundResource(tagBg)
                    if (gift?.bg == 2 || gift?.bg == 3) {
                        giftTagText?.setTextColor(Color.BLACK)
                    } else {
                        giftTagText?.setTextColor(Color.WHITE)
                    }
                }
            }
        }

        if (listType == GiftListType.giftPanelType()) {
            giftNameText?.setTextColor(Color.parseColor("#333333"))
            giftEnergyText?.setTextColor(Color.parseColor("#999999"))
        } else {
            giftNameText?.setTextColor(Color.WHITE)
            giftEnergyText?.setTextColor(Color.parseColor("#999990"))
        }

        giftNameText?.text = gift?.name

        val giftUrl: String?
        if (gift is BackpackGetResponse.BackpackGet) {
            val backpackGift: BackpackGetResponse.BackpackGet? = gift
            if (backpackGift!!.bag_type == 0) giftSend?.text = "赠送" else giftSend?.text = "使用"
            giftUrl = backpackGift.pic
            giftEnergyText?.text = "×" + backpackGift.num
        } else {
            giftUrl = gift?.giftUrl
            // giftid 999 is checked before effect, so it gets its fixed label and highlight color
            // whatever its effect; any effect other than 0 or 1 leaves the energy text from the
            // previous bind.
            if (gift != null && gift.giftid == 999) {
                giftEnergyText?.text = "吸粉神器"
                giftEnergyText?.setTextColor(mContext.resources.getColor(R.color.color_ff156a))
            } else if (gift != null && gift.effect == 0) {// 金币礼物
                giftEnergyText?.text = "${gift.coin}金币"
            } else if (gift != null && gift.effect == 1) {// 银币礼物
                giftEnergyText?.text = "${gift.coin}银币"
            }
        }
        // No image request is made for a null URL, so the ImageView keeps whatever it showed
        // before.
        giftUrl?.let {
            ImageLoader.loadImage(giftImg, it, R.color.transparent)
        }

        // A new listener is set on every bind and captures this gift and holder. Each radar cycle
        // callback ignores its value, sets the gift to state 1 and redraws the row at the holder's
        // current adapter position, which turns a sent gift back into a selected one.
        radarView?.setOnCycleListener(object : RadarCycleListener<Int> {
            override fun onCallback(result: Int) {
                applyOperating((result as Number).toInt())
            }

            private fun applyOperating(result: Int) {// 雷达图标按钮状态刷新
                gift?.operating_type = 1
                notifyItemChanged(holder!!.adapterPosition)
            }
        })

        // 操作状态
        val operatingType = gift?.operating_type
        // Any other value, including null, matches no branch, so the visibilities from the
        // holder's previous bind remain.
        when (operatingType) {
            // 未操作
            0 -> {
                // Repeats the tag rule from above, so a tag hidden by state 2 on this recycled
                // holder reappears only when it has text and either a color or a bg of 1 to 4.
                if (!TextUtils.isEmpty(gift?.unit_name) && (!TextUtils.isEmpty(gift?.color) || (gift?.bg ?: 0) in 1..4)) {
                    giftTagText?.visibility = View.VISIBLE
                }
                // Clears the selected background. Below, isShowScaleAnim is armed so that the next
                // bind in state 1 plays the scale effect once.
                giftParent?.setBackgroundResource(0)
                giftSend?.visibility = View.VISIBLE
                giftImg?.visibility = View.VISIBLE
                giftEnergyText?.visibility = View.VISIBLE
                giftNameText?.visibility = View.VISIBLE
                giftSend?.visibility = View.GONE
                batterView?.visibility = View.GONE
                // 非选中状态
                holder?.isShowScaleAnim = true
            }
            // 点击中
            1 -> {
                if (!TextUtils.isEmpty(gift?.unit_name) && (!TextUtils.isEmpty(gift?.color) || (gift?.bg ?: 0) in 1..4)) {
                    giftTagText?.visibility = View.VISIBLE
                }
                giftImg?.visibility = View.VISIBLE
                giftEnergyText?.visibility = View.VISIBLE
                if (listType == GiftListType.giftPanelType()) {
                    giftParent?.setBackgroundResource(R.drawable.shape_rect_coners_3_fafafa)
                } else {
                    giftParent?.setBackgroundResource(R.drawable.shape_rect_corners_3_beb4e9)
                }
                // 点击中状态
                giftSend?.visibility = View.VISIBLE
                giftNameText?.visibility = View.GONE
                batterView?.visibility = View.GONE
                // The scale effect plays once per arming. startOperating also sets the delay flag,
                // so a tap waits 300 ms, scales, and then clears both flags in the posted block;
                // arming from state 0 alone scales at once.
                if (giftParent != null && holder!!.isShowScaleAnim) {
                    if (holder.isShowScaleAnimDelay) {
                        giftParent.postDelayed({
                            playScaleAnimation(giftParent)
                            holder.isShowScaleAnim = false
                            holder.isShowScaleAnimDelay = false
                        }, 300)
                    } else {
                        playScaleAnimation(giftParent)
                        holder.isShowScaleAnim = false
                    }
                }
            }
            // 点击后
            2 -> {
                // Hides the tag, send button, image and energy text, then shows the combo layout,
                // starts the radar and starts the pulse. resetOperating and startOperating are
                // where these are stopped.
                giftTagText?.visibility = View.GONE
                giftSend?.visibility = View.GONE
                giftImg?.visibility = View.GONE
                giftEnergyText?.visibility = View.GONE
                // 点击后状态
                batterView?.visibility = View.VISIBLE
                radarView?.start()
                animView?.let { playPulseAnimation(it) }
                // Disarms the scale effect, so the radar callback's move back to state 1 redraws
                // the cell without scaling it.
                holder?.isShowScaleAnim = false
            }
        }
    }

    /**
     * 开始操作 操作状态枚举: 0未操作, 1操作中, 2操作后
     */
    fun startOperating(position: Int) {
        if (position >= itemCount || position >= holders.size || holders[position].layoutPosition != position) {
            return
        }
        // Arms both scale flags so the rebind in state 1 scales after 300 ms. A gift coming from
        // state 2 has its radar and pulse stopped first, because state 1 does not stop them.
        val gift: Gift? = getItem(position)
        val holder: GiftViewHolder = holders[position]
        if (gift?.operating_type == 2) { // 操作后状态，需要停止动画
            holder.animView.clearAnimation()
            holder.radarView.stop()
        }
        holder.isShowScaleAnim = true
        holder.isShowScaleAnimDelay = true
        gift?.operating_type = 1
        notifyItemChanged(position)
    }


    /**
     * Plays the scale effect on the live cell at once, without touching operating_type or the
     * holder flags.
     */
    fun playScaleAnimationAt(position: Int) {
        if (position >= itemCount || position >= holders.size || holders[position].layoutPosition != position)
            return
        val holder = holders[position]
        playScaleAnimation(holder.giftParent)
    }

    /**
     * 执行放大缩小的动画
     */
    private fun playScaleAnimation(view: View) {// X轴放大缩小
        // Each axis goes 1.0 to 1.1 and back over 500 ms. Both animators start back to back, so
        // the view swells by 10% and returns in step.
        val animatorX: ObjectAnimator = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 1.1f, 1.0f)
        animatorX.duration = 500 // 设置动画时间，单位为毫秒
        // Y轴放大缩小
        val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 1.1f, 1.0f)
        animatorY.duration = 500 // 设置动画时间，单位为毫秒
        // 同时执行X轴和Y轴的放大缩小动画
        animatorX.start()
        animatorY.start()
    }

    /**
     * 执行 anim_scale_12 动画
     */
    private fun playPulseAnimation(view: View) {
        // The animation is loaded from resources on every call and attached as a view animation;
        // clearAnimation in resetOperating and startOperating is what removes it.
        val animation: Animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_12)
        view.startAnimation(animation)
    }
}
