package com.meldatra.flower.ui.dynamic

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.model.DynamicListModel

/**
 * One user's posts: the first page, a refresh, the next page.
 */
interface DynamicListView : MvpView {
    fun showLoadingState()

    fun showEmptyState()

    fun finishRefreshing()

    fun finishLoadingMore()

    fun onGetDataSucceed(t: DynamicListModel)

    fun onRefreshSucceed(t: DynamicListModel)

    fun onLoadMoreSucceed(t: DynamicListModel)
}
