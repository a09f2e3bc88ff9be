package com.meldatra.flower.ui.message.family

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.model.FamilyDetailModel
import com.meldatra.flower.http.model.FamilyRecommendsModel
import com.meldatra.flower.http.model.FamilySquareModel

/**
 * The family square: the families to join, the user's own family and a recommended one.
 */
interface FamilySquareView : MvpView {
    fun getFamilySquareSucceed(familySquareModellist: List<FamilySquareModel>)

    fun getFamilySquareFailed()

    fun getFamilyDetailSucceed(familyDetailModel: FamilyDetailModel)

    fun getFamilyDetailFailed()

    fun getRecommendsFamilySucceed(data: FamilyRecommendsModel)

    fun getRecommendsFamilyFailed()
}
