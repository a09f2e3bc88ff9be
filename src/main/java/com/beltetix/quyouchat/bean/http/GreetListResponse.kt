/*
 * Response wrapper whose data is a nullable list of AutoReply entries.
 */
package com.beltetix.quyouchat.bean.http

import com.beltetix.quyouchat.bean.AutoReply
import com.mt.http.net.HttpBaseResponse

class GreetListResponse : HttpBaseResponse() {
    var data: List<AutoReply>? = null
}
