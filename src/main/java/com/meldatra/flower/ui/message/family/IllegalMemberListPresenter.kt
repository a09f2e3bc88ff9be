/*
 * Drives the rule-breakers screen over the family API with three requests: one loads the list, one
 * mutes or unmutes a member, and one changes a member's permissions. Each request goes through
 * ApiTransformer and is registered with addDisposable, and results reach the view only through
 * view?, so nothing is called while view is null. The mute and permission calls show the cover
 * loading first and hide it on both outcomes. On success they pass the request they sent back to
 * the view; a failure is only toasted.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.http.model.IllegalMemberListModel
import com.meldatra.flower.http.request.FamilyMembersMuteReq
import com.meldatra.flower.http.request.SetFamilyMemberPermsReq
import com.meldatra.flower.utils.ToastUtils
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerFamilyApi

/** The members who broke the family's rules, and a manager muting or removing them. */
class IllegalMemberListPresenter : BasePresenter<IllegalMemberListView>() {
    /**
     * Shows the list loading, then fetches the family's violators with null as the second
     * argument; nothing here hides that loading, and only getDataSucceed or getDataFailed follows.
     */
    fun getIllegalMemberList(familyId: Int) {
        view?.showLoading()
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.getViolators(familyId, null))
            .subscribeWith(object : ApiObserver<HttpBaseModel<IllegalMemberListModel>>() {
                override fun onSuccess(result: HttpBaseModel<IllegalMemberListModel>) {
                    view?.getDataSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    view?.getDataFailed(e)
                }
            }))
    }

    /** type 1 mutes for the minutes, 0 lifts the mute. */
    fun muteMember(familyId: Int, memberId: String, minutes: Int?, type: Int) {
        // The request is built first and kept, so the same instance reaches
        // bannedOrUnBannedSucceed and the view can read which member and which type succeeded;
        // minutes may be null.
        val req = FamilyMembersMuteReq(familyId, memberId, minutes, type)
        view?.showCoverLoading()
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.muteMember(req))
            .subscribeWith(object : ApiObserver<HttpBaseModel<Any>>() {
                override fun onSuccess(result: HttpBaseModel<Any>) {
                    view?.hideCoverLoading()
                    view?.bannedOrUnBannedSucceed(req)
                }

                override fun onError(e: ApiException) {
                    view?.hideCoverLoading()
                    ToastUtils.getInstance().show(e.getErrorMessage())
                }
            }))
    }

    /** type -1 removes the member from the family. */
    fun setMemberPerms(familyId: Int, memberId: String, type: Int) {
        // As with muting, the sent request is handed back on success, so the view learns the
        // member and the type, for example -1 for a removal.
        val req = SetFamilyMemberPermsReq(familyId, memberId, type)
        view?.showCoverLoading()
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.setMemberPerms(req))
            .subscribeWith(object : ApiObserver<HttpBaseModel<Any>>() {
                override fun onSuccess(result: HttpBaseModel<Any>) {
                    view?.hideCoverLoading()
                    view?.setMemberPermsSucceed(req)
                }

                override fun onError(e: ApiException) {
                    view?.hideCoverLoading()
                    ToastUtils.getInstance().show(e.getErrorMessage())
                }
            }))
    }
}
