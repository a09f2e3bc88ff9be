/*
 * Groups a nullable mutable list of OfficialTextChild segments with nullable uri_type and
 * uri_params strings.
 */
package com.beltetix.quyouchat.bean

class OfficialTextList {
    var content: MutableList<OfficialTextChild>? = null

    var uri_type: String? = null

    var uri_params: String? = null
}
