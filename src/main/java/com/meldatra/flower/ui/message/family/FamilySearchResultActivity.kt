/*
 * Shows the families that match a keyword passed in the "keyword" intent extra. initView reads the
 * extra and sets up the list, and initData asks the presenter to run the search. The presenter
 * answers through getFamilySearchSucceed or getFamilySearchFailed, which switch the page state
 * view between content, empty and network error. Refresh and load-more are both turned off, so
 * this single search is the only load. An event bus subscription reacts to the results of family
 * applications.
 */
package com.meldatra.flower.ui.message.family

import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.flower.R
import com.meldatra.flower.http.model.FamilyDetailModel
import com.meldatra.flower.http.model.FamilySquareModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.ApplyFamilyEvent
import com.meldatra.flower.utils.FamilyHelper
import com.meldatra.flower.utils.RouterUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_family_search_result.*

class FamilySearchResultActivity : MvpActivity<FamilySearchView, FamilySearchPresenter>(), FamilySearchView, FamilySquareAdapter.OnFamilySquareClickListener {
    private var mAdapter: FamilySquareAdapter? = null
    private var mList = arrayListOf<FamilySquareModel>()
    // This is set only in initView. Reading it earlier, as initData does, throws
    // UninitializedPropertyAccessException, so initView must run first.
    private lateinit var keyword: String
    private var mLayoutManager: LinearLayoutManager? = null

    override fun getLayoutId() = R.layout.activity_family_search_result


    override fun changeActionBar() {
        mActionBar.setMode(1)
        mActionBar.setMainColor(R.color.white)
        mActionBar.setLeftIcon(R.mipmap.back_black)
        mActionBar.setTitle(R.string.search_result)
    }

    override fun initData() {
        presenter.searchFamily(keyword)
    }

    override fun getMvpView(): FamilySearchView = this

    override fun initView() {
        keyword = intent.getStringExtra("keyword")
        psl_state.setOnPageStateClickListener(this)
        srl_refresh.setEnableLoadMore(false)
        srl_refresh.setEnableRefresh(false)
        mLayoutManager = LinearLayoutManager(this)
        rv_list.layoutManager = mLayoutManager
        mAdapter = FamilySquareAdapter(this, null, mList, this)
        rv_list.adapter = mAdapter
        initEvents()
    }

    override fun onItemClick(familySquareModel: FamilySquareModel) {
        FamilyHelper.showFamilyInfo(1, familySquareModel.familyId)
    }

    override fun getFamilySearchSucceed(familySquareModellist: List<FamilySquareModel>) {
        // Clearing before adding replaces the old results rather than appending to them. For
        // example, zero matches calls showEmpty, while three matches calls showContent with three
        // rows.
        mList.clear()
        mList.addAll(familySquareModellist)
        if (mList.isEmpty()) {
            psl_state.showEmpty()
        } else {
            psl_state.showContent()
        }
        // The adapter holds the same mList, so this notify is what redraws the rows after the list
        // is replaced.
        mAdapter!!.notifyDataSetChanged()
    }

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    override fun getPresenter() = FamilySearchPresenter()

    override fun onEnterFamily(familyDetailModel: FamilyDetailModel) {
        RouterUtils.enterFamily(this, familyDetailModel.familyId)
    }

    override fun onJoinClick(familySquareModel: FamilySquareModel) {
        RouterUtils.toJoinFamily(this, familySquareModel.familyId, 1)
    }

    fun initEvents() {
        // The subscription is passed to addDisposable. resType 0 closes this screen, resType 1
        // marks the family with that id as applied in the adapter, and any other value is ignored.
        addDisposable(RxBus.getInstance().subscribe(ApplyFamilyEvent::class.java, Consumer {
            if (it.resType == 0) {
                finish()
            } else if (it.resType == 1) {
                mAdapter?.updateFamilyApplied(it.familyId)
            }
        }))
    }

    override fun getFamilySearchFailed() {
        // On failure, mList and the adapter are left as they were, and only the page state
        // switches to the network error view.
        psl_state.showNetError()
    }
}
