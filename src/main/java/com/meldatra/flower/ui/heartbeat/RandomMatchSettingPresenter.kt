package com.meldatra.flower.ui.heartbeat

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.utils.ToastUtils
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerDestinyApi

/**
 * Turns one kind of random match on or off. Types: 0 IM chat, 1 voice chat, 2 video chat,
 * 3 video common, 4 video vip, 5 voice common, 6 voice vip. The user's settings change at once;
 * the screen puts them back when the backend refuses.
 */
class RandomMatchSettingPresenter : BasePresenter<RandomMatchSettingView>() {

    fun modifyImChat(open: Boolean, type: Int) {
        val setting = AccountManager.getUserSetting()
        when (type) {
            0 -> setting.isRandomIMChat = open
            1 -> {
                setting.isRandomVoiceChat = open
                setting.isRandomVoiceChatAcceptCommon = open
                setting.isRandomVoiceChatAcceptVip = open
            }
            2 -> {
                setting.isRandomVideoChat = open
                setting.isRandomVideoChatAcceptCommon = open
                setting.isRandomVideoChatAcceptVip = open
            }
            3 -> setting.isRandomVideoChatAcceptCommon = open
            4 -> setting.isRandomVideoChatAcceptVip = open
            5 -> setting.isRandomVoiceChatAcceptCommon = open
            6 -> setting.isRandomVoiceChatAcceptVip = open
        }
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.modifyMatchSetting(type, open))
            .subscribeWith(object : ApiObserver<HttpBaseModel<Any>>() {
                override fun onSuccess(result: HttpBaseModel<Any>) {
                    view?.modifyImChatSucceed(type)
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.errorMessage)
                    view?.modifyImChatFailed(type)
                }
            }))
    }
}
