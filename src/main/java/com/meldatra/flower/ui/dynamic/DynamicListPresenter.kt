/*
 * Fetches one user's posts through FlowerDestinyApi.getUserDynamics and reports to
 * DynamicListView. Every public call goes through load, which takes the cursor, null for the first
 * page, and two lambdas choosing the view callbacks for success and failure. Only loadDynamicList
 * shows the loading state, and a failed first load shows the empty state.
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
 * Loads a user's posts a page at a time.
 */
class DynamicListPresenter : BasePresenter<DynamicListView>() {

    private fun load(userId: String?, cursor: String?, done: (DynamicListView, DynamicListModel) -> Unit, failed: (DynamicListView) -> Unit) {
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.getUserDynamics(userId, cursor))
            .subscribeWith(object : ApiObserver<HttpBaseModel<DynamicListModel>>() {
                override fun onSuccess(result: HttpBaseModel<DynamicListModel>) {
                    // result.data goes unchanged to the chosen callback; nothing runs when no view
                    // is attached.
                    view?.let { done(it, result.data) }
                }

                override fun onError(e: ApiException) {
                    // The error is toasted whatever the view state; the failure lambda needs an
                    // attached view.
                    ToastUtils.getInstance().show(e.errorMessage)
                    view?.let { failed(it) }
                }
            }))
    }

    fun loadDynamicList(userId: String?) {
        view?.showLoadingState()
        load(userId, null, { v, t -> v.onGetDataSucceed(t) }, { it.showEmptyState() })
    }

    fun reloadDynamicList(userId: String?) {
        // Asks for the first page again, without the loading state.
        load(userId, null, { v, t -> v.onRefreshSucceed(t) }, { it.finishRefreshing() })
    }

    fun loadMoreDynamicList(userId: String?, cursor: String) {
        load(userId, cursor, { v, t -> v.onLoadMoreSucceed(t) }, { it.finishLoadingMore() })
    }
}
