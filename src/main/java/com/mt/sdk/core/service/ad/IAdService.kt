/*
 * Ad contract on ARouter's IProvider: initAd takes a Context, and showRewardAd takes an Activity
 * and a no-argument callback.
 */
package com.mt.sdk.core.service.ad

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IAdService : IProvider {


    fun showRewardAd(activity: Activity, callback: () -> Unit)

    fun initAd(context: Context)



}
