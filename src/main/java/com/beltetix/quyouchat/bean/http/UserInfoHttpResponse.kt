/*
 * Response wrapper whose data is a single nullable BaseUserInfo record.
 */
package com.beltetix.quyouchat.bean.http

import com.beltetix.quyouchat.bean.BaseUserInfo
import com.mt.http.net.HttpBaseResponse

class UserInfoHttpResponse: HttpBaseResponse() {
    var data: BaseUserInfo? = null
}
