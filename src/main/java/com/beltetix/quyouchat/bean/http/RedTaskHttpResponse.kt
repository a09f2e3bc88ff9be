/*
 * Response wrapper whose data is one nullable RedBagTask, or null.
 */
package com.beltetix.quyouchat.bean.http

import com.beltetix.quyouchat.bean.RedBagTask
import com.mt.http.net.HttpBaseResponse

class RedTaskHttpResponse : HttpBaseResponse() {
    var data:RedBagTask?=null
}
