/*
 * ARouter provider contract for logging a nullable message along with a nullable object.
 */
package com.mt.sdk.core.service

import com.alibaba.android.arouter.facade.template.IProvider

interface ILogService : IProvider {

    fun log(msg: String?, obj: Any?)

}
