package com.meldatra.flower.ui.dynamic

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.model.DynamicListModel

/**
 * A circle's feed: the first page with the announcement, a refresh, the next page.
 */
interface CircleMainPageView : MvpView {
    fun showLoading()

    fun getDataSucceed(data: DynamicListModel)

    fun getDataFailed()

    fun refreshSucceed(data: DynamicListModel)

    fun refreshFailed()

    fun loadMoreSucceed(data: DynamicListModel)

    fun loadMoreFailed()
}
