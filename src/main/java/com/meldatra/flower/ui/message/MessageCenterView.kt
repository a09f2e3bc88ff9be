package com.meldatra.flower.ui.message

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.model.ActModel

/**
 * The message tab: it shows the running activity's entrance.
 */
interface MessageCenterView : MvpView {
    fun getActInfoSucceed(data: ActModel)
}
