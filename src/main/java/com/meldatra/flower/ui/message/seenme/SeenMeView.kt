/*
 * Callbacks of SeenMePresenter: the first page or its failure, and a later page or its failure.
 */
package com.meldatra.flower.ui.message.seenme

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.model.UserVisitListModel

/**
 * Who saw the user's profile.
 */
interface SeenMeView : MvpView {
    fun getSeenMeSucceed(model: UserVisitListModel)

    fun getSeenMeFailed()

    fun getMoreSucceed(model: UserVisitListModel)

    fun getMoreFailed()
}
