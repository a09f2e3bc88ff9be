/*
 * Each time a view is attached, requests the running activity's info. Non-null data reaches the
 * view if one is still attached; a failure is only logged.
 */
package com.meldatra.flower.ui.message

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.ActModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.util.LogUtils
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.HttpClient

/**
 * Loads the running activity (if any) once the message tab is attached.
 */
class MessageCenterPresenter : BasePresenter<MessageCenterView>() {
    override fun attachView(view: MessageCenterView?) {
        super.attachView(view)
        addDisposable(ApiTransformer.apply(HttpClient.getService().getActInfo())
            .subscribeWith(object : ApiObserver<HttpBaseModel<ActModel>>() {
                override fun onSuccess(result: HttpBaseModel<ActModel>) {
                    // The view is read when the answer arrives, so nothing happens when the
                    // presenter has no view by then or the data is null.
                    result.data?.let { this@MessageCenterPresenter.view?.getActInfoSucceed(it) }
                }

                override fun onError(e: ApiException) {
                    // The view is not told about failures.
                    LogUtils.e("MessageCenterPresenter", e.message)
                }
            }))
    }
}
