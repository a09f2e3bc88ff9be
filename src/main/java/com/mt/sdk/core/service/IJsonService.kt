/*
 * ARouter provider contract whose toJson turns any object, null allowed, into a String.
 */
package com.mt.sdk.core.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IJsonService : IProvider {
    fun toJson(obj: Any?): String

}
