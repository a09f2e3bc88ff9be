/*
 * Callbacks the rule-breakers screen gets from IllegalMemberListPresenter: the list load or its
 * failure, and each confirmed mute or permission change together with the request that succeeded.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.IllegalMemberListModel
import com.meldatra.flower.http.request.FamilyMembersMuteReq
import com.meldatra.flower.http.request.SetFamilyMemberPermsReq

interface IllegalMemberListView : MvpView {
    fun showLoading()

    fun getDataSucceed(data: IllegalMemberListModel)

    fun getDataFailed(e: ApiException)

    fun bannedOrUnBannedSucceed(req: FamilyMembersMuteReq)

    fun setMemberPermsSucceed(req: SetFamilyMemberPermsReq)
}
