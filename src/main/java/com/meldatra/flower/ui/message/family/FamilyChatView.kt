/*
 * Callbacks that FamilyChatPresenter calls on the chat screen: one success/failure pair per
 * request, plus two message-list deliveries. They are invoked only while a view is attached.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.MvpView
import com.meldatra.flower.http.model.CheckFamilyRedModel
import com.meldatra.flower.http.model.FamilyHomeModel
import com.meldatra.flower.http.model.ReceiveRedModel
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.Team

interface FamilyChatView : MvpView {
    fun getFamilyChatInfoSucceed(data: FamilyHomeModel)

    fun getFamilyChatInfoFailed()

    fun getChatInfoSucceed(param: Team)

    fun getChatInfoFailed()

    /**
     * Gets the newest page when the chat opens. The list is empty when the query fails.
     */
    fun getFamilyMessageSucceed(messageList: ArrayList<IMMessage>)

    /**
     * Gets an older page from loadMessages. An empty list can mean the end of history or a failed
     * query.
     */
    fun getMoreMessageSucceed(messageList: ArrayList<IMMessage>)

    fun familyDailyCheckSucceed()

    fun familyDailyCheckFailed()

    fun checkFamilyRedSucceed(redId: Long, model: CheckFamilyRedModel, imMessage: IMMessage)

    fun checkFamilyRedFailed()

    fun receiveRedSucceed(data: ReceiveRedModel)

    fun receiveRedFailed()
}
