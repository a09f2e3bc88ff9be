/*
 * Fills one swipe card per GreetBean and sets up its inline video player. Each bind first resets
 * the swipe hint views, then sets the avatar, name, age, badge, status, distance and price. It
 * then takes one of two video paths. If the item has a verification video URL, the cover image is
 * shown and a player is built on the holder's video view, with a VideoStateListener tied to that
 * holder. If not, the cover and player are hidden and the player is rebuilt with an empty URL
 * under the same play tag. VideoStateListener unmutes playback and hides that holder's cover
 * shortly after the video is prepared.
 */
package com.beltetix.quyouchat.meet.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.beltetix.quyouchat.DrawableRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.bean.GreetBean
import com.beltetix.quyouchat.image.CommonUtils
import com.beltetix.quyouchat.image.ImageLoader
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

/**
 * 觅缘
 */
class FateMeetAdapter(list: MutableList<GreetBean>) :
    BaseQuickAdapter<GreetBean, FateMeetViewHolder>(LayoutRes.item_fate_meet_layout, list) {

    /**
     * Passed as the play tag to every player built in convert, in both the video and no-video
     * branches.
     */
    private val tag = "FateMeetAdapter"
    /**
     * Holds the list given to the constructor; getItems returns this same reference.
     */
    private val items: MutableList<GreetBean> = list

    /**
     * Runs on every bind of a possibly recycled holder, so both branches of each check set the
     * views they own rather than relying on earlier state.
     */
    override fun convert(helper: FateMeetViewHolder, item: GreetBean) {
        // Both hint views are hidden and the close tip is made fully transparent at each bind, so
        // a new item never shows a leftover swipe hint.
        helper.leftTipsView.visibility = View.GONE
        helper.rightTipsView.visibility = View.GONE
        helper.closeTipView.alpha = 0f

        // 加载头像
        ImageLoader.load(helper.headView, item.appface)

        // 昵称
        helper.nickNameView.text = item.nickname

        // 年龄
        helper.ageView.text = item.age.toString()

        // 认证标记
        if (item.isVerfy == 1) {
            // Only isVerfy equal to 1 shows the badge; any other value hides it.
            helper.authView.visibility = View.VISIBLE
            helper.authView.setImageResource(DrawableRes.appface_auth_complete_small)
        } else {
            helper.authView.visibility = View.GONE
        }

        // 在线状态
        if (item.online_flg == 1) {
            // Only online_flg equal to 1 shows the fixed online text; any other value shows a
            // last-seen text built from beforeSecond, in a darker color.
            helper.statusView.text = "在线"
            helper.statusView.setTextColor(Color.parseColor("#00DED3"))
        } else {
            val status = CommonUtils.formatBeforeTime(item.beforeSecond)
            helper.statusView.text = status
            helper.statusView.setTextColor(Color.parseColor("#333333"))
        }

        // 距离
        if (item.distance <= 0) {
            // A distance of zero or below hides both the separator and the distance label
            // together.
            helper.dianView.visibility = View.GONE
            helper.distanceView.visibility = View.GONE
        } else {
            helper.dianView.visibility = View.VISIBLE
            helper.distanceView.visibility = View.VISIBLE
            val distance = CommonUtils.formatDistance(item.distance, item.location)
            helper.distanceView.text = distance
        }

        // 价格
        helper.priceView.text = item.price_video

        // 视频
        if (!TextUtils.isEmpty(item.verfy_video)) {
            // A non-empty verfy_video selects this branch; the cover is loaded from
            // video_first_img, a separate field.
            ImageLoader.load(helper.videoFrameView, item.video_first_img)
            helper.videoFrameView.visibility = View.VISIBLE
            helper.videoView.visibility = View.VISIBLE

            // 初始化播放器
            val optionBuilder = GSYVideoOptionBuilder()
            optionBuilder.d(false)
            optionBuilder.setUrl(item.verfy_video)
            optionBuilder.setVideoTitle("")
            optionBuilder.c(false)
            optionBuilder.i(false)
            optionBuilder.setPlayTag(tag)
            optionBuilder.j(false)
            optionBuilder.f(true)
            optionBuilder.e(true)
            // A new listener is made on each bind, capturing this holder so that onPrepared hides
            // this card's cover.
            optionBuilder.setVideoAllCallBack(VideoStateListener(helper))
            // Applies the collected options to this holder's video view.
            optionBuilder.build(helper.videoView)
        } else {
            helper.videoFrameView.visibility = View.GONE
            helper.videoView.visibility = View.GONE
            // The player is still rebuilt here, with an empty URL and the same tag, which replaces
            // any source set on this video view by an earlier item.
            val optionBuilder = GSYVideoOptionBuilder()
            optionBuilder.setUrl("")
            optionBuilder.setPlayTag(tag)
            optionBuilder.build(helper.videoView)
        }
    }

    /**
     * Keeps the holder it was built for, so the delayed hide in onPrepared targets that holder's cover.
     */
    class VideoStateListener(private val holder: FateMeetViewHolder) : com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {

        /**
         * setNeedMute(false) goes through the GSYVideoManager singleton, so it is not limited to
         * this holder's player.
         */
        override fun onPrepared(url: String?, vararg objects: Any?) {
            GSYVideoManager.instance().setNeedMute(false)

            // 延时隐藏封面
            holder.videoView.postDelayed({
                holder.videoFrameView.visibility = View.INVISIBLE
            }, 50)
        }
    }

    /**
     * Returns the constructor's list reference.
     */
    fun getItems(): MutableList<GreetBean> = items
}
