/*
 * Fetches the init config with the base request parameters and turns every outcome into a single
 * callback call: the config on success, null otherwise. The callback is the only way the result
 * leaves; nothing is cached here.
 */
package com.beltetix.quyouchat.loader

import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse
import com.beltetix.quyouchat.core.api.ApiUrls
import com.beltetix.quyouchat.core.http.HttpClient
import com.beltetix.quyouchat.image.CommonUtils
import com.mt.http.net.HttpBaseResponse
import com.mt.http.net.HttpCallback

/** Loads the init config the server hands out at each start; null when it could not be had. */
object ConfigLoader {
    /**
     * Lets Java call ConfigLoader.load(...) as a static method.
     */
    @JvmStatic
    fun load(callback: (InitCfgResponse.InitCfg?) -> Unit) {
        HttpClient.request(ApiUrls.getUrl("/cfg/initCfg"), CommonUtils.getBaseParams(),
            object : HttpCallback<InitCfgResponse>(InitCfgResponse::class.java) {
                override fun onSuccess(response: HttpBaseResponse) {
                    // A response counts only when its result is 1. Any other result gives null,
                    // the same as a network failure.
                    callback(if (response.result == 1) (response as InitCfgResponse).data else null)
                }

                override fun onFailure(error: Throwable) {
                    callback(null)
                }
            })
    }
}
