/*
 * Extends HttpBaseResponse with a single nullable GiftInfo payload in data.
 */
package com.beltetix.quyouchat.bean

import com.mt.http.net.HttpBaseResponse

class GiftHttpResponse : HttpBaseResponse() {
    var data: GiftInfo?= null
}
