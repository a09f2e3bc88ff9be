/*
 * Pages the official assistant's history from the message store, each query reaching back from the
 * cursor oldest, and publishes pages, arrivals and a has-more flag through LiveData. One receive
 * observer is registered at construction and removed in onCleared.
 */
package com.beltetix.quyouchat.im.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.nim.uikit.bean.SystemMessageConfig
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The official assistant's chat: its history a page at a time, oldest first, going back from the
 * oldest message loaded; new messages as they come.
 */
class OfficialAssistantViewModel : ViewModel() {
    val historyMessages = MutableLiveData<List<IMMessage>>()
    val newMessage = MutableLiveData<IMMessage>()
    /** After each page: whether an older page may follow. */
    val pageLoaded = MutableLiveData<Boolean>()
    private var oldest: IMMessage? = null
    /**
     * Only the assistant's P2P messages pass. The first one becomes the anchor only while no page
     * has set one.
     */
    private val incoming = Observer<List<IMMessage>> { list ->
        list.filter { it.sessionId == ASSISTANT && it.sessionType == SessionTypeEnum.P2P }
            .forEach { oldest = oldest ?: it; newMessage.value = it }
    }

    init {
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(incoming, true)
    }

    fun loadPage(page: Int) {
        // With no anchor, an empty message stamped one millisecond past now lets the first query
        // reach back through everything already stored.
        val anchor = oldest ?: MessageBuilder.createEmptyMessage(ASSISTANT, SessionTypeEnum.P2P, System.currentTimeMillis() + 1)
        NIMClient.getService(MsgService::class.java)
            .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                    val list = if (code == 200 && result != null) result else emptyList()
                    if (list.isNotEmpty()) {
                        // The final true asks for ascending order, so index 0 is the oldest and
                        // becomes the next anchor. An empty or failed result leaves the anchor
                        // unchanged.
                        oldest = list[0]
                        historyMessages.value = list
                    }
                    // A full page of 20 reports true; 7 messages, an error or an empty result
                    // report false.
                    pageLoaded.value = list.size == PAGE_SIZE
                }
            })
    }

    /** While the screen is in front, the chat counts as read. */
    fun setActive(active: Boolean) {
        val service = NIMClient.getService(MsgService::class.java)
        if (active) {
            service.setChattingAccount(ASSISTANT, SessionTypeEnum.P2P)
        } else {
            service.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        }
    }

    fun clearHistory() {
        NIMClient.getService(MsgService::class.java).clearChattingHistory(ASSISTANT, SessionTypeEnum.P2P, false)
        // Dropping the anchor makes the next page start again from the present.
        oldest = null
    }

    override fun onCleared() {
        // This mirrors the registration in init, so the SDK stops calling into a cleared model.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(incoming, false)
    }

    companion object {
        const val PAGE_SIZE = 20
        private const val ASSISTANT = SystemMessageConfig.OFFICIAL_ASSISTANT_UID
    }
}
