/*
 * Multi-type adapter for official assistant messages that also remembers, by message uuid, which
 * rows should show their timestamp. The activity writes this set through setTimeVisible while
 * feeding data, and needShowTime reads it back for each message.
 */
package com.beltetix.quyouchat.msg.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.beltetix.quyouchat.im.message.attachment.CustomAttachment
import com.beltetix.quyouchat.msg.adapter.provider.OfficialMessageProvider
import com.netease.nimlib.sdk.msg.model.IMMessage

class OfficialAssistantAdapter(data: List<IMMessage>) :
    MultipleItemRvAdapter<IMMessage, BaseViewHolder>(data) {
    init {
        finishInitialize()
    }

    /**
     * 需要显示时间的uuid
     */
    private val shownTimeUuids = hashSetOf<String>()

    /**
     * Messages with a CustomAttachment use the attachment's item type; all others use type 0.
     */
    override fun getViewType(t: IMMessage): Int {
        val attachment = t.attachment
        return if (attachment is CustomAttachment) {
            attachment.getItemType()
        } else {
            0
        }
    }

    fun setTimeVisible(uuid: String, isVisible: Boolean) {
        if (isVisible) {
            shownTimeUuids.add(uuid)
        } else {
            shownTimeUuids.remove(uuid)
        }
    }

    override fun registerItemProvider() {
        // Only OfficialMessageProvider is registered, and it handles rows on behalf of this
        // adapter.
        OfficialMessageProvider().apply {
            setAdapter(this@OfficialAssistantAdapter)
            mProviderDelegate.registerProvider(this)
        }
    }

    fun needShowTime(message: IMMessage): Boolean {
        return shownTimeUuids.contains(message.uuid)
    }
}
