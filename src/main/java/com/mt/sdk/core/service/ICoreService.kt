/*
 * One ARouter provider that hands out the ad, user, log, pay, JSON and statistics services through
 * six getters.
 */
package com.mt.sdk.core.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.mt.sdk.core.service.ad.IAdService

interface ICoreService : IProvider {

    fun getAdService(): IAdService
    fun getUserService(): IUserService
    fun getLogService(): ILogService
    fun getPayService(): IPayService
    fun getJsonService(): IJsonService
    fun getStatService(): IStatService


}
