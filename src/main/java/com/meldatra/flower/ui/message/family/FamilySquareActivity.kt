/*
 * Shows a list of families and lets the user view, join, search for or create one. initData asks
 * the presenter for the list and for the user's own family detail, and the results come back
 * through the view callbacks. Those callbacks refill mList, which the adapter shares, and pass the
 * detail to the adapter. While a detail is held, join taps are ignored. Bus subscriptions close
 * the screen or update items when create, apply or join events arrive. Creating a family must
 * first pass an identity check and a recharge-limit check before the guide dialog appears.
 */
package com.meldatra.flower.ui.message.family

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.meldatra.flower.R
import com.meldatra.flower.http.model.FamilyDetailModel
import com.meldatra.flower.http.model.FamilyRecommendsModel
import com.meldatra.flower.http.model.FamilySquareModel
import com.meldatra.flower.http.model.UserAccount
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.ApplyFamilyEvent
import com.meldatra.flower.rxbus.event.CreateFamilySucceedEvent
import com.meldatra.flower.rxbus.event.FamilyJoinedSucceedEvent
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.utils.FamilyHelper
import com.meldatra.flower.helper.PayManager
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.widget.dialog.ConfirmDialog
import com.meldatra.flower.widget.dialog.FamilyGuideDialog
import com.meldatra.flower.widget.dialog.FamilyRecommendDialog
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_family_square.*

class FamilySquareActivity: MvpActivity<FamilySquareView, FamilySquarePresenter>(), FamilySquareView, FamilySquareAdapter.OnFamilySquareClickListener {

