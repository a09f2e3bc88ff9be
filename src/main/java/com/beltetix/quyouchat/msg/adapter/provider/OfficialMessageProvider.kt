/*
 * Binds an assistant message into a row that holds a nested list. The time strip asks the owning
 * adapter whether to show, and the lines come from parsing the message content with Gson.
 */
package com.beltetix.quyouchat.msg.adapter.provider

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.bean.OfficialTextChild
import com.beltetix.quyouchat.bean.OfficialTextList
import com.beltetix.quyouchat.msg.adapter.OfficialAssistantAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * An assistant message: its time (when the adapter shows it) and its lines, each a link when it
 * has one. The content is a JSON list of lines; any other text is one plain line.
 */
class OfficialMessageProvider : BaseItemProvider<IMMessage, BaseViewHolder>() {
    private var adapter: OfficialAssistantAdapter? = null

    fun setAdapter(adapter: OfficialAssistantAdapter) {
        this.adapter = adapter
    }

    override fun viewType() = 0

    override fun layout() = R.layout.item_official_assistant_message

    override fun convert(helper: BaseViewHolder, data: IMMessage, position: Int) {
        // True shows the time and false hides it; a null adapter or a null answer is not equal to
        // true, so the time stays hidden.
        helper.setGone(R.id.item_official_assistant_time, adapter?.needShowTime(data) == true)
        helper.setText(R.id.item_official_assistant_time, TimeUtil.getTimeShowString(data.time, false))
        helper.getView<RecyclerView>(R.id.item_official_assistant_lines).apply {
            layoutManager = LinearLayoutManager(context)
            // A fresh layout manager and adapter are set on each bind, so a recycled row never
            // shows the previous message's lines.
            adapter = TextListAdapter(lines(data))
        }
    }

    private fun lines(message: IMMessage): MutableList<OfficialTextList> {
        try {
            val list: MutableList<OfficialTextList>? =
                Gson().fromJson(message.content, object : TypeToken<MutableList<OfficialTextList>>() {}.type)
            // Gson returns null for empty content, and that case also falls to the single plain
            // line below.
            if (list != null) {
                return list
            }
        } catch (e: JsonParseException) {
            // plain text
        } catch (e: IllegalStateException) {
            // plain text
        }
        // Content that is not a JSON list, such as hello, lands here as one line with one child
        // holding the whole text.
        val line = OfficialTextList()
        line.content = mutableListOf(OfficialTextChild().apply { text = message.content })
        return mutableListOf(line)
    }
}
