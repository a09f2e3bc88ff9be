/*
 * Shows the users who visited the current user as a paged list, with pull-to-refresh and
 * load-more. The presenter answers each request through the view callbacks here. First-page and
 * refresh results replace the shared visitList, and load-more results are appended to it. Each
 * response stores its cursor, and onLoadMore sends that cursor back to fetch the next page. The
 * adapter is lateinit and is only set in initView, so any callback that touches it needs initView
 * to have run first.
 */
package com.meldatra.flower.ui.message.seenme

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.meldatra.flower.R
import com.meldatra.flower.http.model.UserVisitDetailModel
import com.meldatra.flower.http.model.UserVisitListModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout

/**
 * 访问我的人
 */
class SeenMeActivity : MvpActivity<SeenMeView, SeenMePresenter>(), SeenMeView, OnRefreshListener, OnLoadMoreListener, SeenMeAdapter.OnSeenMeClickListener {


    /**
     * Replaced by the response cursor on every successful first-page, refresh or load-more result,
     * including an empty page.
     */
    private var cursor: Long = 0

    /**
     * The adapter holds this same instance, so the list is changed in place and then followed by a
     * notify call, never reassigned.
     */
    private val visitList = ArrayList<UserVisitDetailModel>()
    private lateinit var adapter: SeenMeAdapter

    override fun getMoreFailed() {
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
    }

    override fun getMoreSucceed(model: UserVisitListModel) {
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
        model.run {
            val list = visitDetailByTime
            this@SeenMeActivity.cursor = this.cursor
            if (list.isNotEmpty()) {
                // The old size is where the new rows start: with 20 rows and 10 new ones, the call
                // is notifyItemRangeInserted(20, 10).
                val size = visitList.size
                visitList.addAll(list)
                findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(true)
                adapter.notifyItemRangeInserted(size, list.size)
            } else {
                ToastUtils.getInstance().showToast(R.string.no_more_data)
                findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(false)
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_seen_me

    override fun changeActionBar() {
        mActionBar.apply {
            setMode(1)
            setMainColor(R.color.white)
            setLeftIcon(R.mipmap.back_black)
            setTitle(R.string.see_me)
        }
    }

    override fun initData() {
        mPresenter.getSeenMe()
    }

    override fun initView() {
        findViewById<PageStateLayout>(R.id.psl_state).setOnPageStateClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).run {
            setOnRefreshListener(this@SeenMeActivity)
            setOnLoadMoreListener(this@SeenMeActivity)
            setEnableLoadMore(true)
            setEnableRefresh(true)
        }
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
        adapter = SeenMeAdapter(this, visitList, this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    override fun getPresenter(): SeenMePresenter = SeenMePresenter()

    override fun getMvpView(): SeenMeView = this

    override fun getSeenMeSucceed(model: UserVisitListModel) {
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
        model.run {
            this@SeenMeActivity.cursor = this.cursor
            // Clearing first makes a refresh replace the rows instead of adding to them.
            visitList.clear()
            visitList.addAll(visitDetailByTime)
            // When the result is empty, load-more keeps whatever state it had before.
            if (visitList.isEmpty()) {
                findViewById<PageStateLayout>(R.id.psl_state).showEmpty()
            } else {
                findViewById<PageStateLayout>(R.id.psl_state).showContent()
                // Turns load-more back on in case an earlier empty page turned it off.
                findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(true)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun getSeenMeFailed() {
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
        // Leaves visitList as it was; the error page covers the list instead.
        findViewById<PageStateLayout>(R.id.psl_state).showNetError()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.getMore(cursor)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshSeenMe()
    }

    override fun onSeenMeClick(userVisitDetailModel: UserVisitDetailModel) {
        RouterUtils.toUserDetail(this, userVisitDetailModel.userId)
    }

}
