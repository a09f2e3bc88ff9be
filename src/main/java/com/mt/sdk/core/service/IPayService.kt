/*
 * ARouter provider contract that supplies a PayConfig and runs a payment from one.
 */
package com.mt.sdk.core.service

import com.alibaba.android.arouter.facade.template.IProvider
import sdk.pay.core.api.data.model.PayConfig

interface IPayService : IProvider {

    fun getPayConfig(): PayConfig

    fun pay(config: PayConfig)

}
