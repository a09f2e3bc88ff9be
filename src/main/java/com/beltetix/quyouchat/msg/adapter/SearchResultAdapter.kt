/*
 * Lists search results with avatar and display name, colouring the first occurrence of the current
 * keyword in the name with the main colour. The keyword is read at bind time, so setKeyword
 * affects only rows bound afterwards.
 */
package com.beltetix.quyouchat.msg.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltetix.quyouchat.ColorRes
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.bean.SearchResult
import com.beltetix.quyouchat.image.ImageLoader

class SearchResultAdapter(data: MutableList<SearchResult>) :
    BaseQuickAdapter<SearchResult, BaseViewHolder>(LayoutRes.item_home_msg_search_result, data) {
    private var keyword: String? = null

    override fun convert(helper: BaseViewHolder, item: SearchResult) {
        ImageLoader.load(
            helper.getView(IdRes.item_home_msg_search_head),
            item.appface
        )
        val nickname = item.nickname
        val remarkName = item.remarkNickName
        val text: String
        // A null or blank remark leaves the bare nickname; otherwise the remark follows in
        // brackets, e.g. "Tom(Tommy)".
        if (remarkName.isNullOrBlank()) {
            text = "$nickname"
        }else {
            text = "$nickname($remarkName)"
        }
        val keyword = this.keyword
        // Plain text is set first so that a recycled row with no match loses any earlier
        // highlight.
        helper.setText(IdRes.item_home_msg_search_nickname, text)
        if (!keyword.isNullOrBlank()) {
            // Matching is case-sensitive and finds only the first occurrence: keyword "Tom" in
            // "Tom(Tommy)" colours characters 0 to 3, not the second "Tom".
            val index = text.indexOf(keyword)
            if (index != -1) {
                val ssb = SpannableStringBuilder(text)
                ssb.setSpan(
                    ForegroundColorSpan(mContext.resources.getColor(ColorRes.main_color)),
                    index,
                    index + keyword.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // The nickname view is set again here with the match coloured.
                helper.setText(IdRes.item_home_msg_search_nickname, ssb)
            }
        }
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }
}
