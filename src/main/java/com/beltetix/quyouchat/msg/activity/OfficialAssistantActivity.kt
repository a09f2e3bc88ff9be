/*
 * Shows the official assistant chat as a read-only message list with pull-down paging, live
 * incoming messages and a clear-history option. The view model feeds three LiveData streams:
 * history pages are prepended, single new messages are appended, and a page-loaded flag advances
 * pageIndex and ends the refresh spinner. Before each message enters the adapter,
 * updateTimeVisibility decides whether its timestamp row is shown and records the result in the
 * adapter by uuid. lastMessage tracks the newest item so appended messages can be compared against
 * it, and clearing history resets it together with pageIndex.
 */
package com.beltetix.quyouchat.msg.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.beltetix.quyouchat.DrawableRes
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity
import com.beltetix.quyouchat.base.ui.view.dialog.OptionListDialog
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SimpleSmartRefreshLayout
import com.beltetix.quyouchat.im.viewmodel.OfficialAssistantViewModel
import com.beltetix.quyouchat.msg.adapter.OfficialAssistantAdapter
import com.beltetix.quyouchat.settings.activity.QycHelpActivity
import com.beltetix.quyouchat.util.DensityUtil
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tendcloud.dot.DotOnclickListener

/**
 * 官方小助手
 *
 */
class OfficialAssistantActivity : BaseActivity() {
    /**
     * Page requested on the next pull-down. It rises only when the view model reports more pages,
     * and returns to 0 after clearing.
     */
    private var pageIndex = 0
    /**
     * Newest message in the list, the baseline that incoming messages are compared against for
     * time display; null when the list is empty.
     */
    private var lastMessage: IMMessage? = null
    private val viewModel by lazy { ViewModelProvider(this).get(OfficialAssistantViewModel::class.java) }
    private val adapter by lazy { OfficialAssistantAdapter(arrayListOf()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.activity_official_assistant)

        findViewById<RelativeLayout>(IdRes.top_back)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener { onBackClick(it) })
        findViewById<RelativeLayout>(IdRes.top_right).apply {
            visibility = View.VISIBLE
            this@OfficialAssistantActivity.findViewById<ImageView>(IdRes.top_right_img).setImageResource(DrawableRes.chat_more)
            setOnClickListener(DotOnclickListener.getDotOnclickListener { onMoreClick(it) })
        }
        findViewById<TextView>(IdRes.top_title).text = "官方小助手"

        findViewById<LinearLayout>(IdRes.activity_official_assistant_help)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener { onHelpClick(it) })
        findViewById<SimpleSmartRefreshLayout>(IdRes.activity_official_assistant_recyclerview).apply {
            setOnRefreshListener { onRefresh(it) }
            setEnableRefresh(true)
            setEnableLoadMore(false)
        }.getRecyclerView().apply {
            val layoutManager = LinearLayoutManager(this@OfficialAssistantActivity)
            this.layoutManager = layoutManager
            adapter = this@OfficialAssistantActivity.adapter

            // Every row gets 30dp above it, and the last row also gets 124dp below it so it does
            // not sit flush with the bottom of the list.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = DensityUtil.dpToPx(30f)
                    if (parent.getChildAdapterPosition(view) == this@OfficialAssistantActivity.adapter.itemCount - 1) {
                        outRect.bottom = DensityUtil.dpToPx(124f)
                    }
                }
            })

            viewModel.historyMessages.observe(this@OfficialAssistantActivity) { onHistoryLoaded(layoutManager, it) }
            viewModel.newMessage.observe(this@OfficialAssistantActivity) { onNewMessage(it) }
            viewModel.pageLoaded.observe(this@OfficialAssistantActivity) { onPageLoaded(it) }
        }

        // Loads the first page as soon as the screen is built.
        viewModel.loadPage(pageIndex)
    }

    private fun onHistoryLoaded(layoutManager: LinearLayoutManager, list: List<IMMessage>) {
        // Local anchor that advances only when a message shows its time, so each message is
        // compared with the last visible timestamp, not its immediate predecessor. For times 0h,
        // 1h, 2.5h: 0h shows (no anchor), 1h hides (1h after 0h), and 2.5h shows (2.5h after 0h).
        var lastMessage: IMMessage? = null
        list.forEach {
            if (updateTimeVisibility(it, lastMessage)) {
                lastMessage = it
            }
        }

        // The page is inserted at index 0, above what is already loaded; its timestamps were
        // decided without reference to the rows already on screen.
        adapter.addData(0, list)
        // After prepending, the newest item is still the adapter's last one, which new messages
        // are compared with.
        this.lastMessage = adapter.getItem(adapter.itemCount - 1)
        // Only the first page pins the list to the bottom; later pages are inserted above without
        // scrolling the view to their end.
        if (pageIndex == 0) {
            layoutManager.stackFromEnd = true
            layoutManager.scrollToPositionWithOffset(list.size - 1, Integer.MIN_VALUE)
        }
    }

    private fun onNewMessage(message: IMMessage) {
        // Unlike history loading, this compares with the previous message whether or not that
        // message's time was shown.
        updateTimeVisibility(message, this.lastMessage)
        adapter.addData(message)
        this.lastMessage = message
    }

    private fun onPageLoaded(hasMore: Boolean) {
        // When no more pages exist, pageIndex stays put, so another pull-down requests the same
        // page again.
        if (hasMore) {
            pageIndex++
        }

        findViewById<SimpleSmartRefreshLayout>(IdRes.activity_official_assistant_recyclerview)
            .finishRefresh()
    }

    /**
     * Marks the message's time visible or hidden and returns true when it is shown. The time is
     * shown when there is no previous message, when both times are equal, or when the gap is at
     * least two hours (7,200,000 ms). It is hidden for any smaller gap, including a negative one.
     * For example, a 90-minute gap hides the time and a 3-hour gap shows it.
     */
    private fun updateTimeVisibility(
        message: IMMessage,
        lastMessage: IMMessage?
    ): Boolean {
        when {
            lastMessage == null -> adapter.setTimeVisible(message.uuid, true)
            message.time - lastMessage.time == 0L -> adapter.setTimeVisible(message.uuid, true)
            message.time - lastMessage.time < 2 * 60 * 60 * 1000 -> {
                adapter.setTimeVisible(message.uuid, false)
                return false
            }
            else -> adapter.setTimeVisible(message.uuid, true)
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        // Tells the view model whether the screen is in the foreground, toggled on resume and
        // pause.
        viewModel.setActive(true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.setActive(false)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onMoreClick(view: View) {
        val data = arrayListOf<String>()
        data.add("清空聊天记录")

        // The dialog has a single option at position 0, which onClearHistory handles.
        OptionListDialog(this, data, BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            onClearHistory(adapter, view, position)
        }).show()
    }

    private fun onClearHistory(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (position) {
            0 -> {
                viewModel.clearHistory()
                // Local state is reset at once alongside the clear request. The list empties, the
                // next new message shows its time, and paging restarts from 0.
                this.adapter.setNewData(arrayListOf())
                this.lastMessage = null
                pageIndex = 0
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Requests the current pageIndex; the result arrives through the historyMessages and
        // pageLoaded observers.
        viewModel.loadPage(pageIndex)
    }

    private fun onHelpClick(view: View) {
        startActivity(Intent(this, QycHelpActivity::class.java))
    }

}
