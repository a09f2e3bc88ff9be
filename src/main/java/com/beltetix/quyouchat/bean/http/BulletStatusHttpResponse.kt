/*
 * Response wrapper holding a single nullable BulletStatus as data.
 */
package com.beltetix.quyouchat.bean.http

import com.beltetix.quyouchat.bean.BulletStatus
import com.mt.http.net.HttpBaseResponse

class BulletStatusHttpResponse : HttpBaseResponse() {
    var data: BulletStatus? = null

}
