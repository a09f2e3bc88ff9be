/*
 * Binds each AutoReply to a greeting list row. Type 1 rows show the message text, and every other
 * type shows the voice layout with its duration in seconds. The status view is hidden on every
 * row.
 */
package com.beltetix.quyouchat.greet.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.bean.AutoReply

class GreetAdapter(list: kotlin.collections.List<AutoReply>) : BaseQuickAdapter<AutoReply, BaseViewHolder>(LayoutRes.greet_list_item_layout, list) {

    /**
     * Row views are reused, so both branches set the visibility of both the title and the voice
     * views. Without that, a recycled row could keep the other type's layout.
     */
    override fun convert(helper: BaseViewHolder, bean: AutoReply) {
        val title = helper.getView<TextView>(IdRes.greet_list_item_title)
        val voice = helper.getView<View>(IdRes.greet_list_item_voice_layout)
        val time = helper.getView<TextView>(IdRes.greet_list_item_duration)
        val status = helper.getView<TextView>(IdRes.greet_list_item_status)

        title.textSize = 14f
        //仅显示文本
        if (bean.type == 1) {
            title.visibility = View.VISIBLE
            voice.visibility = View.GONE
            title.text = bean.msg
        }
        //显示语音
        else {
            title.visibility = View.GONE
            voice.visibility = View.VISIBLE
            //时长(秒)
            time.text = (bean.duration / 1000).toString()
        }

        status.visibility = View.GONE
    }
}
