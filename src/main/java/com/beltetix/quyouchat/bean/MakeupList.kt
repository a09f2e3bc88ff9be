/*
 * Extends HttpBaseResponse with data, a nullable list of MakeupsItem entries.
 */
package com.beltetix.quyouchat.bean

import com.beltetix.quyouchat.beauty.bean.MakeupsItem
import com.mt.http.net.HttpBaseResponse

class MakeupList : HttpBaseResponse() {
    val data: List<MakeupsItem>? = null
}
