/*
 * Drives the wheel room through TurnTableView: it loads the table config and red packet, joins a
 * round, and records typed messages before they are sent. Every call goes through request, which
 * applies ApiTransformer, keeps the subscription in the presenter's disposables, and hands the
 * data or the ApiException to the given lambdas.
 */
package com.meldatra.flower.ui.turntable

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.http.model.RedPacketModel
import com.meldatra.flower.http.model.TurnActivityConfigModel
import com.meldatra.flower.http.request.ImRecortRequest
import com.meldatra.flower.utils.ToastUtils
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import e.y.a.g.ApiTransformer
import io.reactivex.Observable
import lib.app.core.http.ApiObserver
import lib.app.core.http.HttpClient

/**
 * Loads the room's table and red packet, joins a round (the fee is paid in power) and records the
 * typed messages before they go out to the room.
 */
class TurnTablePresenter : BasePresenter<TurnTableView>() {

    /**
     * done may receive null when the answer carries no data, so each caller decides what null
     * means.
     */
    private fun <T> request(call: Observable<HttpBaseModel<T>>, done: (T?) -> Unit, failed: (ApiException) -> Unit) {
        addDisposable(ApiTransformer.apply(call).subscribeWith(object : ApiObserver<HttpBaseModel<T>>() {
            override fun onSuccess(result: HttpBaseModel<T>) {
                done(result.data)
            }

            override fun onError(e: ApiException) {
                failed(e)
            }
        }))
    }

    fun getTableConfig(roomId: Long, refresh: Boolean = false) {
        // A success with null data counts as a failure, so the view gets the config only when it
        // is present; refresh is passed through unchanged.
        request(HttpClient.getService().getTurnTableConfig(roomId), { data: TurnActivityConfigModel? ->
            if (data == null) view?.getTableConfigFailed() else view?.getTableConfigSucceed(data, refresh)
        }, { view?.getTableConfigFailed() })
    }

    fun queryPacket(roomId: Long) {
        request(HttpClient.getService().queryTurnTablePacket(roomId), { data: RedPacketModel? ->
            if (data == null) view?.queryPacketFailed() else view?.queryPacketSucceed(data)
        }, { view?.queryPacketFailed() })
    }

    /** A failure other than a too-low balance (which the room offers power for) is only told. */
    fun joinTurnTable(roomId: Long, turn: Long) {
        view?.showCoverLoading()
        // The loading is hidden on both paths before the result is reported; a success ignores the
        // answer's data.
        request(HttpClient.getService().joinTurnTable(roomId, turn), {
            view?.hideCoverLoading()
            view?.joinTurnTableSucceed()
        }, { e ->
            view?.hideCoverLoading()
            // Code 300008 skips the toast and leaves that case to the view; joinTurnTableFailed
            // still receives every failure.
            if (e.code != 300008) {
                ToastUtils.getInstance().showToast(e.errorMessage)
            }
            view?.joinTurnTableFailed(e)
        })
    }

    fun sendMessage(req: ImRecortRequest, message: ChatRoomMessage) {
        // The chat-room message goes out only after the backend records it; if recording fails,
        // the message is never sent and a toast shows why.
        request(HttpClient.getService().recordTurnTableMessage(req), { TurnMessageUtils.sendMessage(message) },
            { e -> ToastUtils.getInstance().showToast(e.errorMessage) })
    }
}
