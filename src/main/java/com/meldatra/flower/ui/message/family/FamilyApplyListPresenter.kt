/*
 * Loads the first page of applications with a null cursor, and later pages with the cursor the
 * caller passes. Each kind of load reports to its own success and failure callbacks. Answering an
 * application shows a cover loading that is hidden before the view is updated in either outcome.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyApplyListModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.http.request.ApplyActionReq
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerFamilyApi

/** The applications to join a family, page by page, and a manager's answer to one. */
class FamilyApplyListPresenter : BasePresenter<FamilyApplyListView>() {
    fun getApplyList(familyId: Int) {
        // Only the first-page load shows the loading state; loading more does not.
        view?.showLoading()
        // A null cursor asks for the first page.
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.getApplyList(familyId, null))
            .subscribeWith(object : ApiObserver<HttpBaseModel<FamilyApplyListModel>>() {
                override fun onSuccess(result: HttpBaseModel<FamilyApplyListModel>) {
                    view?.getDataSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    view?.getDataFailed(e)
                }
            }))
    }

    fun loadMoreApplyList(familyId: Int, cursor: String) {
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.getApplyList(familyId, cursor))
            .subscribeWith(object : ApiObserver<HttpBaseModel<FamilyApplyListModel>>() {
                override fun onSuccess(result: HttpBaseModel<FamilyApplyListModel>) {
                    view?.loadMoreSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    view?.loadMoreFailed(e)
                }
            }))
    }

    /** checkStatus 1 agrees, 2 refuses; an application no longer there leaves the list. */
    fun auditApply(checkStatus: Int, id: Long) {
        // The cover loading is hidden in both callbacks before the list changes.
        view?.showCoverLoading()
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.auditApply(ApplyActionReq(checkStatus, id)))
            .subscribeWith(object : ApiObserver<HttpBaseModel<Any>>() {
                override fun onSuccess(result: HttpBaseModel<Any>) {
                    view?.hideCoverLoading()
                    // On success, the row is marked with the same status that was sent.
                    view?.actioned(id, checkStatus)
                }

                override fun onError(e: ApiException) {
                    view?.hideCoverLoading()
                    // Any failed audit, whatever the error, takes the application out of the list.
                    view?.remove(id)
                }
            }))
    }
}
