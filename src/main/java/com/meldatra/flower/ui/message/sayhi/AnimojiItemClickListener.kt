/*
 * A stateless singleton whose select callback has an empty body, so any animated sticker chosen,
 * null included, has no effect.
 */
package com.meldatra.flower.ui.message.sayhi

import com.meldatra.flower.http.model.AnimojiItemInfo

import com.meldatra.flower.ui.message.expression.AnimojiPicker

object AnimojiItemClickListener : AnimojiPicker.AnimojiSelectListener {
    // 打招呼页面不处理动画表情的选择
    override fun onAnimojiSelected(bean: AnimojiItemInfo.AnimojiDetailInfoBean?) {
    }
}
