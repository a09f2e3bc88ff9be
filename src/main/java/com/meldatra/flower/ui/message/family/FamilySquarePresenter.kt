/*
 * Loads the square list and the user's own family as two separate requests, each reported to the
 * view on its own. When getMyFamily returns no family, getRecommends is chained to offer one
 * instead, so one call ends in either the user's family or a recommendation. handleFamilyJoined
 * reruns both loads after a join.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyDetailModel
import com.meldatra.flower.http.model.FamilyRecommendsModel
import com.meldatra.flower.http.model.FamilySquareModel
import com.meldatra.flower.http.model.HttpBaseModel
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerMessageApi

/**
 * Loads the families to join and the user's own family; a user without one is offered a
 * recommended family.
 */
class FamilySquarePresenter : BasePresenter<FamilySquareView>() {
    fun getFamilySquare() {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getFamilySquare())
            .subscribeWith(object : ApiObserver<HttpBaseModel<List<FamilySquareModel>>>() {
                override fun onSuccess(result: HttpBaseModel<List<FamilySquareModel>>) {
                    // Null data is shown as an empty square, not a failure.
                    view?.getFamilySquareSucceed(result.data ?: emptyList())
                }

                override fun onError(e: ApiException) {
                    view?.getFamilySquareFailed()
                }
            }))
    }

    fun getFamilyDetail() {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getMyFamily())
            .subscribeWith(object : ApiObserver<HttpBaseModel<FamilyDetailModel>>() {
                override fun onSuccess(result: HttpBaseModel<FamilyDetailModel>) {
                    val family = result.data
                    // Having no family is not an error here. It triggers the recommendation
                    // request instead.
                    if (family != null) view?.getFamilyDetailSucceed(family) else getRecommends()
                }

                override fun onError(e: ApiException) {
                    view?.getFamilyDetailFailed()
                }
            }))
    }

    private fun getRecommends() {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getRecommendFamily())
            .subscribeWith(object : ApiObserver<HttpBaseModel<FamilyRecommendsModel>>() {
                override fun onSuccess(result: HttpBaseModel<FamilyRecommendsModel>) {
                    // A null recommendation is dropped without any callback, success or failure.
                    result.data?.let { view?.getRecommendsFamilySucceed(it) }
                }

                override fun onError(e: ApiException) {
                    view?.getRecommendsFamilyFailed()
                }
            }))
    }

    /** The user was let into a family: the square and the user's family are loaded again. */
    fun handleFamilyJoined(familyId: Int) {
        // Both loads run again, so the list's buttons and the user's family update together.
        getFamilySquare()
        getFamilyDetail()
    }
}
