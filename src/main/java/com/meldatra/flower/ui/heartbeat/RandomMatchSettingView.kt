package com.meldatra.flower.ui.heartbeat

import app.common.base.mvp.MvpView

/**
 * Which random matches the user accepts: the outcome of one change (type as in the presenter).
 */
interface RandomMatchSettingView : MvpView {
    fun modifyImChatSucceed(type: Int)

    fun modifyImChatFailed(type: Int)
}
