/*
 * ARouter provider contract for reading the uid, reading and setting an integer login state, and
 * setting a token.
 */
package com.mt.sdk.core.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IUserService : IProvider {

    fun getUid(): String?
    fun setLoginState(state: Int)
    fun getLoginState(): Int
    fun setToken(token: String)
}
