/*
 * Response wrapper whose data is a nullable list of sticker beans.
 */
package com.beltetix.quyouchat.bean

import com.beltetix.quyouchat.beauty.bean.StickBean
import com.mt.http.net.HttpBaseResponse

class StickersList : HttpBaseResponse() {
    val data: List<StickBean>? = null
}
