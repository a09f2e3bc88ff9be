/*
 * Callbacks of SayhiChatPresenter: the first and the older pages of stored messages, either
 * possibly null; the relation; and the other user's VIP type, which is -1 when the response had
 * none.
 */
package com.meldatra.flower.ui.message.sayhi

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.model.RelationInfo
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The chat with a user being greeted.
 */
interface SayhiChatView : MvpView {
    fun getImDataSucceed(list: List<IMMessage>?)

    fun getMoreImDataSucceed(list: List<IMMessage>?)

    fun getRelationSucceed(relationInfo: RelationInfo)

    fun getRelationFailed()

    fun getVipTypeSucceed(v: Int)

    fun getVipTypeFailed()
}
