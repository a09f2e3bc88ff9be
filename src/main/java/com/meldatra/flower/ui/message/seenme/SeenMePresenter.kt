/*
 * The three entry points all go through load, which fetches the visits after a cursor and sends
 * the result to either the first-page or the later-page callbacks. A cursor of 0 marks the first
 * page, used by both the initial load and the pull refresh. Only the initial load shows the cover
 * loading.
 */
package com.meldatra.flower.ui.message.seenme

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.http.model.UserVisitListModel
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerMessageApi

/**
 * Loads the visitors a page at a time: the first page (with the cover loading, or on a pull) and
 * the page after a cursor.
 */
class SeenMePresenter : BasePresenter<SeenMeView>() {
    fun getSeenMe() {
        view?.showCoverLoading()
        load(0, true)
    }

    fun refreshSeenMe() = load(0, true)

    fun getMore(cursor: Long) = load(cursor, false)

    private fun load(cursor: Long, first: Boolean) {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getVisits(cursor))
            .subscribeWith(object : ApiObserver<HttpBaseModel<UserVisitListModel>>() {
                override fun onSuccess(result: HttpBaseModel<UserVisitListModel>) {
                    // Returns early when the view is gone. hideCoverLoading runs on every result,
                    // including refreshes and later pages, where nothing showed it.
                    val v = view ?: return
                    v.hideCoverLoading()
                    if (first) v.getSeenMeSucceed(result.data) else v.getMoreSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    val v = view ?: return
                    v.hideCoverLoading()
                    if (first) v.getSeenMeFailed() else v.getMoreFailed()
                }
            }))
    }
}
