/*
 * Shows one circle's feed of posts with pull-to-refresh, cursor-based load-more and autoplay of
 * on-screen videos. initData asks the model for the first page, getDataSucceed stores the
 * announcement and circle name, and showData replaces dynamicList, the list the adapter renders.
 * Refresh and load-more go through refreshDynamicList and loadMoreDynamicList, the latter with the
 * saved cursor. Playback follows scroll state, onPause/onResume and a delayed message 100 that
 * calls updateVisibleItems. RxBus events for publishing, praising, deleting and following keep
 * dynamicList and the adapter rows in step.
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
import com.meldatra.flower.http.model.CircleAnnounce
import com.meldatra.flower.http.model.DynamicListModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.DeleteDynamicEvent
import com.meldatra.flower.rxbus.event.FollowUserEvent
import com.meldatra.flower.rxbus.event.PraiseDynamicEvent
import com.meldatra.flower.rxbus.event.PublishDynamicEvent
import com.meldatra.flower.utils.RouterUtils
import core.app.common.utils.SafeHandler
import com.meldatra.flower.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_circle_main_page.*

class CircleMainPageActivity : MvpActivity<CircleMainPageView, CircleMainPagePresenter>(), CircleMainPageView, OnRefreshListener, OnLoadMoreListener, SafeHandler.HandleMessageListener {

    // Cursor from the last full load or load-more; while it is still null, onLoadMore shows "no
    // more data" instead of calling the model.
    private var cursor: String? = null
    private lateinit var adapter: DynamicListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private var circleAnnouncement : CircleAnnounce ?=null

    //圈子ID
    private var circleId :String? = null

    // Handed to DynamicListAdapter in initView and afterwards only changed in place, each change
    // followed by an adapter notify call.
    private var dynamicList: ArrayList<DynamicListModel.ContentVo>

    // Delivers the delayed autoplay message back to handleMessage; its queue is cleared whenever
    // the user starts dragging.
    private var safeHandler = SafeHandler(this)

    init {
        // 缓存列表
        dynamicList = ArrayList()
    }

    // Unlike initData this uses refreshDynamicList, and refreshSucceed leaves circleAnnouncement
    // and the title unchanged.
    private fun requestDynamicList() {
        model.refreshDynamicList(circleId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_main_page
    }

    override fun getPresenter(): CircleMainPagePresenter = CircleMainPagePresenter()

    override fun initView() {
        // A missing extra leaves circleId null, and it is passed as-is to every model call.
        val stringExtra = intent.getStringExtra("CIRCLE_ID")
        circleId = stringExtra

        val stringExtra2 = intent.getStringExtra("CIRCLE_NAME")
        tv_circle_name.text = stringExtra2

        iv_back.setOnClickListener { finish() }

        // Opens the announcement from the last getDataSucceed; before the first load succeeds it
        // is still null.
        ll_title_holder.setOnClickListener {
            RouterUtils.toCircleAnnounce(this, circleAnnouncement)
        }

        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setOnLoadMoreListener (this)
        psl_state.setOnPageStateClickListener(this)
        adapter = DynamicListAdapter(activity, dynamicList, 2)
        linearLayoutManager = LinearLayoutManager(activity)
        rv_list.layoutManager = linearLayoutManager
        rv_list.adapter = adapter
        // 滑动停止的时候播放视频，滑动动开始的时候停止播放
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Makes stopVideo run once per scroll: the first onScrolled sets the flag, and
            // reaching idle clears it again.
            private var scrollHandled = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When idle, videos in view are chosen again; when dragging, any pending message
                // 100 from showData is dropped so autoplay cannot start mid-drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollHandled = false
                    updateVisibleItems()
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    safeHandler.removeCallbacksAndMessages(null)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!scrollHandled) {
                    scrollHandled = true
                    adapter.stopVideo()
                }
            }
        })
        //处理闪烁问题
        val itemAnimator: RecyclerView.ItemAnimator? = rv_list.getItemAnimator()
        // With zero durations and change animations off, notifyItemChanged from the praise and
        // follow handlers redraws a row in place.
        if (itemAnimator != null) {
            itemAnimator.addDuration = 0
            itemAnimator.removeDuration = 0
            itemAnimator.changeDuration = 0
            itemAnimator.moveDuration = 0

            // 让change动画失效，颜色渐变
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // A new post reloads the list from the start through the refresh path.
        addDisposable(RxBus.getInstance().subscribe(PublishDynamicEvent::class.java){
            requestDynamicList()
        })
        // Updates the first post whose contentId matches, then stops; with no match nothing
        // changes. Type 0 is an unlike, so likeNum 5 becomes 4 and likeFlag false; any other type
        // turns 5 into 6 and sets it true.
        addDisposable(RxBus.getInstance().subscribe(PraiseDynamicEvent::class.java){
            //定位到具体的item
            for (i in 0 until dynamicList.size) {

                if (it.contentId != dynamicList[i].contentId) continue

                //更新具体的某一条数据
                val vo : DynamicListModel.ContentVo = dynamicList[i]

                vo.likeNum = if(it.type==0) vo.likeNum-1 else vo.likeNum+1
                vo.likeFlag = if(it.type==0) false else true

                dynamicList[i] = vo
                // Only row i is redrawn, not the whole list.
                adapter.notifyItemChanged(i)
                break
            }

        })
        addDisposable(RxBus.getInstance().subscribe(DeleteDynamicEvent::class.java) {
            //定位到具体的item
            adapter.removeItem(it.contentId)
        })
        // Unlike the praise handler there is no break, so every post by that user gets the new
        // concerned flag and its own notifyItemChanged.
        addDisposable(RxBus.getInstance().subscribe(FollowUserEvent::class.java) {
            // 用户id相同的数据更改关注状态
            val size = dynamicList.size
            for (i in 0 until size) {
                val data = dynamicList[i]
                if (TextUtils.equals(it.targetUserId, data.userId)) {
                    // 更改关注
                    data.concerned = it.isConcerned
                    dynamicList[i] = data
                    adapter.notifyItemChanged(i)
                }
            }
        })
    }

    override fun initData() {
        // Full load, also rerun from the empty and network-error states, whose clicks both call
        // initData.
        model.fetchDynamicList(circleId)
    }

    override fun onNetErrorClick() {
        initData()
    }

    override fun onEmptyClick() {
        initData()
    }

    override fun showLoading() {
        psl_state.showLoading()
    }

    override fun getDataFailed() {
        psl_state.showNetError()
    }


    override fun getMvpView(): CircleMainPageView = this


    // With an empty list LinearLayoutManager returns NO_POSITION (-1) for both ends, and that is
    // passed on unchanged.
    private fun updateVisibleItems() {
        val firstVp = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVp = linearLayoutManager.findLastVisibleItemPosition()
        adapter.playVisibleVideo(rv_list, firstVp, lastVp)
    }

    override fun refreshSucceed(data: DynamicListModel) {
        srl_refresh.finishRefresh()
        showData(data)
    }

    // On failure the spinner stops and the old list stays on screen.
    override fun refreshFailed() {
        srl_refresh.finishRefresh()
    }

    // The cursor is taken even from an empty page, so the next load-more uses it.
    override fun loadMoreSucceed(data: DynamicListModel) {
        cursor = data.cursor

        val contentVoList = data.contentVoList
        if (contentVoList.isNotEmpty()) {
            val startIndex = dynamicList.size
            dynamicList.addAll(contentVoList)
            // Only the new rows are inserted: with 10 posts and a page of 5, this is
            // notifyItemRangeInserted(10, 5).
            adapter.notifyItemRangeInserted(startIndex, contentVoList.size)
        } else
            ToastUtils.getInstance().show(R.string.no_more_data)
        srl_refresh.finishLoadMore()
    }

    override fun loadMoreFailed() {
        srl_refresh.finishLoadMore()
    }

    // Shared by the first load and refresh: resets the cursor, replaces the list and switches
    // between the empty and content states.
    private fun showData(data: DynamicListModel) {
        cursor = data.cursor

        dynamicList.clear()
        dynamicList.addAll(data.contentVoList)

        if (dynamicList.isEmpty()) {
            adapter.notifyDataSetChanged()
            psl_state.showEmpty()
        } else {
            adapter.notifyDataSetChanged()
            psl_state.showContent()
            // 延迟保证adapter dynamicList加载完成，走到UI界面
            safeHandler.sendEmptyMessageDelayed(100, 1000)
        }
    }

    // Only message 100 is acted on; others and null are ignored.
    override fun handleMessage(msg: Message?) {
        if (msg != null) {
            if (msg.what == 100) {
                // 处理自动播放
                updateVisibleItems()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestDynamicList()
    }

    override fun getDataSucceed(data: DynamicListModel) {
        //加载公告
        circleAnnouncement = data.circleAnnouncement
        // Overwrites the name taken from the CIRCLE_NAME extra; if the response has no
        // announcement the title becomes empty.
        tv_circle_name.text = circleAnnouncement?.circleName

        showData(data)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The local copy lets the null check smart-cast it to String for the model call.
        val cursor = cursor
        if (cursor == null) {
            // 无效，没加载过数据
            ToastUtils.getInstance().show(R.string.no_more_data)
            srl_refresh.finishLoadMore()
            return
        }
        // 请求数据
        model.loadMoreDynamicList(circleId, cursor)
    }

    override fun onRightTxtClick() {
        saveNode("动态","动态发布")
        requestStorageThenPick()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback while the screen is not in front; onResume picks the visible videos
        // again.
        adapter.stopVideo()
    }

    override fun onResume() {
        super.onResume()
        updateVisibleItems()

    }


}
