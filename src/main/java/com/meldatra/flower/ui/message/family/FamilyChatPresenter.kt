/*
 * Connects the family chat screen to two sources. Backend calls (home data, sign-in, red
 * envelopes, reports) go through ApiTransformer, are registered with addDisposable and report to a
 * success or failure callback on the view. The NIM SDK supplies the team and its message history.
 * getFamilyChatInfo stores the team id that loadMessages and setRecentContact fall back on, so it
 * must run before paging. History comes from one shared query that walks back from an anchor
 * message PAGE_SIZE messages at a time, and backend failures toast the server's error text before
 * the failure callback.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.BasePresenter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.CheckFamilyRedModel
import com.meldatra.flower.http.model.FamilyHomeModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.http.model.ReceiveRedModel
import com.meldatra.flower.http.request.ViolationReporteReq
import com.meldatra.flower.utils.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.TeamService
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerFamilyApi

/**
 * The family chat's data: the user's state in the family from the backend, the team and its
 * messages from the IM, a page of PAGE_SIZE older messages at a time, and the daily sign-in, red
 * envelopes and rule-breaking reports.
 */
class FamilyChatPresenter : BasePresenter<FamilyChatView>() {
    /**
     * Team id of the family's IM session, set by getFamilyChatInfo. While it is null, loadMessages
     * does nothing and setRecentContact works only with a contact.
     */
    private var familyTid: String? = null

    /**
     * refreshTime is passed to the home request unchanged, and the response data goes straight to
     * the view.
     */
    fun loadFamilyInfo(familyId: Int, refreshTime: Long) {
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.getHome(familyId, refreshTime))
            .subscribeWith(object : ApiObserver<HttpBaseModel<FamilyHomeModel>>() {
                override fun onSuccess(result: HttpBaseModel<FamilyHomeModel>) {
                    view?.getFamilyChatInfoSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.getErrorMessage())
                    view?.getFamilyChatInfoFailed()
                }
            }))
    }

    /**
     * The id is stored before the lookup, so later paging uses it even when the team is not found.
     */
    fun getFamilyChatInfo(familyTid: String) {
        this.familyTid = familyTid
        // queryTeamBlock answers synchronously. A null team takes the failure callback.
        val team = NIMClient.getService(TeamService::class.java).queryTeamBlock(familyTid)
        if (team != null) view?.getChatInfoSucceed(team) else view?.getChatInfoFailed()
    }

    /** The chat is opened: its latest messages are shown. */
    fun setRecentContact(contact: RecentContact?) {
        // The contact's id is used before the stored team id. With neither, nothing is loaded and
        // the view gets no callback.
        val tid = contact?.contactId ?: familyTid ?: return
        // The anchor is stamped one millisecond ahead, so a message stamped at this very
        // millisecond still counts as older and lands in the first page.
        query(MessageBuilder.createEmptyMessage(tid, SessionTypeEnum.Team, System.currentTimeMillis() + 1)) {
            view?.getFamilyMessageSucceed(it)
        }
    }

    /** The page of messages older than the anchor (the latest ones when there is none). */
    fun loadMessages(anchor: IMMessage?) {
        // Without a stored team id there is nothing to page, and the view is not called back.
        val tid = familyTid ?: return
        // A null anchor means the first page, with the same future-stamped empty anchor as
        // setRecentContact. Otherwise the next page ends just before the given message, since the
        // query runs in the QUERY_OLD direction.
        val from = anchor ?: MessageBuilder.createEmptyMessage(tid, SessionTypeEnum.Team, System.currentTimeMillis() + 1)
        query(from) { view?.getMoreMessageSucceed(it) }
    }

    /**
     * Shared history fetch: up to PAGE_SIZE messages older than the anchor, with true asking for
     * ascending time order.
     */
    private fun query(anchor: IMMessage, done: (ArrayList<IMMessage>) -> Unit) {
        NIMClient.getService(MsgService::class.java)
            .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                    // The result code and exception are not checked. A failed query reaches the
                    // view as an empty list, the same as having no older messages.
                    done(ArrayList(result ?: emptyList()))
                }
            })
    }

    /**
     * On success a fixed toast is shown before the view is told. On failure the server's error
     * text is shown instead.
     */
    fun signIn(familyId: Int) {
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.signIn(familyId))
            .subscribeWith(object : ApiObserver<HttpBaseModel<Any>>() {
                override fun onSuccess(result: HttpBaseModel<Any>) {
                    ToastUtils.getInstance().show("签到成功")
                    view?.familyDailyCheckSucceed()
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.getErrorMessage())
                    view?.familyDailyCheckFailed()
                }
            }))
    }

    fun checkFamilyRed(redId: Long, imMessage: IMMessage) {
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.checkRed(redId))
            .subscribeWith(object : ApiObserver<HttpBaseModel<CheckFamilyRedModel>>() {
                override fun onSuccess(result: HttpBaseModel<CheckFamilyRedModel>) {
                    // redId and the message are handed back with the check result, so the view
                    // knows which envelope and which chat message the answer belongs to.
                    view?.checkFamilyRedSucceed(redId, result.data, imMessage)
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.getErrorMessage())
                    view?.checkFamilyRedFailed()
                }
            }))
    }

    /**
     * Claims the envelope. The view receives the claim result, and failures toast the error first.
     */
    fun receiveRed(redId: Long) {
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.receiveRed(redId))
            .subscribeWith(object : ApiObserver<HttpBaseModel<ReceiveRedModel>>() {
                override fun onSuccess(result: HttpBaseModel<ReceiveRedModel>) {
                    view?.receiveRedSucceed(result.data)
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.getErrorMessage())
                    view?.receiveRedFailed()
                }
            }))
    }

    /** A message with banned words was kept back: the family's managers hear of it. */
    fun reportViolation(content: String, familyId: Int) {
        // The observer overrides nothing, so neither success nor error reaches the view or a
        // toast.
        addDisposable(ApiTransformer.apply(FlowerFamilyApi.reportViolation(ViolationReporteReq(content, familyId)))
            .subscribeWith(object : ApiObserver<HttpBaseModel<Any>>() {}))
    }

    companion object {
        /**
         * Limit for every history query, both the first page and each older one.
         */
        const val PAGE_SIZE = 20
    }
}
