/*
 * Shows a paged list of one user's dynamic posts, with pull-to-refresh, load-more and video
 * handling for the rows on screen. The activity passes the user id to the presenter, which calls
 * back onGetDataSucceed, onRefreshSucceed or onLoadMoreSucceed. The first two replace dynamicList
 * and the last appends to it, and each response's cursor decides whether another page may be
 * requested. RxBus subscriptions keep the list in step with publish, praise, delete and follow
 * events. Scrolling pauses the adapter's videos, while an idle scroll, onResume or a delayed
 * message 100 after a refresh passes the visible range to the adapter.
 */
package com.meldatra.flower.ui.dynamic

import android.os.Message
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.meldatra.flower.R
import com.meldatra.flower.http.model.DynamicListModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.DeleteDynamicEvent
import com.meldatra.flower.rxbus.event.FollowUserEvent
import com.meldatra.flower.rxbus.event.PraiseDynamicEvent
import com.meldatra.flower.rxbus.event.PublishDynamicEvent
import com.meldatra.flower.util.AccountManager
import core.app.common.utils.SafeHandler
import com.meldatra.flower.utils.ToastUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_dynamic.*

/**
 * 个人 动态 页面
 */
class DynamicListActivity : MvpActivity<DynamicListView, DynamicListPresenter>(), DynamicListView, OnLoadMoreListener, OnRefreshListener, SafeHandler.HandleMessageListener {
    // Paging token from the latest response. When it is null, onLoadMore shows the no-more-data
    // toast and sends no request.
    private var cursor: String? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: DynamicListAdapter
    private var userId: String? = null
    // The same list instance is handed to the adapter in initViews. Every change made here is
    // followed by a notify call on the adapter.
    private var dynamicList = ArrayList<DynamicListModel.ContentVo>()
    // Delivers message 100 back to handleMessage. Pending messages are cleared when a drag starts.
    private var safeHandler: SafeHandler = SafeHandler(this)
    override fun initData() {
        // Without a "user_id" extra, the page falls back to the current account's id, so the owner
        // branch below applies.
        userId = intent.getStringExtra("user_id")
        if (userId == null) {
            userId = AccountManager.getCurrentUserId()
        }
        // Only the owner gets mode 2 with right text, which is the button handled by onRtxtClick.
        // The other branch sets no right text.
        if (AccountManager.isCurrentUser(userId)) {
            //是自己 显示发布动态按钮
            mActionBar.setMode(2)
            mActionBar.setLeftIcon(R.mipmap.back_black)
            mActionBar.setTitle(R.string.dynamic)
            mActionBar.setRTxt(R.string.publish_dynamic)
            mActionBar.setTitleColor(R.color.c333333)
            mActionBar.setRtxtColor(R.color.c333333)
        } else {
            //非自己
            mActionBar.setMode(1)
            mActionBar.setLeftIcon(R.mipmap.back_black)
            mActionBar.setTitle(R.string.dynamic)
            mActionBar.setTitleColor(R.color.c333333)
        }
    }

    // Serves as the initial load trigger. The empty and net-error placeholders call it again to
    // retry.
    override fun initListeners() {
        mPresenter.loadDynamicList(userId)
    }

    override fun onEmptyClick() {
        initListeners()
    }

    override fun onNetErrorClick() {
        initListeners()
    }

