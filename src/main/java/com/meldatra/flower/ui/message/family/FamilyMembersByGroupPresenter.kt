/*
 * Fetches the grouped members for the picker in one request with no paging. Loading is shown
 * first, then the data or the ApiException goes to the view without a toast, leaving error display
 * to the screen.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyMembersByGroupModel
import com.meldatra.flower.http.model.HttpBaseModel
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerFamilyApi

/** The family's members, grouped under their roles, to pick from. */
class FamilyMembersByGroupPresenter : BasePresenter<FamilyMembersByGroupView>() {
    fun getFamilyMembersByGroup(familyId: Int) {
        view?.showLoading()
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.getMembersByGroup(familyId))
            .subscribeWith(object : ApiObserver<HttpBaseModel<FamilyMembersByGroupModel>>() {
                override fun onSuccess(result: HttpBaseModel<FamilyMembersByGroupModel>) {
                    view?.getDataSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    view?.getDataFailed(e)
                }
            }))
    }
}
