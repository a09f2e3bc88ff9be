/*
 * Callbacks TurnTablePresenter makes for the wheel room. Each config, packet or join request ends
 * in exactly one success or failed call, and a success with null data arrives as failed.
 */
package com.meldatra.flower.ui.turntable

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.RedPacketModel
import com.meldatra.flower.http.model.TurnActivityConfigModel

/**
 * The wheel-game room as its presenter drives it.
 */
interface TurnTableView : MvpView {
    fun getTableConfigSucceed(data: TurnActivityConfigModel, refresh: Boolean)

    fun getTableConfigFailed()

    fun joinTurnTableSucceed()

    fun joinTurnTableFailed(e: ApiException)

    fun queryPacketSucceed(data: RedPacketModel)

    fun queryPacketFailed()
}