    override fun initViews() {
        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setOnLoadMoreListener(this)
        //1.设置展位图点击事件
        psl_state.setOnPageStateClickListener(this)
        //1.设置适配器 和 数据源
        adapter = DynamicListAdapter(activity, dynamicList)
        layoutManager = LinearLayoutManager(activity)
        rv_list.layoutManager = layoutManager
        rv_list.adapter = adapter
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Makes pauseVideos run once per scroll rather than on every onScrolled callback. It
            // is reset when scrolling becomes idle.
            private var scrolling = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrolling = false
                        notifyVisibleItems()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Cancels any pending delayed visibility update so it cannot fire while
                        // the user is dragging.
                        safeHandler.removeCallbacksAndMessages(null)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!scrolling) {
                    scrolling = true
                    adapter.pauseVideos()
                }
            }
        })
        // Zero durations and disabled change animations make the notifyItemChanged calls below
        // redraw rows in place.
        val animator: RecyclerView.ItemAnimator? = rv_list.itemAnimator
        if (animator != null) {
            animator.addDuration = 0
            animator.removeDuration = 0
            animator.changeDuration = 0
            animator.moveDuration = 0
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        /** 发布动态后刷新列表 **/
        addDisposable(RxBus.getInstance().subscribe(PublishDynamicEvent::class.java, Consumer {
            reloadFirstPage()
        }))
        /** 动态的点赞  **/
        addDisposable(RxBus.getInstance().subscribe(PraiseDynamicEvent::class.java, Consumer {
            // Updates only the first post whose contentId matches. Type 0 unlikes and any other
            // type likes, so likeNum 5 with type 1 becomes 6 with likeFlag true.
            for (i in 0..dynamicList.size - 1) {
                var en = dynamicList[i]
                if (it.contentId.equals(en.contentId)) {
                    en.likeFlag = it.type != 0
                    en.likeNum = if (it.type == 0) en.likeNum-1 else en.likeNum+1
                    dynamicList.set(i, en)
                    adapter.notifyItemChanged(i)
                    break
                }
            }
        }))

        addDisposable(RxBus.getInstance().subscribe(DeleteDynamicEvent::class.java, Consumer {
            val contentId = it.contentId
            // Removal by content id is left to the adapter, which owns the same list.
            adapter.removeItem(contentId)
        }))

        addDisposable(RxBus.getInstance().subscribe(FollowUserEvent::class.java, Consumer {
            // Unlike the praise handler there is no break, so every row posted by the followed
            // user gets the new concerned flag.
            for (i in 0..dynamicList.size - 1) {
                var en = dynamicList[i]
                if (TextUtils.equals(it.targetUserId, en.userId)){
                    en.concerned = it.isConcerned
                    dynamicList.set(i, en)
                    adapter.notifyItemChanged(i)
                }
            }
        }))
    }

    override fun handleMessage(msg: Message?) {
        if (msg != null) {
            when (msg.what) {
                // Only message 100 is handled. It is the delayed one sent after a refresh.
                100 -> notifyVisibleItems()
            }
        }
    }

    private fun notifyVisibleItems() {
            // If no row is visible, LinearLayoutManager returns NO_POSITION (-1), and the range is
            // passed on unchanged.
            val firstPosition: Int = layoutManager.findFirstVisibleItemPosition()
            val lastPosition: Int = layoutManager.findLastVisibleItemPosition()
            adapter.updateVisibleItems(rv_list, firstPosition, lastPosition)
    }

    override fun onPause() {
        super.onPause()
        adapter.pauseVideos()
    }

    override fun onResume() {
        super.onResume()
        notifyVisibleItems()
    }

    override fun showLoadingState() {
        psl_state.showLoading()
    }

    override fun showEmptyState() {
        psl_state.showNetError()
    }

    override fun finishRefreshing() {
        srl_refresh.finishRefresh()
    }

    override fun finishLoadingMore() {
        srl_refresh.finishLoadMore()
    }

    override fun onRtxtClick() {
        saveNode("动态", "动态发布")
        requestStorageThenPick()
    }

    private fun reloadFirstPage() {
        mPresenter.reloadDynamicList(userId)
    }

    override fun onGetDataSucceed(t: DynamicListModel) {
        applyRefreshedData(t)
    }

    // Shared by the first load and by pull-to-refresh. It replaces the cursor and the whole list,
    // shows the empty page when nothing came back, and otherwise schedules message 100 one second
    // later to report the visible rows.
    private fun applyRefreshedData(t: DynamicListModel) {
        cursor = t.cursor
        dynamicList.clear()
        dynamicList.addAll(t.contentVoList)
        if (dynamicList.isEmpty()) {
            //状态为空 隐藏列表 否则隐藏空 显示列表
            adapter.notifyDataSetChanged()
            psl_state.showEmpty()
        } else {
            adapter.notifyDataSetChanged()
            psl_state.showContent()
            safeHandler.sendEmptyMessageDelayed(100, 1000)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadFirstPage()
    }

    // Appends at the old end, so 10 existing posts plus 5 new ones gives
    // notifyItemRangeInserted(10, 5). An empty page still stores the returned cursor and shows the
    // no-more-data toast.
    override fun onLoadMoreSucceed(t: DynamicListModel) {
        cursor = t.cursor
        val list = t.contentVoList
        if (!list.isEmpty()) {
            //成功显示列表 并追加数据
            val positionStart = dynamicList.size
            dynamicList.addAll(list)
            adapter.notifyItemRangeInserted(positionStart, list.size)
        } else {
            ToastUtils.getInstance().show(R.string.no_more_data)
        }
        //加载完成停止加载
        srl_refresh.finishLoadMore()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The local copy lets Kotlin smart-cast the mutable property to non-null for the presenter
        // call.
        val cursor = cursor
        if (cursor == null) {
            //请求参数为空 请求下一页数据失败 关闭上啦加载
            ToastUtils.getInstance().show(R.string.no_more_data)
            srl_refresh.finishLoadMore()
        } else {
            //不为空 请求下一页数据
            mPresenter.loadMoreDynamicList(userId, cursor)
        }
    }

    // Stops the refresh spinner before the list is replaced.
    override fun onRefreshSucceed(t: DynamicListModel) {
        srl_refresh.finishRefresh()
        applyRefreshedData(t)
    }

    override fun createPresenter(): DynamicListPresenter = DynamicListPresenter()

    override fun getLayoutId(): Int = R.layout.activity_dynamic

    // The activity itself implements DynamicListView and is returned as that view.
    override fun initActionBar(): DynamicListView {
        return this
    }


}
