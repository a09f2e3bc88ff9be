/*
 * Results of FamilySearchPresenter.searchFamily: the matched families, possibly none, or a failure
 * with no details.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.model.FamilySquareModel

/**
 * The family search and its results.
 */
interface FamilySearchView : MvpView {
    fun getFamilySearchSucceed(familySquareModellist: List<FamilySquareModel>)

    fun getFamilySearchFailed()
}
