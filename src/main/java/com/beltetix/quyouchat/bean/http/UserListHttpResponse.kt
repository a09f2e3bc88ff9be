/*
 * Response wrapper whose data is a mutable, nullable BaseUserInfo list.
 */
package com.beltetix.quyouchat.bean.http

import com.beltetix.quyouchat.bean.BaseUserInfo
import com.mt.http.net.HttpBaseResponse

class UserListHttpResponse : HttpBaseResponse() {
    var data: MutableList<BaseUserInfo>? = null
}
