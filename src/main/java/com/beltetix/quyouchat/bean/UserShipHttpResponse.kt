/*
 * Response wrapper carrying a nullable, read-only list of UserShip records.
 */
package com.beltetix.quyouchat.bean

import com.mt.http.net.HttpBaseResponse

class UserShipHttpResponse : HttpBaseResponse() {
    val data: List<UserShip>? = null
}
