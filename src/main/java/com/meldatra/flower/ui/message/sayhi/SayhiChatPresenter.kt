/*
 * Backs the greeting chat with two sources: the NIM SDK's local message store for the history, and
 * the app's message API for the relation and VIP data. Both history loads go through query, which
 * asks the store for up to page messages older than an anchor and hands the result, possibly null,
 * to the matching view callback. The first load anchors on an empty message stamped
 * Long.MAX_VALUE, so it starts from the newest message. A later load anchors on the oldest message
 * already shown.
 */
package com.meldatra.flower.ui.message.sayhi

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.http.model.RelationInfo
import com.meldatra.flower.http.model.TargetUserBaseInfo
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerMessageApi

/**
 * Loads the greeting chat: its stored messages a page at a time, the two users' relation (the
 * greetings left) and the other user's VIP level.
 */
class SayhiChatPresenter : BasePresenter<SayhiChatView>() {
    /**
     * Number of messages asked for per history query.
     */
    private val page = 20

    fun loadImData(contact: RecentContact) =
        query(MessageBuilder.createEmptyMessage(contact.contactId, contact.sessionType, Long.MAX_VALUE)) { view?.getImDataSucceed(it) }

    /**
     * When there is no oldest message yet, this falls back to the same newest-first anchor that
     * loadImData uses.
     */
    fun loadMoreImData(oldest: IMMessage?, userId: String, sessionType: SessionTypeEnum) =
        query(oldest ?: MessageBuilder.createEmptyMessage(userId, sessionType, Long.MAX_VALUE)) { view?.getMoreImDataSucceed(it) }

    private fun query(anchor: IMMessage, onLoaded: (List<IMMessage>?) -> Unit) {
        NIMClient.getService(MsgService::class.java).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, page, true)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                // The code and the exception are ignored, so every outcome reaches onLoaded, and a
                // failure shows only in whatever result holds.
                override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) = onLoaded(result)
            })
    }

    fun requestRelation(userId: String) {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getRelation(userId))
            .subscribeWith(object : ApiObserver<HttpBaseModel<RelationInfo>>() {
                override fun onSuccess(result: HttpBaseModel<RelationInfo>) {
                    // A response without data calls neither the success nor the failure callback.
                    result.data?.let { view?.getRelationSucceed(it) }
                }

                override fun onError(e: ApiException) {
                    view?.getRelationFailed()
                }
            }))
    }

    fun requestVipType(userId: String) {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getChatUserInfo(userId))
            .subscribeWith(object : ApiObserver<HttpBaseModel<TargetUserBaseInfo>>() {
                override fun onSuccess(result: HttpBaseModel<TargetUserBaseInfo>) {
                    // Missing data is reported as VIP type -1 rather than as a failure.
                    view?.getVipTypeSucceed(result.data?.vipType ?: -1)
                }

                override fun onError(e: ApiException) {
                    view?.getVipTypeFailed()
                }
            }))
    }
}
