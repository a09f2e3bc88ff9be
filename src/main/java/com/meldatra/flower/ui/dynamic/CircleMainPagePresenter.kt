/*
 * Fetches a circle's posts through FlowerDestinyApi.getCircleDynamics and reports to
 * CircleMainPageView. The three public calls share load and differ only in the cursor, null for
 * the first page, and in which view callbacks the success and failure lambdas call. Only
 * fetchDynamicList shows the loading state first.
 */
package com.meldatra.flower.ui.dynamic

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.DynamicListModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.utils.ToastUtils
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerDestinyApi

/**
 * Loads a circle's posts a page at a time.
 */
class CircleMainPagePresenter : BasePresenter<CircleMainPageView>() {

    private fun load(circleId: String?, cursor: String?, done: (CircleMainPageView, DynamicListModel) -> Unit, failed: (CircleMainPageView) -> Unit) {
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.getCircleDynamics(circleId, cursor))
            .subscribeWith(object : ApiObserver<HttpBaseModel<DynamicListModel>>() {
                override fun onSuccess(result: HttpBaseModel<DynamicListModel>) {
                    // The view is read when the reply arrives; with none attached the result is
                    // dropped.
                    view?.let { done(it, result.data) }
                }

                override fun onError(e: ApiException) {
                    // The toast shows even with no view attached; the failure callback then runs
                    // only when a view is there.
                    ToastUtils.getInstance().show(e.errorMessage)
                    view?.let { failed(it) }
                }
            }))
    }

    fun fetchDynamicList(circleId: String?) {
        view?.showLoading()
        load(circleId, null, { v, t -> v.getDataSucceed(t) }, { it.getDataFailed() })
    }

    fun refreshDynamicList(circleId: String?) {
        // The same first-page request as fetchDynamicList, but without the loading state.
        load(circleId, null, { v, t -> v.refreshSucceed(t) }, { it.refreshFailed() })
    }

    fun loadMoreDynamicList(circleId: String?, cursor: String) {
        load(circleId, cursor, { v, t -> v.loadMoreSucceed(t) }, { it.loadMoreFailed() })
    }
}
