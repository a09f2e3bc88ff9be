/*
 * Callbacks from FamilyMemberListPresenter: loading and the first page, later pages, and confirmed
 * role or mute changes carried in the very request that was sent. Failed role or mute changes have
 * no callback.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyMemberListModel
import com.meldatra.flower.http.request.FamilyMembersMuteReq
import com.meldatra.flower.http.request.SetFamilyMemberPermsReq

interface FamilyMemberListView : MvpView {
    fun showLoading()

    fun getDataSucceed(data: FamilyMemberListModel)

    fun getDataFailed(e: ApiException)

    fun getMoreDataSucceed(data: FamilyMemberListModel)

    fun getMoreDataFailed(e: ApiException)

    fun setMemberPermsSucceed(req: SetFamilyMemberPermsReq)

    fun bannedOrUnBannedSucceed(req: FamilyMembersMuteReq)
}
