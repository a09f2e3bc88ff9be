/*
 * Response wrapper exposing a mutable, nullable list of tasks as data.
 */
package com.beltetix.quyouchat.bean

import com.mt.http.net.HttpBaseResponse

class TasksHttpResponse : HttpBaseResponse() {
    var data: MutableList<NewTask>? = null
}
