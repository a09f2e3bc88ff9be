/*
 * Binds a list of BaseUserInfo to user cards: the avatar at appface is loaded through ImageLoader,
 * and the name, age and intro are filled in, with a fixed fallback intro when the user has none.
 */
package com.beltetix.quyouchat.newuser.view

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.bean.BaseUserInfo
import com.beltetix.quyouchat.image.ImageLoader

class HeartAdapter(list: MutableList<BaseUserInfo>?) :
    BaseQuickAdapter<BaseUserInfo, BaseViewHolder>(LayoutRes.item_new_user_heart_layout, list) {
    override fun convert(helper: BaseViewHolder, item: BaseUserInfo) {
        ImageLoader.loadImage(helper.getView<ImageView>(IdRes.item_new_user_heart_iv), item.appface)
        helper.setText(IdRes.item_new_user_heart_name, item.nickname)
        helper.setText(IdRes.item_new_user_heart_age, item.age.toString())
        val intro = item.intro
        // TextUtils.isEmpty is true for both null and "", but an intro of only spaces is shown as
        // it is.
        if (TextUtils.isEmpty(intro)) {
            helper.setText(IdRes.item_new_user_heart_intro, "我很有趣,快来认识我~")
        } else {
            helper.setText(IdRes.item_new_user_heart_intro, intro)
        }
    }
}