    var mAdapter: FamilySquareAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    // Null until getFamilyDetailSucceed stores the user's family; while it is set, onJoinClick
    // returns early.
    var mFamilyDetailModel: FamilyDetailModel? = null
    // The adapter holds this same instance, so it is refilled in place; assigning a new list would
    // leave the adapter showing the old rows.
    var mList = ArrayList<FamilySquareModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_family_square
    }

    override fun getMvpView(): FamilySquareView {
        return this
    }

    override fun getPresenter(): FamilySquarePresenter {
        return FamilySquarePresenter()
    }

    override fun changeActionBar() {
        act_bar.setMode(-1)
        act_bar.setMainColor(R.color.white)
    }

    override fun initData() {
        presenter.getFamilySquare()
        presenter.getFamilyDetail()
    }

    override fun initView() {

        psl_state.setOnPageStateClickListener(this)
        // Both refresh and load-more gestures are off, so the list is not reloaded by swiping.
        srl_refresh.setEnableLoadMore(false)
        srl_refresh.setEnableRefresh(false)
        mLayoutManager = LinearLayoutManager(this)
        rv_list.layoutManager = mLayoutManager
        // The adapter gets the current detail, which may still be null; a later detail reaches it
        // through setFamilyDetailModel.
        mAdapter = FamilySquareAdapter(this, mFamilyDetailModel, mList, this)
        rv_list.adapter = mAdapter
        initEvents()
    }

    override fun onJoinClick(familySquareModel: FamilySquareModel) {
        // 已有家族时不再申请加入
        if(mFamilyDetailModel != null)
            return
        FamilyHelper.applyJoin(1, familySquareModel.familyId)
    }

    override fun onEnterFamily(familyDetailModel: FamilyDetailModel) {
        //直接进入family
        RouterUtils.toFamilyHome(this, familyDetailModel.familyId)
        // Closes the square after routing, so going back from family home does not return here.
        finishActivity()

    }

    @OnClick(R.id.tv_create_family)
    fun createFamilyClick() {
        val account: UserAccount = AccountManager.getUserAccount()
        val info = AccountManager.getUserSettingInfo()
        // Checks run in order and each failing check shows its dialog and returns, so the guide
        // dialog appears only when both the identity and recharge checks pass.
        if (!account.isIdentityCheck) {
            ConfirmDialog.create(this,
                    "", ResourceUtils.getString(R.string.no_certification_cannot_create_family),
                    ResourceUtils.getString(R.string.certification),
                    ResourceUtils.getString(R.string.cancel_create),
                object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm(it: ConfirmDialog) {
                        RouterUtils.toCertification(this@FamilySquareActivity)
                    }
                }, null)
                .show()
            return
        }
        if (!info.isEnoughFamilyLimit) {
            // createFamilyLimit fills the placeholder in the localized message, telling the user
            // the amount needed.
            val format = String.format(ResourceUtils.getString(R.string.recharge_not_enough_cannot_create_family), info.createFamilyLimit)
            val dialog = ConfirmDialog.create(this, "",
                format,
                ResourceUtils.getString(R.string.get_diamond),
                ResourceUtils.getString(R.string.cancel_create),
                object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm(it: ConfirmDialog) {
                        PayManager.getInstance().showRecharge(this@FamilySquareActivity, false)
                    }
                },
                null)
            dialog.setConfirmBackground(R.drawable.shape_solid_ff9d20_2_f5ba06_50dp_corners_bg)
            dialog.show()
            return
        }
        //展示提示dialog
        val dialog = FamilyGuideDialog.create(activity, object : FamilyGuideDialog.OnGuideListener {
            override fun onConfirm() {
                RouterUtils.toCreateFamily(this@FamilySquareActivity)
            }

        })
        dialog.show()
    }

    fun initEvents(){
        // Each subscription goes through addDisposable, which ties it to this activity.
        this.addDisposable(RxBus.getInstance().subscribe(CreateFamilySucceedEvent::class.java, object: Consumer<CreateFamilySucceedEvent> {
            override fun accept(event: CreateFamilySucceedEvent) {
                //关闭当前界面
                finish()
            }

        }))
        this.addDisposable(RxBus.getInstance().subscribe(ApplyFamilyEvent::class.java, object: Consumer<ApplyFamilyEvent> {
            override fun accept(event: ApplyFamilyEvent) {
                // resType 0 closes the screen, and 1 marks that family's row as applied in the
                // adapter; any other value is ignored.
                if (event.resType == 0) {
                    finishActivity()
                } else if (event.resType == 1) {
                    mAdapter?.updateApplyState(event.familyId)
                }
            }

        }))
        this.addDisposable(RxBus.getInstance().subscribe(FamilyJoinedSucceedEvent::class.java, object: Consumer<FamilyJoinedSucceedEvent> {
            override fun accept(event: FamilyJoinedSucceedEvent) {
                // The presenter handles the joined family id; the screen does no direct work here.
                presenter.handleFamilyJoined(event.familyId)
            }
        }))

    }

    override fun getFamilySquareSucceed(familySquareModellist: List<FamilySquareModel>) {
        mList.clear()
        mList.addAll(familySquareModellist)
        // For example, an empty result shows the empty page, while three families show the
        // content; the adapter is notified either way.
        if (mList.isEmpty()) psl_state.showEmpty() else psl_state.showContent()
        // mAdapter is created in initView, so it must have run before this callback fires.
        mAdapter!!.notifyDataSetChanged()
    }

    override fun getFamilySquareFailed() {
       psl_state.showError()
    }

    @OnClick(R.id.iv_back)
    fun finishActivity() {
        finish()
    }

    override fun getRecommendsFamilySucceed(data: FamilyRecommendsModel) {
        // A familyId of 0 means no recommendation, so no dialog is shown.
        if (data.familyId != 0) {
            FamilyRecommendDialog.create(this, data).show()
        }
    }

    override fun getRecommendsFamilyFailed() {

    }

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    //跳转至家族广场搜索页面
    @OnClick(R.id.iv_search)
    fun searchClick() {
         RouterUtils.toFamilySearch(this)
    }

    override fun getFamilyDetailSucceed(familyDetailModel: FamilyDetailModel) {
        this.mFamilyDetailModel = familyDetailModel
        mAdapter?.setFamilyDetailModel(mFamilyDetailModel)
        if (this.mFamilyDetailModel != null) {
            // Once a detail arrives, rl_right is hidden, and nothing in this class shows it again.
            rl_right.visibility = View.GONE
        }
    }

    override fun getFamilyDetailFailed() {

    }

    override fun onItemClick(familySquareModel: FamilySquareModel) {
        RouterUtils.toFamilyDetail(this, familySquareModel.familyId, 1)
    }
}
