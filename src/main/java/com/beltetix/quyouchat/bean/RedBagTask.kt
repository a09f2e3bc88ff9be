/*
 * Holds seven read-only fields, and every one is nullable, so any of them may be absent.
 */
package com.beltetix.quyouchat.bean

data class RedBagTask(val taskid: String?, val content: String?, val tips: String?, val coin: Int?, val coin_type: Int?, val uri_type: String?, val uri_param: String?)
