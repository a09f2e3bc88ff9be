/*
 * Callbacks for FamilyMembersByGroupPresenter's single request: loading, then either the grouped
 * data or the error.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyMembersByGroupModel

interface FamilyMembersByGroupView : MvpView {
    fun showLoading()

    fun getDataSucceed(data: FamilyMembersByGroupModel)

    fun getDataFailed(e: ApiException)
}
