package com.meldatra.flower.ui.message.family

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyApplyListModel

interface FamilyApplyListView : MvpView {
    fun showLoading()

    fun getDataSucceed(data: FamilyApplyListModel)

    fun getDataFailed(e: ApiException)

    fun loadMoreSucceed(data: FamilyApplyListModel)

    fun loadMoreFailed(e: ApiException)

    /** The application was agreed to (checkStatus 1) or refused (2). */
    fun actioned(id: Long, checkStatus: Int)

    /** The application is gone (the applicant joined another family or withdrew). */
    fun remove(id: Long)
}
