/*
 * Serves the member list screen. The first page is requested with a null cursor and later pages
 * with the cursor the screen passes in. Each result goes to its own view callback, so the screen
 * can replace or append. Role changes and mutes build a request object, send it, and on success
 * hand that same object back to the view so it can update the affected row. Their failures only
 * show a toast.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyMemberListModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.http.request.FamilyMembersMuteReq
import com.meldatra.flower.http.request.SetFamilyMemberPermsReq
import com.meldatra.flower.utils.ToastUtils
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerFamilyApi

/** The family's members page by page, and a manager muting them, changing their role or removing them. */
class FamilyMemberListPresenter : BasePresenter<FamilyMemberListView>() {
    /**
     * Shows loading before the first page. Errors go to the view without a toast, leaving the
     * message to the screen.
     */
    fun getFamilyMembers(familyId: Int) {
        view?.showLoading()
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.getMembers(familyId, null))
            .subscribeWith(object : ApiObserver<HttpBaseModel<FamilyMemberListModel>>() {
                override fun onSuccess(result: HttpBaseModel<FamilyMemberListModel>) {
                    view?.getDataSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    view?.getDataFailed(e)
                }
            }))
    }

    /**
     * No loading indicator for later pages. The cursor is whatever the screen took from the
     * previous page.
     */
    fun getMoreFamilyMembers(familyId: Int, cursor: String) {
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.getMembers(familyId, cursor))
            .subscribeWith(object : ApiObserver<HttpBaseModel<FamilyMemberListModel>>() {
                override fun onSuccess(result: HttpBaseModel<FamilyMemberListModel>) {
                    view?.getMoreDataSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    view?.getMoreDataFailed(e)
                }
            }))
    }

    /** type: the new role (0 member, 1 elder, 2 vice head), -1 removes the member. */
    fun setFamilyMemberRole(familyId: Int, memberId: String, type: Int) {
        // Built once and reused, so the object the view gets on success is exactly the request
        // that was sent.
        val req = SetFamilyMemberPermsReq(familyId, memberId, type)
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.setMemberPerms(req))
            .subscribeWith(object : ApiObserver<HttpBaseModel<Any>>() {
                override fun onSuccess(result: HttpBaseModel<Any>) {
                    // On failure the view is not called, so a row change can rely on this callback
                    // alone.
                    view?.setMemberPermsSucceed(req)
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.getErrorMessage())
                }
            }))
    }

    /** type 1 mutes for the minutes, 0 lifts the mute. */
    fun muteFamilyMember(familyId: Int, memberId: String, minutes: Int?, type: Int) {
        // minutes is nullable and is sent as given. With type 0 there is no duration to give.
        val req = FamilyMembersMuteReq(familyId, memberId, minutes, type)
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.muteMember(req))
            .subscribeWith(object : ApiObserver<HttpBaseModel<Any>>() {
                override fun onSuccess(result: HttpBaseModel<Any>) {
                    // As with roles, the sent request comes back, so the view knows the member and
                    // the new state.
                    view?.bannedOrUnBannedSucceed(req)
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.getErrorMessage())
                }
            }))
    }
}
