/*
 * Shows one family's join applications and lets the user agree to or reject each one. initView
 * reads the family id from the launching intent. initData then asks the presenter for the first
 * page, and results come back through the view callbacks getDataSucceed/getDataFailed,
 * loadMoreSucceed/loadMoreFailed and actioned/remove. Paging is cursor-based: each successful page
 * stores the returned cursor. After each audit result the adapter is updated and a
 * FamilyApplyUserRemovedEvent is posted on RxBus.
 */
package com.meldatra.flower.ui.message.family

import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.meldatra.flower.R
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyApplyListModel
import com.meldatra.flower.http.model.FamilyApplyUserModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.FamilyApplyUserRemovedEvent
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.widget.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_family_apply_list.*

/**
 * 家族申请审核列表
 */
class FamilyApplyListActivity : MvpActivity<FamilyApplyListView, FamilyApplyListPresenter>(), FamilyApplyListView, OnLoadMoreListener, OnApplyActionListener {

    // Stays -1 when the intent carries no "family_id" extra, and is passed to the presenter
    // unchanged.
    var mFamilyId = -1
    // Next-page cursor from the last response; null means onLoadMore has no further page to
    // request.
    private var mCursor:String?=null
    // Handed to the adapter in initView; pages are appended here and followed by
    // notifyDataSetChanged.
    var mList=ArrayList<FamilyApplyUserModel>()
    lateinit var mAdapter: FamilyApplyListAdapter

    // Retrying from the empty or network-error page requests the first page again.
    override fun onEmptyClick() {
        initData()
    }

    override fun onNetErrorClick() {
        initData()
    }

    override fun changeActionBar() {
        mActionBar.mode=1
        mActionBar.setTitle(R.string.family_apply)
        mActionBar.setLeftIcon(R.mipmap.back_black)
    }

    override fun initData() {
        mPresenter.getApplyList(mFamilyId)
    }

    override fun initView() {
        mFamilyId = intent.getIntExtra("family_id", -1)
        psl_state.setOnPageStateClickListener(this)
        // Only load-more at the bottom is used; there is no pull-to-refresh.
        srl_refresh.setEnableRefresh(false)
        srl_refresh.setOnLoadMoreListener(this)
        rv_list.layoutManager= LinearLayoutManager(this)
        rv_list.addItemDecoration(DividerItemDecoration())
        mAdapter= FamilyApplyListAdapter(this,mList,this)
        rv_list.adapter=mAdapter
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // A local copy lets the null check smart-cast the mutable property to String.
        val cursor = mCursor
        if (cursor == null) {
            ToastUtils.getInstance().showToastRes(R.string.no_more_data)
            // The footer animation must be finished even when no request is sent.
            srl_refresh.finishLoadMore()
        } else mPresenter.loadMoreApplyList(mFamilyId, cursor)
    }

    // Status 2 rejects and 1 agrees the application with this id.
    override fun onReject(id: Long) {
        mPresenter.auditApply(2,id)
    }

    override fun onAgree(id: Long) {
        mPresenter.auditApply(1,id)
    }

    override fun loadMoreSucceed(data: FamilyApplyListModel) {
        mCursor=data.cursor
        mList.addAll(data.applyFamilyMemberList)
        mAdapter.notifyDataSetChanged()
        srl_refresh.finishLoadMore()
    }

    override fun getLayoutId(): Int = R.layout.activity_family_apply_list

    override fun getMvpView(): FamilyApplyListView = this

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        psl_state.showLoading()
    }

    override fun getPresenter(): FamilyApplyListPresenter = FamilyApplyListPresenter()

    override fun getDataSucceed(data: FamilyApplyListModel) {
        mCursor=data.cursor
        mList.addAll(data.applyFamilyMemberList)
        // Checked after appending, so the empty page appears only when nothing has been loaded at
        // all.
        if (mList.isEmpty())
            psl_state.showEmpty()
        else {
            mAdapter.notifyDataSetChanged()
            psl_state.showContent()
        }
    }

    override fun getDataFailed(e: ApiException) {
        ToastUtils.getInstance().showToast(e.displayMessage())
        psl_state.showNetError()
    }

    // Both audit outcomes post the same event so other screens can react.
    override fun actioned(id: Long, checkStatus: Int) {
        mAdapter.actioned(id,checkStatus)
        RxBus.getDefault().post(FamilyApplyUserRemovedEvent())
    }

    override fun remove(id: Long) {
        mAdapter.remove(id)
        RxBus.getDefault().post(FamilyApplyUserRemovedEvent())
    }

    override fun loadMoreFailed(e: ApiException) {
        ToastUtils.getInstance().showToast(e.displayMessage())
        srl_refresh.finishLoadMore()
    }

}
